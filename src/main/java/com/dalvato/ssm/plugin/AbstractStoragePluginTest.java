/*
 * Shared TestNG fixture for storage plugin tests. Before the class runs, it uses ServiceLoader to
 * find the plugin whose metadata type matches the pluginType parameter, checks that metadata, and
 * builds static device, pool, volume and client objects from suite parameters for subclass tests.
 * Missing ports fall back to the plugin's default ports. After the class, it deletes the volume by
 * UUID, but skips when the plugin cannot create or delete volumes. The static fields are shared
 * state, so loadPlugin must run before anything reads plugin or metadata.
 */
package com.dalvato.ssm.plugin;

import static com.dalvato.ssm.model.metadata.StorageOp.VOLUME_CREATE;
import static com.dalvato.ssm.model.metadata.StorageOp.VOLUME_DELETE;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import com.dalvato.commons.model.ConnectionData;
import com.dalvato.ssm.model.ClientDetails;
import com.dalvato.ssm.model.Device;
import com.dalvato.ssm.model.Pool;
import com.dalvato.ssm.model.Volume;
import com.dalvato.ssm.model.metadata.StorageOp;
import com.dalvato.ssm.model.metadata.StoragePluginMetadata;

import java.util.ServiceLoader;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.testng.Assert;
import org.testng.SkipException;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Optional;
import org.testng.annotations.Parameters;

public abstract class AbstractStoragePluginTest
{
    protected static final Logger LOGGER = LoggerFactory.getLogger(AbstractStoragePluginTest.class);

    protected static final String MOCK_IQN = "iqn.2001-04.com.acme";

    /**
     * Set by loadPlugin to the first loaded plugin with a matching type; it stays null when none
     * matches, and the assertion in loadPlugin then fails.
     */
    protected static StoragePlugin plugin;

    protected static Device device;

    protected static Pool pool;

    protected static Volume volume;

    protected static ClientDetails client;

    protected static StoragePluginMetadata metadata;

    @BeforeClass
    @Parameters({"pluginType", "managementIp", "managementPort", "serviceIp", "servicePort",
        "managementUser", "managementPass", "poolName"})
    public static void setUp(String pluginType, String managementIp, @Optional String managementPort,
        String serviceIp, @Optional String servicePort, @Optional String managementUser,
        @Optional String managementPass, String poolName) throws Exception
    {
        loadPlugin(pluginType);

        // Credentials are checked only when the metadata asks for authentication; otherwise null
        // user and password values go to the device unchanged.
        if (metadata.isRequiresAuthentication())
        {
            Assert.assertNotNull(managementUser);
            Assert.assertNotNull(managementPass);
        }

        device = new Device();
        device.connect(new ConnectionData());
        device.setManagementIp(managementIp);
        // For example, managementPort "8443" gives 8443, and an absent parameter gives the
        // metadata default, which loadPlugin has asserted is positive; non-numeric text throws
        // NumberFormatException.
        device.setManagementPort(managementPort == null ? plugin.getPluginMetadata()
            .getDefaultManagementPort() : Integer.valueOf(managementPort));
        device.setServiceIp(serviceIp);
        device.setServicePort(servicePort == null ? plugin.getPluginMetadata()
            .getDefaultServicePort() : Integer.valueOf(servicePort));
        device.setType(pluginType);
        device.setUsername(managementUser);
        device.setPassword(managementPass);

        pool = new Pool();
        pool.setName(poolName);

        volume = new Volume();
        // A fresh random UUID each run names the volume that tearDown deletes.
        volume.setUuid(UUID.randomUUID().toString());
        volume.setSizeInMB(32L);

        client = new ClientDetails();
        client.setIscsiInitiator(MOCK_IQN);
        client.setOsType("default");
        client.setIp("127.0.0.1");
        client.setAccessGroup("dalvato");
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        // Be sure that we can afford volume creation/deletion
        skipIfUnsupported(VOLUME_CREATE);
        // Each check throws SkipException when the operation is unsupported, so the deletion below
        // runs only when both operations are supported.
        skipIfUnsupported(VOLUME_DELETE);

        String uuid = volume.getUuid();

        plugin.deleteVolume(device, pool, uuid);

        LOGGER.debug("Deleted volume {}", uuid);
    }

    private static void loadPlugin(String pluginType) throws Exception
    {
        // Load the plugin to be tested
        ServiceLoader<StoragePlugin> loader = ServiceLoader.load(StoragePlugin.class);

        // Iterate the plugins to find the correct one
        for (StoragePlugin current : loader)
        {
            // Matching uses exact, case-sensitive String.equals, and the break keeps the first
            // match if several plugins report the same type.
            if (current.getPluginMetadata().getType().equals(pluginType))
            {
                plugin = current;
                break;
            }
        }

        // Check that the plugin was properly loaded
        assertNotNull(plugin);

        // Do some validations of the plugin
        metadata = plugin.getPluginMetadata();
        assertNotNull(metadata);
        // Both defaults must be positive because setUp uses them whenever a port parameter is
        // absent.
        assertTrue(metadata.getDefaultManagementPort() > 0);
        assertTrue(metadata.getDefaultServicePort() > 0);
        assertNotNull(metadata.getSupportedOperations());

    }

    protected static void logPool(Pool pool)
    {
        LOGGER.debug("Found pool {} [size {}MB, used: {}MB, available: {}MB]", pool.getName(), pool
            .getSizeInMB(), pool.getUsedInMB(), pool.getAvailableInMB());
    }

    protected static void logVolume(final String operation, final Volume volume)
    {
        LOGGER.debug("{} volume {} [size {}MB, used: {}MB, available: {}MB]", operation, volume
            .getUuid(), volume.getSizeInMB(), volume.getUsedInMB(), volume.getAvailableInMB());

        // The volume must already have an address here; a null address throws
        // NullPointerException.
        LOGGER.debug("{} volume {} [address: {}]", operation, volume.getUuid(), volume.getAddress()
            .getConnection());
    }

    /**
     * Relies on metadata set by setUp; the SkipException makes TestNG report the caller as skipped
     * instead of failed.
     */
    protected static void skipIfUnsupported(StorageOp op)
    {
        if (!metadata.supports(op))
        {
            throw new SkipException("Operation not supported by the plugin: " + op.name());
        }
    }
}
