/*
 * Serves a RemoteAgentStub on a free loopback port for the whole class and drives it through
 * RemoteAgentExample's proxy, so each call crosses HTTP and JSON. One test follows a volume
 * through create, resize, grant and revoke while checking pool space and addresses; the other
 * expects NotFoundException for an unknown volume.
 */
package com.dalvato.ssm.plugin.remote;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.dalvato.ssm.model.Volume;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.ws.rs.NotFoundException;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class RemoteAgentFacadeTest
{
    private HttpServer server;

    private RemoteAgentFacade agent;

    @BeforeClass
    public void startAgent() throws Exception
    {
        int port;
        // Binding port 0 lets the OS pick a free port; the socket closes at once so the agent can
        // bind it.
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress()))
        {
            port = free.getLocalPort();
        }
        // The agent has one pool, gold, of 1024 MB.
        server = new RemoteAgentStub("127.0.0.1", "gold:1024").serve("127.0.0.1", port);
        agent = RemoteAgentExample.connect("127.0.0.1", port);
    }

    @AfterClass
    public void stopAgent()
    {
        server.stop(0);
    }

    @Test
    public void testVolumeResizeGrantRevokeRoundTrip()
    {
        Volume volume = new Volume();
        volume.setUuid("v1");
        volume.setSizeInMB(100L);

        Volume created = agent.createVolume("gold", volume);
        assertEquals(agent.getVolume("gold", "v1").getAddress().getConnection(),
            created.getAddress().getConnection());
        // 1024 MB less the 100 MB volume leaves 924.
        assertEquals(agent.getPool("gold").getAvailableInMB(), Long.valueOf(924L));

        Volume resize = new Volume();
        resize.setSizeInMB(200L);
        assertEquals(agent.updateVolume("gold", "v1", resize).getSizeInMB(), Long.valueOf(200L));
        // Growing v1 from 100 to 200 MB takes 100 more: 924 - 100 = 824.
        assertEquals(agent.getPool("gold").getAvailableInMB(), Long.valueOf(824L));

        String initiator = "iqn.2001-04.com.acme:h1";
        assertEquals(agent.grantAccess("gold", "linux", "v1", initiator).getConnection(),
            created.getAddress().getConnection());
        agent.revokeAccess("gold", "linux", "v1", initiator);
    }

    @Test
    public void testUnknownVolumeNotFound()
    {
        expectThrows(NotFoundException.class, () -> agent.getVolume("gold", "no-such-volume"));
    }
}
