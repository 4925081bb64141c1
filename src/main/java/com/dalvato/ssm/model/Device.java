/*
 * Adapts a ConnectionData object into the management and service view that storage plugins use.
 * connect stores it, disconnect clears it, and the getters and setters forward to its fields under
 * new names, so any of them works only while a connection is held.
 */
package com.dalvato.ssm.model;

import com.dalvato.commons.model.ConnectionData;
import com.dalvato.commons.plugin.IConnection;
import com.dalvato.commons.plugin.exception.ComputeException;

/**
 * Only holds the connection data between connect and disconnect. Each getter dereferences it, so
 * calling one before connect or after disconnect throws NullPointerException.
 */
public class Device implements IConnection
{

    /**
     * Holds whatever object connect received, so each setter changes the caller's ConnectionData
     * in place.
     */
    private ConnectionData connectionData;

    /**
     * Stored on the Device itself rather than in the connection data, so disconnect does not clear
     * it.
     */
    private String type;

    @Override
    public void connect(final ConnectionData connectionData) throws ComputeException
    {
        this.connectionData = connectionData;
    }

    @Override
    public void disconnect() throws ComputeException
    {
        // From here on, the setters throw NullPointerException just as the getters do.
        connectionData = null;
    }

    /**
     * Management values come from the manager fields, and service values come from the plain ip
     * and port.
     */
    public String getManagementIp()
    {
        return connectionData.getManagerIp();
    }

    public String getServiceIp()
    {
        return connectionData.getIp();
    }

    public int getManagementPort()
    {
        return connectionData.getManagerPort();
    }

    public String getUsername()
    {
        // The credentials come from the manager fields, the same source as the management ip and
        // port.
        return connectionData.getManagerUser();
    }

    public String getPassword()
    {
        return connectionData.getManagerPassword();
    }

    public int getServicePort()
    {
        return connectionData.getPort();
    }

    public void setManagementIp(final String managementIp)
    {
        connectionData.setManagerIp(managementIp);
    }

    public void setServiceIp(final String serviceIp)
    {
        connectionData.setIp(serviceIp);
    }

    public void setManagementPort(final int managementPort)
    {
        connectionData.setManagerPort(managementPort);
    }

    public void setUsername(final String username)
    {
        connectionData.setManagerUser(username);
    }

    public void setPassword(final String password)
    {
        connectionData.setManagerPassword(password);
    }

    public void setServicePort(final int servicePort)
    {
        connectionData.setPort(servicePort);
    }

    public void setType(final String type)
    {
        this.type = type;
    }

}
