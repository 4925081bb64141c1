package com.dalvato.ssm.exception;

/**
 * Unchecked, so getPluginMetadata can throw it without a throws clause.
 */
public class InvalidPluginException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidPluginException(final String message) {
        super(message);
    }

}
