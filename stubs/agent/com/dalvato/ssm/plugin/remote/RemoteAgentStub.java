/*
 * Stand-in for the remote storage agent, a separate server that can't be had here. It serves
 * RemoteAgentFacade itself, so the routes are the facade's own annotations, over HTTP on
 * 127.0.0.1, and keeps pools, volumes and initiators in memory. Not shipped with the main build.
 */
package com.dalvato.ssm.plugin.remote;

import com.dalvato.ssm.model.Address;
import com.dalvato.ssm.model.IscsiAddress;
import com.dalvato.ssm.model.Pool;
import com.dalvato.ssm.model.Volume;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.ClientErrorException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response.Status;

import org.jboss.resteasy.plugins.server.sun.http.SunHttpJaxrsServer;

public class RemoteAgentStub implements RemoteAgentFacade
{
    private static final int ISCSI_PORT = 3260;

    private static final String TARGET_PREFIX = "iqn.2026-12.com.dalvato.agent:";

    private final String portal;

    private final Map<String, Pool> pools = new LinkedHashMap<>();

    /** The volumes of each pool by uuid. */
    private final Map<String, Map<String, Volume>> volumes = new HashMap<>();

    /** The initiator IQNs granted access to each volume. */
    private final Map<Volume, Set<String>> initiators = new HashMap<>();

    /**
     * @param poolSettings the pools to serve, as name:sizeInMB separated by commas
     */
    public RemoteAgentStub(final String portal, final String poolSettings)
    {
        this.portal = portal;
        for (String setting : poolSettings.split(","))
        {
            String[] nameAndSize = setting.trim().split(":");
            Pool pool = new Pool();
            pool.setName(nameAndSize[0]);
            pool.setType("ISCSI");
            pool.setSizeInMB(Long.valueOf(nameAndSize[1]));
            pool.setUsedInMB(0L);
            pool.setAvailableInMB(pool.getSizeInMB());
            pools.put(pool.getName(), pool);
            volumes.put(pool.getName(), new LinkedHashMap<>());
        }
    }

    public static void main(final String[] args) throws IOException
    {
        Properties settings = settings();
        String host = settings.getProperty("agent.host");
        String port = settings.getProperty("agent.port");
        new RemoteAgentStub(settings.getProperty("agent.portal"), settings.getProperty("agent.pools"))
            .serve(host, Integer.parseInt(port));
        System.out.println("Remote agent stand-in serving http://" + host + ":" + port + "/"
            + POOLS_PATH);
    }

    /**
     * The settings in remote-agent.properties, each overridden by a system property of its name.
     */
    public static Properties settings() throws IOException
    {
        Properties settings = new Properties();
        try (InputStream in = RemoteAgentStub.class.getResourceAsStream("/remote-agent.properties"))
        {
            settings.load(in);
        }
        for (String key : settings.stringPropertyNames())
        {
            settings.setProperty(key, System.getProperty(key, settings.getProperty(key)));
        }
        return settings;
    }

    /**
     * Starts serving this agent on host and port; stop the returned server to end it.
     */
    public HttpServer serve(final String host, final int port) throws IOException
    {
        HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
        SunHttpJaxrsServer server = new SunHttpJaxrsServer();
        server.setHttpServer(http);
        server.getDeployment().getResources().add(this);
        server.start();
        return http;
    }

    @Override
    public List<Pool> getAllPools()
    {
        return new ArrayList<>(pools.values());
    }

    @Override
    public Pool getPool(final String poolName)
    {
        Pool pool = pools.get(poolName);
        if (pool == null)
        {
            throw new NotFoundException("The pool " + poolName + " does not exist.");
        }
        return pool;
    }

    @Override
    public List<Volume> getAllVolumes(final String poolName)
    {
        getPool(poolName);
        return new ArrayList<>(volumes.get(poolName).values());
    }

    @Override
    public Volume getVolume(final String poolName, final String volumeName)
    {
        getPool(poolName);
        Volume volume = volumes.get(poolName).get(volumeName);
        if (volume == null)
        {
            throw new NotFoundException("The volume " + volumeName + " does not exist.");
        }
        return volume;
    }

    @Override
    public Volume createVolume(final String poolName, final Volume volume)
    {
        Pool pool = getPool(poolName);
        if (volumes.get(poolName).containsKey(volume.getUuid()))
        {
            throw new ClientErrorException("The volume " + volume.getUuid() + " already exists.",
                Status.CONFLICT);
        }
        take(pool, volume.getSizeInMB());
        volume.setUsedInMB(0L);
        volume.setAvailableInMB(volume.getSizeInMB());
        volume.setAddress(Address.iscsi(portal, ISCSI_PORT, TARGET_PREFIX + volume.getUuid(), 0));
        volumes.get(poolName).put(volume.getUuid(), volume);
        return volume;
    }

    @Override
    public void deleteVolume(final String poolName, final String volumeName)
    {
        Volume volume = getVolume(poolName, volumeName);
        take(getPool(poolName), -volume.getSizeInMB());
        volumes.get(poolName).remove(volumeName);
        initiators.remove(volume);
    }

    @Override
    public Volume updateVolume(final String poolName, final String volumeName, final Volume volume)
    {
        Volume stored = getVolume(poolName, volumeName);
        take(getPool(poolName), volume.getSizeInMB() - stored.getSizeInMB());
        stored.setSizeInMB(volume.getSizeInMB());
        stored.setAvailableInMB(stored.getSizeInMB() - stored.getUsedInMB());
        return stored;
    }

    @Override
    public IscsiAddress grantAccess(final String poolName, final String initiatorOSType,
        final String volumeName, final String initiatorIqn)
    {
        Volume volume = getVolume(poolName, volumeName);
        initiators.computeIfAbsent(volume, granted -> new HashSet<>()).add(initiatorIqn);
        IscsiAddress address = new IscsiAddress();
        address.setConnection(volume.getAddress().getConnection());
        return address;
    }

    @Override
    public void revokeAccess(final String poolName, final String initiatorOSType,
        final String volumeName, final String initiatorIqn)
    {
        Volume volume = getVolume(poolName, volumeName);
        initiators.computeIfAbsent(volume, granted -> new HashSet<>()).remove(initiatorIqn);
    }

    /**
     * Moves sizeInMB of the pool's available space to its used space; a negative size gives it
     * back.
     */
    private static void take(final Pool pool, final long sizeInMB)
    {
        pool.setUsedInMB(pool.getUsedInMB() + sizeInMB);
        pool.setAvailableInMB(pool.getAvailableInMB() - sizeInMB);
    }
}
