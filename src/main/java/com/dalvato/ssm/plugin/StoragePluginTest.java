/*
 * Runs one live device through a StoragePlugin chosen by the base class, with each test first
 * skipping when the plugin's metadata lacks the operation it uses. testCreateVolume replaces the
 * shared volume with the plugin's result, and every test declaring dependsOnMethods on it reuses
 * that UUID and address; testRevokeAccess additionally waits for testGrantAccess. Tests without a
 * dependency may run in any order TestNG picks, including before creation. The negative tests pass
 * random UUIDs as pool or volume names and expect a PluginException with RESOURCE_NOT_FOUND.
 */
package com.dalvato.ssm.plugin;

import static com.dalvato.ssm.model.metadata.StorageOp.POOL_ENUMERATE;
import static com.dalvato.ssm.model.metadata.StorageOp.POOL_GET_DETAILS;
import static com.dalvato.ssm.model.metadata.StorageOp.VOLUME_ACL_GRANT;
import static com.dalvato.ssm.model.metadata.StorageOp.VOLUME_ACL_REVOKE;
import static com.dalvato.ssm.model.metadata.StorageOp.VOLUME_CREATE;
import static com.dalvato.ssm.model.metadata.StorageOp.VOLUME_ENUMERATE;
import static com.dalvato.ssm.model.metadata.StorageOp.VOLUME_GET_DETAILS;
import static com.dalvato.ssm.model.metadata.StorageOp.VOLUME_RESIZE;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import com.dalvato.ssm.exception.PluginError;
import com.dalvato.ssm.exception.PluginException;
import com.dalvato.ssm.model.Address;
import com.dalvato.ssm.model.Pool;
import com.dalvato.ssm.model.Volume;

import java.util.List;
import java.util.UUID;

import org.testng.annotations.Test;

public class StoragePluginTest extends AbstractStoragePluginTest
{
    @Test
    public void testCreateVolume() throws Exception
    {
        // When this skips, TestNG also skips every test that depends on this one, so no later test
        // or teardown sees a volume that was never created.
        skipIfUnsupported(VOLUME_CREATE);

        // Replaces the shared volume with the plugin's result. Dependent tests and tearDown use
        // its UUID and address.
        volume = plugin.createVolume(device, pool, volume);

        assertNotNull(volume);
        assertNotNull(volume.getSizeInMB());
        assertNotNull(volume.getUsedInMB());
        assertNotNull(volume.getAvailableInMB());
        // Besides non-null checks, this requires the connection string to contain the device's
        // service IP.
        assertValidAddress(volume.getAddress());

        logVolume("Created", volume);
    }

    @Test
    public void testListPools() throws Exception
    {
        skipIfUnsupported(POOL_ENUMERATE);

        List<Pool> pools = plugin.listPools(device);

        assertNotNull(pools);

        assertNotNull(pools);
        // An empty list fails here, before the loop can report a missing pool.
        assertTrue(pools.size() > 0);

        // Every pool up to and including the configured one must have all fields set. Pools listed
        // after the match are not checked.
        for (Pool currentPool : pools)
        {
            assertNotNull(currentPool.getName());
            assertNotNull(currentPool.getType());
            assertNotNull(currentPool.getSizeInMB());
            assertNotNull(currentPool.getUsedInMB());
            assertNotNull(currentPool.getAvailableInMB());

            logPool(currentPool);
            // Matching uses String.equals, so the configured poolName must match the device's name
            // exactly, including case.
            if (currentPool.getName().equals(pool.getName()))
            {
                LOGGER.debug("Found default pool: {}", pool.getName());
                return;
            }
        }
        // Reached only when no listed pool has the name given by the poolName parameter.
        fail("The default pool " + pool.getName() + " was not found");
    }

    @Test
    public void testGetPool() throws Exception
    {
        skipIfUnsupported(POOL_GET_DETAILS);

        // The name comes from the poolName test parameter; the pool is assumed to already exist on
        // the device.
        Pool outPool = plugin.getPool(device, pool.getName());

        assertNotNull(outPool);
        assertNotNull(outPool.getName());
        assertNotNull(outPool.getType());
        assertNotNull(outPool.getSizeInMB());
        assertNotNull(outPool.getUsedInMB());
        assertNotNull(outPool.getAvailableInMB());
        // The plugin must echo back the exact requested name, not a normalised form.
        assertEquals(outPool.getName(), pool.getName());

        logPool(outPool);
    }

