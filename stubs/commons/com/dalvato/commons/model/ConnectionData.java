/*
 * Stand-in for the maker's commons library (com.dalvato.commons), which no registry serves: only
 * what this project calls.
 */
package com.dalvato.commons.model;

/**
 * Where a device is reached: the service address (ip, port) and the management address with its
 * credentials.
 */
public class ConnectionData
{
    private String ip;

    private int port;

    private String managerIp;

    private int managerPort;

    private String managerUser;

    private String managerPassword;

    public String getIp()
    {
        return ip;
    }

    public void setIp(final String ip)
    {
        this.ip = ip;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(final int port)
    {
        this.port = port;
    }

    public String getManagerIp()
    {
        return managerIp;
    }

    public void setManagerIp(final String managerIp)
    {
        this.managerIp = managerIp;
    }

    public int getManagerPort()
    {
        return managerPort;
    }

    public void setManagerPort(final int managerPort)
    {
        this.managerPort = managerPort;
    }

    public String getManagerUser()
    {
        return managerUser;
    }

    public void setManagerUser(final String managerUser)
    {
        this.managerUser = managerUser;
    }

    public String getManagerPassword()
    {
        return managerPassword;
    }

    public void setManagerPassword(final String managerPassword)
    {
        this.managerPassword = managerPassword;
    }
}
