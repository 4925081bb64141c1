package com.dalvato.ssm.exception;

/**
 * The kind of failure a plugin reports in a PluginException.
 */
public enum PluginError {

    UNKNOWN,

    RESOURCE_NOT_FOUND,

    NOT_IMPLEMENTED

}
