/*
 * Checks that Device's management, service and credential accessors round-trip while a
 * ConnectionData is attached, and that getServiceIp throws NullPointerException once disconnect
 * has run.
 */
package com.dalvato.ssm.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.dalvato.commons.model.ConnectionData;

import org.testng.annotations.Test;

public class DeviceTest
{
    @Test
    public void testConnectionDataBetweenConnectAndDisconnect() throws Exception
    {
        Device device = new Device();
        // The ConnectionData starts with every field unset, so each value asserted below comes
        // from the setters called after connect.
        device.connect(new ConnectionData());
        device.setManagementIp("127.0.0.2");
        device.setManagementPort(443);
        device.setServiceIp("127.0.0.3");
        device.setServicePort(3260);
        device.setUsername("admin");
        device.setPassword("secret");

        assertEquals(device.getManagementIp(), "127.0.0.2");
        assertEquals(device.getManagementPort(), 443);
        assertEquals(device.getServiceIp(), "127.0.0.3");
        assertEquals(device.getServicePort(), 3260);
        assertEquals(device.getUsername(), "admin");
        assertEquals(device.getPassword(), "secret");

        device.disconnect();
        expectThrows(NullPointerException.class, device::getServiceIp);
    }
}
