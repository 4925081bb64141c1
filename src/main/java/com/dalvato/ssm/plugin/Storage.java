/*
 * Contract a storage plugin implements to manage pools, volumes and client access over a
 * connection of type C. Each operation takes that connection first and may fail with
 * HypervisorPluginException. Pools are looked up by name, while volume and access calls pick a
 * pool by its provider id and a volume by its UUID.
 */
package com.dalvato.ssm.plugin;

import com.dalvato.commons.plugin.IConnection;
import com.dalvato.commons.plugin.Pluggable;
import com.dalvato.commons.plugin.exception.HypervisorPluginException;
import com.dalvato.ssm.model.Address;
import com.dalvato.ssm.model.ClientDetails;
import com.dalvato.ssm.model.Pool;
import com.dalvato.ssm.model.Volume;

import java.util.List;

public interface Storage<C extends IConnection> extends Pluggable
{

    List<Pool> listPools(final C connection) throws HypervisorPluginException;

    Pool getPool(final C connection, final String poolName) throws HypervisorPluginException;

    List<Volume> listVolumes(final C connection, final String poolProviderId)
        throws HypervisorPluginException;

    /**
     * Unlike listVolumes, it takes no pool id.
     */
    List<Volume> listVolumesAllTiers(final C connection) throws HypervisorPluginException;

    Volume getVolume(final C connection, final String poolProviderId, final String uuid)
        throws HypervisorPluginException;

    /**
     * Takes the requested volume and returns a Volume; resizeVolume follows the same shape.
     */
    Volume createVolume(final C connection, final String poolProviderId, final Volume volume)
        throws HypervisorPluginException;

    void deleteVolume(final C connection, final String poolProviderId, final String uuid)
        throws HypervisorPluginException;

    Volume resizeVolume(final C connection, final String poolProviderId, final Volume volume)
        throws HypervisorPluginException;

    /**
     * Returns an Address for the granted volume. revokeAccess takes the same pool, volume and
     * client arguments.
     */
    Address grantAccess(final C connection, final String poolProviderId, final String volumeUuid,
        ClientDetails clientDetails) throws HypervisorPluginException;

    void revokeAccess(final C connection, final String poolProviderId, final String volumeUuid,
        ClientDetails clientDetails) throws HypervisorPluginException;
}
