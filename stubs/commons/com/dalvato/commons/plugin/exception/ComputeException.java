/*
 * Stand-in for the maker's commons library (com.dalvato.commons), which no registry serves: only
 * what this project calls.
 */
package com.dalvato.commons.plugin.exception;

public class ComputeException extends Exception
{
    private static final long serialVersionUID = 1L;
}
