/*
 * Stand-in for the maker's commons library (com.dalvato.commons), which no registry serves: only
 * what this project calls.
 */
package com.dalvato.commons.model.enumerator;

/**
 * The keys a plugin's getConstraint answers.
 */
public enum ConstraintKey
{
    STORAGE_DEFAULT_MANAGEMENT_PORT, STORAGE_DEFAULT_SERVICE_PORT, STORAGE_REQUIRES_AUTHENTICATION
}
