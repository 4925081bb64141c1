/*
 * Contract that every storage plugin implements: metadata and configuration checks, plus pool and
 * volume operations that each take the target Device and signal failures with PluginException.
 * Each operation method is tagged with @Provides naming its StorageOp, which AbstractStoragePlugin
 * reads by reflection to list what a plugin supports.
 */
package com.dalvato.ssm.plugin;

import com.dalvato.ssm.exception.PluginException;
import com.dalvato.ssm.model.Address;
import com.dalvato.ssm.model.ClientDetails;
import com.dalvato.ssm.model.Device;
import com.dalvato.ssm.model.Pool;
import com.dalvato.ssm.model.Volume;
import com.dalvato.ssm.model.metadata.StorageOp;
import com.dalvato.ssm.model.metadata.StoragePluginMetadata;
import com.dalvato.ssm.plugin.annotations.Provides;

import java.util.List;

public interface StoragePlugin {

    StoragePluginMetadata getPluginMetadata();

    /**
     * Unlike the operations below, this signals a bad configuration with the unchecked
     * IllegalStateException rather than PluginException.
     */
    void validateConfiguration() throws IllegalStateException;

    @Provides(StorageOp.POOL_ENUMERATE)
    List<Pool> listPools(Device storage) throws PluginException;

    @Provides(StorageOp.POOL_GET_DETAILS)
    Pool getPool(Device storage, String poolPath) throws PluginException;

    @Provides(StorageOp.VOLUME_ENUMERATE)
    List<Volume> listVolumes(Device storage, Pool pool) throws PluginException;

    @Provides(StorageOp.VOLUME_GET_DETAILS)
    Volume getVolume(Device storage, Pool pool, String volumePath) throws PluginException;

    @Provides(StorageOp.VOLUME_CREATE)
    Volume createVolume(Device storage, Pool pool, Volume volume) throws PluginException;

    @Provides(StorageOp.VOLUME_DELETE)
    void deleteVolume(Device storage, Pool pool, String volumePath) throws PluginException;

    @Provides(StorageOp.VOLUME_RESIZE)
    Volume resizeVolume(Device storage, Pool pool, Volume volume) throws PluginException;

    @Provides(StorageOp.VOLUME_ACL_GRANT)
    Address grantAccess(Device storage, Pool pool, String volumePath, ClientDetails clientDetails)
        throws PluginException;

    @Provides(StorageOp.VOLUME_ACL_REVOKE)
    void revokeAccess(Device storage, Pool pool, String volumePath, ClientDetails clientDetails)
        throws PluginException;

}
