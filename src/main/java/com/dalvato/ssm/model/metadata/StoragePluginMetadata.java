/*
 * Mutable holder for a plugin's type, default ports, authentication flag and set of supported
 * operations; supports answers by membership in that set, so a fresh instance, whose set starts
 * empty, supports nothing.
 */
package com.dalvato.ssm.model.metadata;

import java.util.EnumSet;
import java.util.Set;

/**
 * What a plugin declares about itself; AbstractStoragePlugin fills it from the annotations.
 */
public class StoragePluginMetadata {

    private String type;

    /**
     * Both ports are 0 and requiresAuthentication is false until set.
     */
    private int defaultServicePort;

    private int defaultManagementPort;

    private boolean requiresAuthentication;

    /**
     * Final and handed out by reference, so additions through getSupportedOperations change this
     * object; the EnumSet iterates in StorageOp declaration order and add(null) throws
     * NullPointerException.
     */
    private final Set<StorageOp> supportedOperations = EnumSet.noneOf(StorageOp.class);

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public int getDefaultServicePort() {
        return defaultServicePort;
    }

    public void setDefaultServicePort(final int defaultServicePort) {
        this.defaultServicePort = defaultServicePort;
    }

    public int getDefaultManagementPort() {
        return defaultManagementPort;
    }

    public void setDefaultManagementPort(final int defaultManagementPort) {
        this.defaultManagementPort = defaultManagementPort;
    }

    public boolean isRequiresAuthentication() {
        return requiresAuthentication;
    }

    public void setRequiresAuthentication(final boolean requiresAuthentication) {
        this.requiresAuthentication = requiresAuthentication;
    }

    /**
     * Never null; AbstractStoragePlugin adds to it.
     */
    public Set<StorageOp> getSupportedOperations() {
        return supportedOperations;
    }

    public boolean supports(final StorageOp op) {
        // An EnumSet answers false for a null op rather than throwing.
        return supportedOperations.contains(op);
    }

}
