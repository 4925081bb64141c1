/*
 * Stand-in for the maker's commons library (com.dalvato.commons), which no registry serves: only
 * what this project calls.
 */
package com.dalvato.commons.plugin;

import com.dalvato.commons.model.ConnectionData;
import com.dalvato.commons.plugin.exception.ComputeException;

/**
 * A connection a plugin is handed: it is given its ConnectionData on connect and drops it on
 * disconnect.
 */
public interface IConnection
{
    void connect(final ConnectionData connectionData) throws ComputeException;

    void disconnect() throws ComputeException;
}
