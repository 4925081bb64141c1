/*
 * Pins the exact connection strings the iSCSI and NFS Address factories build, from portal, port,
 * target and LUN or from host, export and file.
 */
package com.dalvato.ssm.model;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class AddressTest
{
    @Test
    public void testConnectionStrings()
    {
        assertEquals(Address.iscsi("127.0.0.1", 3260, "iqn.2001-04.com.acme:v1", 0).getConnection(),
            "ip-127.0.0.1:3260-iscsi-iqn.2001-04.com.acme:v1-lun-0");
        assertEquals(Address.nfs("127.0.0.1", "/exports", "disk.img").getConnection(),
            "127.0.0.1:/exports#disk.img");
    }
}
