/*
 * Holds one connection string for a storage target, built by the factories in one of two formats:
 * iSCSI or NFS.
 */
package com.dalvato.ssm.model;

public class Address
{
    private String connection;

    public String getConnection()
    {
        return connection;
    }

    public void setConnection(final String connection)
    {
        this.connection = connection;
    }

    public static Address iscsi(final String portal, final int port, final String iqn, final int lun)
    {
        Address address = new Address();
        // For example, portal "p", port 3260, iqn "q" and lun 0 give "ip-p:3260-iscsi-q-lun-0".
        address.setConnection(String.format("ip-%s:%d-iscsi-%s-lun-%d", portal, port, iqn, lun));
        return address;
    }

    public static Address nfs(final String serverIp, final String share, final String file)
    {
        Address address = new Address();
        address.setConnection(String.format("%s:%s#%s", serverIp, share, file));
        return address;
    }

}
