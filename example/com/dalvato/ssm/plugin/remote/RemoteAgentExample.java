/*
 * Walks the remote agent's REST API through a client proxy: it reads host and port from the
 * settings, lists pools, creates two volumes in the first pool, reads, resizes, grants and revokes
 * access on one, deletes both and prints each answer as JSON. A lookup of vol-3, never created,
 * catches NotFoundException and prints its message instead of ending the run.
 */
package com.dalvato.ssm.plugin.remote;

import com.dalvato.ssm.model.Volume;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Properties;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * The README's example: a client that talks to the remote agent the way a plugin does, through a
 * proxy of RemoteAgentFacade, at the host and port in remote-agent.properties.
 */
public class RemoteAgentExample
{
    /**
     * The same IQN goes to grantAccess and revokeAccess, so the revoke names the initiator the
     * grant added.
     */
    private static final String INITIATOR = "iqn.2001-04.com.acme:host1";

    private static final ObjectMapper JSON = new ObjectMapper();

    public static void main(final String[] args) throws Exception
    {
        Properties settings = RemoteAgentStub.settings();
        // getProperty gives null for a missing key, and Integer.parseInt then throws
        // NumberFormatException.
        RemoteAgentFacade agent = connect(settings.getProperty("agent.host"),
            Integer.parseInt(settings.getProperty("agent.port")));

        print("pools", agent.getAllPools());
        // This is a second call to the agent; get(0) throws IndexOutOfBoundsException if it
        // reports no pools.
        String pool = agent.getAllPools().get(0).getName();
        print("created", agent.createVolume(pool, volume("vol-1", 100L)));
        print("created", agent.createVolume(pool, volume("vol-2", 50L)));
        print("volumes", agent.getAllVolumes(pool));
        print("volume", agent.getVolume(pool, "vol-1"));
        print("resized", agent.updateVolume(pool, "vol-1", volume("vol-1", 200L)));
        print("pool", agent.getPool(pool));
        print("granted", agent.grantAccess(pool, "linux", "vol-1", INITIATOR));
        agent.revokeAccess(pool, "linux", "vol-1", INITIATOR);
        print("revoked", INITIATOR);
        agent.deleteVolume(pool, "vol-1");
        agent.deleteVolume(pool, "vol-2");
        print("deleted", agent.getAllVolumes(pool));
        print("pool", agent.getPool(pool));
        try
        {
            agent.getVolume(pool, "vol-3");
        }
        catch (NotFoundException ex)
        {
            print("missing", ex.getMessage());
        }
    }

    /**
     * A proxy of RemoteAgentFacade on the agent at host and port. The facade names no media types,
     * so JSON is set both ways.
     */
    public static RemoteAgentFacade connect(final String host, final int port)
    {
        // The cast needs ClientBuilder to resolve to the RESTEasy client, or it throws
        // ClassCastException.
        ResteasyWebTarget target =
            (ResteasyWebTarget) ClientBuilder.newClient().target("http://" + host + ":" + port);
        return target.proxyBuilder(RemoteAgentFacade.class)
            .defaultConsumes(MediaType.APPLICATION_JSON)
            .defaultProduces(MediaType.APPLICATION_JSON).build();
    }

    private static Volume volume(final String uuid, final Long sizeInMB)
    {
        Volume volume = new Volume();
        volume.setUuid(uuid);
        volume.setSizeInMB(sizeInMB);
        return volume;
    }

    /**
     * writeValueAsString can throw a checked Jackson exception, hence throws Exception here and on
     * main.
     */
    private static void print(final String what, final Object answer) throws Exception
    {
        System.out.println(what + ": " + JSON.writeValueAsString(answer));
    }
}
