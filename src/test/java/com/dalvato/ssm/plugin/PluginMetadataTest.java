/*
 * Checks the metadata GenericISCSIPlugin derives from its annotations: its type, 3260 for both
 * default ports, no authentication, and only the two pool operations as supported. The second test
 * expects getPluginMetadata to throw InvalidPluginException when the concrete class carries no
 * @Plugin.
 */
package com.dalvato.ssm.plugin;

import static com.dalvato.ssm.model.metadata.StorageOp.POOL_ENUMERATE;
import static com.dalvato.ssm.model.metadata.StorageOp.POOL_GET_DETAILS;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import com.dalvato.ssm.exception.InvalidPluginException;
import com.dalvato.ssm.model.metadata.StoragePluginMetadata;
import com.dalvato.ssm.plugin.iscsi.GenericISCSIPlugin;

import java.util.EnumSet;

import org.testng.annotations.Test;

public class PluginMetadataTest
{
    @Test
    public void testMetadataFromAnnotations()
    {
        StoragePluginMetadata metadata = new GenericISCSIPlugin().getPluginMetadata();

        assertEquals(metadata.getType(), "GENERIC_ISCSI");
        assertEquals(metadata.getDefaultServicePort(), 3260);
        assertEquals(metadata.getDefaultManagementPort(), 3260);
        assertFalse(metadata.isRequiresAuthentication());
        // Every method marked @UnsupportedOp is left out
        assertEquals(metadata.getSupportedOperations(), EnumSet.of(POOL_ENUMERATE, POOL_GET_DETAILS));
    }

    @Test(expectedExceptions = InvalidPluginException.class)
    public void testMissingPluginAnnotation()
    {
        // @Plugin is not inherited, so the anonymous subclass has none
        new GenericISCSIPlugin()
        {
        }.getPluginMetadata();
    }
}