    @Test
    public void testListVolumes() throws Exception
    {
        skipIfUnsupported(VOLUME_ENUMERATE);

        // Only non-null is checked: an empty list passes, and since this test has no dependency
        // the created volume need not be present.
        List<Volume> volumes = plugin.listVolumes(device, pool);

        assertNotNull(volumes);
    }

    @Test(dependsOnMethods = "testCreateVolume")
    public void testGetVolume() throws Exception
    {
        skipIfUnsupported(VOLUME_GET_DETAILS);

        // Looks up the volume by the UUID that testCreateVolume stored in the shared field.
        Volume outVolume = plugin.getVolume(device, pool, volume.getUuid());

        assertNotNull(outVolume);
        assertNotNull(outVolume.getUuid());
        assertNotNull(outVolume.getSizeInMB());
        assertNotNull(outVolume.getUsedInMB());
        assertNotNull(outVolume.getAvailableInMB());
        assertValidAddress(outVolume.getAddress());

        assertEquals(outVolume.getUuid(), volume.getUuid());

        logVolume("Found", outVolume);
    }

    @Test(dependsOnMethods = "testCreateVolume")
    public void testResizeVolume() throws Exception
    {
        skipIfUnsupported(VOLUME_RESIZE);

        // Get the existing volume (from testCreateVolume) and add 32MB to the size
        Volume newVolumeData = new Volume();
        // The request carries only the UUID and the new size; other fields stay unset.
        newVolumeData.setUuid(volume.getUuid());
        // The base is the size the plugin reported at creation, which testCreateVolume asserted
        // non-null; a reported 32 MB gives a request of 64 MB.
        newVolumeData.setSizeInMB(volume.getSizeInMB() + 32L);

        Volume outVolume = plugin.resizeVolume(device, pool, newVolumeData);

        assertNotNull(outVolume);
        assertNotNull(outVolume.getSizeInMB());
        assertNotNull(outVolume.getUsedInMB());
        assertNotNull(outVolume.getAvailableInMB());
        assertValidAddress(outVolume.getAddress());

        // The resize must keep the volume's identity rather than return a new one.
        assertEquals(outVolume.getUuid(), volume.getUuid());
        // The comparison is against the shared volume, which this test leaves unchanged, so any
        // growth passes.
        assertTrue(outVolume.getSizeInMB() > volume.getSizeInMB());

        logVolume("Updated", outVolume);
    }

    @Test(dependsOnMethods = "testCreateVolume")
    public void testGrantAccess() throws Exception
    {
        skipIfUnsupported(VOLUME_ACL_GRANT);

        // Uses the shared client built in setUp, whose initiator is MOCK_IQN.
        Address address = plugin.grantAccess(device, pool, volume.getUuid(), client);

        assertValidAddress(address);
        // The address granted to a client must be the one reported when the volume was created.
        assertEquals(address.getConnection(), volume.getAddress().getConnection());
    }

    /**
     * Depends on the grant so that there is an access entry to revoke.
     */
    @Test(dependsOnMethods = "testGrantAccess")
    public void testRevokeAccess() throws Exception
    {
        skipIfUnsupported(VOLUME_ACL_REVOKE);

        // revokeAccess returns nothing, so the test passes as long as no exception is thrown.
        plugin.revokeAccess(device, pool, volume.getUuid(), client);
    }

    @Test(dependsOnMethods = "testCreateVolume")
    public void testCreateVolumeDuplicateName()
    {
        // Creation support is checked again because TestNG does not require this test to run right
        // after testCreateVolume.
        skipIfUnsupported(VOLUME_CREATE);

        try
        {
            // Try to create the same volume name another time
            plugin.createVolume(device, pool, volume);
            // fail throws an AssertionError, which the catch below does not intercept, so a plugin
            // that accepts the duplicate fails the test.
            fail("Can't create volumes with the same name");
        }
        catch (PluginException ex)
        {
            // The plugin must report a duplicate as UNKNOWN. An exception other than
            // PluginException fails the test.
            assertEquals(ex.getErrorType(), PluginError.UNKNOWN);
        }
    }

