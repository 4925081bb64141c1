/*
 * Checks the plugin's constraint strings by key name and that createVolume, which it does not
 * implement, fails with a PluginException of type NOT_IMPLEMENTED.
 */
package com.dalvato.ssm.plugin.iscsi;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.expectThrows;

import com.dalvato.ssm.exception.PluginError;
import com.dalvato.ssm.exception.PluginException;
import com.dalvato.ssm.model.Device;
import com.dalvato.ssm.model.Pool;
import com.dalvato.ssm.model.Volume;

import org.testng.annotations.Test;

public class GenericISCSIPluginTest
{
    private final GenericISCSIPlugin plugin = new GenericISCSIPlugin();

    @Test
    public void testConstraints()
    {
        // Constraints come back as strings, so ports compare as "3260" and the flag as "false".
        assertEquals(plugin.getConstraint("STORAGE_DEFAULT_MANAGEMENT_PORT"), "3260");
        assertEquals(plugin.getConstraint("STORAGE_DEFAULT_SERVICE_PORT"), "3260");
        assertEquals(plugin.getConstraint("STORAGE_REQUIRES_AUTHENTICATION"), "false");
        // A key that isn't recognised gives null rather than throwing.
        assertNull(plugin.getConstraint("NO_SUCH_KEY"));
    }

    @Test
    public void testVolumeCallNotImplemented()
    {
        PluginException ex = expectThrows(PluginException.class,
            () -> plugin.createVolume(new Device(), new Pool(), new Volume()));

        assertEquals(ex.getErrorType(), PluginError.NOT_IMPLEMENTED);
    }
}
