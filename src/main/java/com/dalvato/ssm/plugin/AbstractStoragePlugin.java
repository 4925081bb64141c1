/*
 * Builds a plugin's metadata by reflection. Ports, the authentication flag and the type come from
 * the @Plugin annotation on the concrete class. An operation is listed as supported when its
 * StoragePlugin method carries @Provides and the concrete class's same-signature method lacks
 * @UnsupportedOp. No state is kept, so each call rebuilds the metadata from the annotations.
 */
package com.dalvato.ssm.plugin;

import com.dalvato.ssm.exception.InvalidPluginException;
import com.dalvato.ssm.model.metadata.StoragePluginMetadata;
import com.dalvato.ssm.plugin.annotations.Plugin;
import com.dalvato.ssm.plugin.annotations.Provides;
import com.dalvato.ssm.plugin.annotations.UnsupportedOp;

import java.lang.reflect.Method;

/**
 * Abstract implementation of storage plugin that handles the generation of the plugin metadata by
 * reading the information in the annotations.
 */
public abstract class AbstractStoragePlugin implements StoragePlugin {

    @Override
    public StoragePluginMetadata getPluginMetadata() {
        // @Plugin is not marked as inherited, so it must be on the runtime class itself; without
        // it no metadata is built.
        if (!getClass().isAnnotationPresent(Plugin.class)) {
            throw new InvalidPluginException("Missing @Plugin annotation in " + getClass().getName());
        }

        Plugin pluginInfo = getClass().getAnnotation(Plugin.class);

        if (pluginInfo.type() == null) {
            throw new InvalidPluginException("Plugin type can not be null in "
                + getClass().getName());
        }

        StoragePluginMetadata metadata = new StoragePluginMetadata();
        metadata.setDefaultServicePort(pluginInfo.defaultServicePort());
        metadata.setDefaultManagementPort(pluginInfo.defaultManagementPort());
        metadata.setRequiresAuthentication(pluginInfo.requiresAuthentication());
        metadata.setType(pluginInfo.type());

        try {
            // For each provided method defined in StoragePlugin
            Method[] methods = StoragePlugin.class.getMethods();
            for (Method methodDefinition : methods) {

                // @Provides is read from the interface method because method annotations do not
                // carry over to implementations, while @UnsupportedOp is read from the plugin's
                // own method.
                if (methodDefinition.isAnnotationPresent(Provides.class)) {

                    // Get the (same) method declared in the plugin class
                    Method implMethod =
                        getClass().getMethod(methodDefinition.getName(),
                            methodDefinition.getParameterTypes());

                    // Only if without the UnsupportedOp
                    if (!implMethod.isAnnotationPresent(UnsupportedOp.class)) {
                        Provides provides = methodDefinition.getAnnotation(Provides.class);
                        metadata.getSupportedOperations().add(provides.value());
                    }
                }
            }
        } catch (Exception ex) {
            // Reflection failures, such as no public method matching the name and parameter types,
            // surface as InvalidPluginException.
            throw new InvalidPluginException("Could not get the list of supported operations for plugin: "
                + getClass().getName());
        }

        return metadata;
    }

}