    @Test
    public void testPoolNotFound() throws Exception
    {
        skipIfUnsupported(POOL_GET_DETAILS);

        try
        {
            // A random UUID is used as a pool name that the device is not expected to hold.
            String uuid = UUID.randomUUID().toString();
            // A plugin returning null instead of throwing reaches the fail below.
            plugin.getPool(device, uuid);
            fail("Method should return a NOT_FOUND error");
        }
        catch (PluginException ex)
        {
            assertEquals(ex.getErrorType(), PluginError.RESOURCE_NOT_FOUND);
        }
    }

    @Test
    public void testVolumeNotFound() throws Exception
    {
        skipIfUnsupported(VOLUME_GET_DETAILS);

        try
        {
            // The random UUID names a volume inside the configured, existing pool, so only the
            // volume is missing.
            plugin.getVolume(device, pool, UUID.randomUUID().toString());
            fail("Method should return a NOT_FOUND error");
        }
        catch (PluginException ex)
        {
            assertEquals(ex.getErrorType(), PluginError.RESOURCE_NOT_FOUND);
        }
    }

    /**
     * Depends on creation so that the volume exists and only the pool is missing.
     */
    @Test(dependsOnMethods = "testCreateVolume")
    public void testGrantAccessWithUnexistingPool() throws Exception
    {
        skipIfUnsupported(VOLUME_ACL_GRANT);

        Pool unexistingPool = new Pool();
        // A fresh random UUID makes a clash with a real pool name on the device unlikely.
        unexistingPool.setName(UUID.randomUUID().toString());

        try
        {
            // The volume UUID is the created one, so the missing pool is the only reason for the
            // error.
            plugin.grantAccess(device, unexistingPool, volume.getUuid(), client);
            fail("Method should return a NOT_FOUND error");
        }
        catch (PluginException ex)
        {
            assertEquals(ex.getErrorType(), PluginError.RESOURCE_NOT_FOUND);
        }
    }

    @Test
    public void testGrantAccessWithUnexistingVolume() throws Exception
    {
        skipIfUnsupported(VOLUME_ACL_GRANT);

        try
        {
            // The pool is the configured one, so only the volume lookup should fail.
            plugin.grantAccess(device, pool, UUID.randomUUID().toString(), client);
            fail("Method should return a NOT_FOUND error");
        }
        catch (PluginException ex)
        {
            assertEquals(ex.getErrorType(), PluginError.RESOURCE_NOT_FOUND);
        }
    }

    @Test
    public void testRevokeAccessWithUnexistingPool() throws Exception
    {
        skipIfUnsupported(VOLUME_ACL_REVOKE);

        Pool unexistingPool = new Pool();
        unexistingPool.setName(UUID.randomUUID().toString());

        try
        {
            // With no dependency, this may run before testCreateVolume, in which case the UUID is
            // the random one from setUp; either way the missing pool must be the reported error.
            plugin.revokeAccess(device, unexistingPool, volume.getUuid(), client);
            fail("Method should return a NOT_FOUND error");
        }
        catch (PluginException ex)
        {
            assertEquals(ex.getErrorType(), PluginError.RESOURCE_NOT_FOUND);
        }
    }

    @Test
    public void testRevokeAccessWithUnexistingVolume() throws Exception
    {
        skipIfUnsupported(VOLUME_ACL_REVOKE);

        try
        {
            // Mirrors the grant case: existing pool, random volume UUID, and RESOURCE_NOT_FOUND
            // expected.
            plugin.revokeAccess(device, pool, UUID.randomUUID().toString(), client);
            fail("Method should return a NOT_FOUND error");
        }
        catch (PluginException ex)
        {
            assertEquals(ex.getErrorType(), PluginError.RESOURCE_NOT_FOUND);
        }
    }

    /**
     * Reads the shared device, so it only works after setUp has run.
     */
    private static void assertValidAddress(Address address)
    {
        assertNotNull(address);
        // A null connection fails here rather than as a NullPointerException in the contains check
        // below.
        assertNotNull(address.getConnection());
        // The connection string must point at the device's service IP, not its management IP.
        assertTrue(address.getConnection().contains(device.getServiceIp()));
    }
}
