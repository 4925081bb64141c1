/*
 * Mutable bean holding a client's IP, iSCSI initiator name, OS type and access group, which the
 * Storage interface's grantAccess and revokeAccess take. Each field starts null and changes only
 * through its setter, which performs no validation.
 */
package com.dalvato.ssm.model;

public class ClientDetails
{
    private String ip;

    private String iscsiInitiator;

    private String osType;

    private String accessGroup;

    public String getIp()
    {
        return ip;
    }

    public void setIp(final String ip)
    {
        this.ip = ip;
    }

    public String getIscsiInitiator()
    {
        return iscsiInitiator;
    }

    public void setIscsiInitiator(final String iscsiInitiator)
    {
        this.iscsiInitiator = iscsiInitiator;
    }

    public String getOsType()
    {
        return osType;
    }

    public void setOsType(final String osType)
    {
        this.osType = osType;
    }

    public String getAccessGroup()
    {
        return accessGroup;
    }

    public void setAccessGroup(final String accessGroup)
    {
        this.accessGroup = accessGroup;
    }

}
