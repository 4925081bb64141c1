/*
 * Minimal iSCSI plugin that exposes one fixed in-memory pool and rejects every volume and access
 * operation with a NOT_IMPLEMENTED PluginException. getPool and listPools each build a fresh pool
 * through mockPool. getPool accepts only the name currently in MOCK_POOL_NAME. getConstraint
 * reports ports and authentication matching the @Plugin annotation.
 */
package com.dalvato.ssm.plugin.iscsi;

import com.dalvato.commons.model.enumerator.ConstraintKey;
import com.dalvato.ssm.exception.PluginError;
import com.dalvato.ssm.exception.PluginException;
import com.dalvato.ssm.model.Address;
import com.dalvato.ssm.model.ClientDetails;
import com.dalvato.ssm.model.Device;
import com.dalvato.ssm.model.Pool;
import com.dalvato.ssm.model.Volume;
import com.dalvato.ssm.plugin.AbstractStoragePlugin;
import com.dalvato.ssm.plugin.annotations.Plugin;
import com.dalvato.ssm.plugin.annotations.UnsupportedOp;
import com.google.common.base.Enums;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

@Plugin(type = GenericISCSIPlugin.PLUGIN_TYPE, requiresAuthentication = false,
    defaultServicePort = 3260, defaultManagementPort = 3260)
public class GenericISCSIPlugin extends AbstractStoragePlugin
{

    public static final String PLUGIN_TYPE = "GENERIC_ISCSI";

    /**
     * Not final, so other code may reassign it. mockPool and getPool read it on every call, so a
     * change affects later lookups and pool names.
     */
    public static String MOCK_POOL_NAME = "iscsi_pool";

    /**
     * Capacity in MB, used for both size and available space: 1024 * 1024 * 10000 =
     * 10,485,760,000. The L suffixes keep the product in long arithmetic, since it exceeds
     * Integer.MAX_VALUE.
     */
    public static final Long POOL_SIZE = 1024L * 1024L * 10000L;

    public String getConstraint(final String key)
    {
        // getIfPresent matches only an exact, case-sensitive constant name. For example,
        // "STORAGE_DEFAULT_SERVICE_PORT" gives "3260", while "storage_default_service_port" gives
        // null.
        Optional<ConstraintKey> constraint = Enums.getIfPresent(ConstraintKey.class, key);
        if (!constraint.isPresent())
        {
            // if the plugin doesn't recognise the constraint key we return NULL
            return null;
        }

        switch (constraint.get())
        {
            // These strings mirror the @Plugin annotation values, so changing one side alone makes
            // them disagree.
            case STORAGE_DEFAULT_MANAGEMENT_PORT:
                return "3260";
            case STORAGE_DEFAULT_SERVICE_PORT:
                return "3260";
            case STORAGE_REQUIRES_AUTHENTICATION:
                return "false";
            default:
                // if the plugin doesn't recognise the constraint key we return NULL
                return null;
        }
    }

    @Override
    public void validateConfiguration() throws IllegalStateException
    {
    }

    /**
     * Returns a new Pool on each call, so callers mutating it do not affect later results. Used
     * space is 0, and available space equals the full POOL_SIZE.
     */
    Pool mockPool()
    {
        Pool pool = new Pool();
        pool.setName(MOCK_POOL_NAME);
        pool.setType("ISCSI");
        pool.setSizeInMB(POOL_SIZE);
        pool.setUsedInMB(0L);
        pool.setAvailableInMB(POOL_SIZE);
        return pool;
    }

    @Override
    public Pool getPool(final Device device, final String poolName) throws PluginException
    {
        // equals is called on the argument, so a null poolName throws NullPointerException rather
        // than PluginException.
        if (!poolName.equals(MOCK_POOL_NAME))
        {
            throw new PluginException(PluginError.RESOURCE_NOT_FOUND, "The pool "
                + poolName + " does not exist.");
        }

        return mockPool();
    }

    @Override
    public List<Pool> listPools(final Device device) throws PluginException
    {
        List<Pool> pools = new ArrayList<Pool>();
        pools.add(mockPool());
        return pools;
    }

    /**
     * The annotation records the reason. The message uses the runtime class name, so a subclass's
     * name appears in it.
     */
    @UnsupportedOp("Volume management is not supported")
    @Override
    public Volume createVolume(final Device device, final Pool pool, final Volume volume)
        throws PluginException
    {
        throw new PluginException(PluginError.NOT_IMPLEMENTED,
            "Volume management is not supported by plugin: " + this.getClass().getName());
    }

    @UnsupportedOp("Volume management is not supported")
    @Override
    public Volume resizeVolume(final Device device, final Pool pool, final Volume volume)
        throws PluginException
    {
        throw new PluginException(PluginError.NOT_IMPLEMENTED,
            "Volume management is not supported by plugin: " + this.getClass().getName());
    }

    @UnsupportedOp("Volume management is not supported")
    @Override
    public void deleteVolume(final Device device, final Pool pool, final String uuid)
        throws PluginException
    {
        throw new PluginException(PluginError.NOT_IMPLEMENTED,
            "Volume management is not supported by plugin: " + this.getClass().getName());
    }

    @UnsupportedOp("Volume management is not supported")
    @Override
    public List<Volume> listVolumes(final Device device, final Pool pool)
        throws PluginException
    {
        throw new PluginException(PluginError.NOT_IMPLEMENTED,
            "Volume management is not supported by plugin: " + this.getClass().getName());
    }

    /**
     * Takes only the device with no pool, and throws like the other volume operations.
     */
    @UnsupportedOp("Volume management is not supported")
    public List<Volume> listVolumesAllTiers(final Device device) throws PluginException
    {
        throw new PluginException(PluginError.NOT_IMPLEMENTED,
            "Volume management is not supported by plugin: " + this.getClass().getName());
    }

    @UnsupportedOp("Volume management is not supported")
    @Override
    public Volume getVolume(final Device device, final Pool pool, final String uuid)
        throws PluginException
    {
        throw new PluginException(PluginError.NOT_IMPLEMENTED,
            "Volume management is not supported by plugin: " + this.getClass().getName());
    }

    /**
     * Grant and revoke fail the same way, with messages naming access instead of volume
     * management.
     */
    @UnsupportedOp("Access grant is not supported")
    @Override
    public Address grantAccess(final Device device, final Pool pool,
        final String volumeUuid, final ClientDetails clientDetails) throws PluginException
    {
        throw new PluginException(PluginError.NOT_IMPLEMENTED,
            "Access grant is not supported by plugin: " + this.getClass().getName());
    }

    @UnsupportedOp("Access revoke is not supported")
    @Override
    public void revokeAccess(final Device device, final Pool pool,
        final String volumeUuid, final ClientDetails clientDetails) throws PluginException
    {
        throw new PluginException(PluginError.NOT_IMPLEMENTED,
            "Access revoke is not supported by plugin: " + this.getClass().getName());
    }

}
