/*
 * Checked exception whose PluginError lets callers branch on the kind of failure, such as
 * NOT_IMPLEMENTED, without parsing the message.
 */
package com.dalvato.ssm.exception;

public class PluginException extends Exception {

    private static final long serialVersionUID = 1L;

    private final PluginError errorType;

    public PluginException(final PluginError errorType, final String message) {
        super(message);
        this.errorType = errorType;
    }

    public PluginError getErrorType() {
        return errorType;
    }

}
