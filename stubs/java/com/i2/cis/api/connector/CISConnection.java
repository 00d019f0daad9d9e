/*
 * Stand-in for the integration server's client connector (com.i2.cis.api.connector). It holds
 * only the members BackBus calls.
 */
package com.i2.cis.api.connector;

import javax.resource.ResourceException;

/**
 * A stateful client's connection to one instance: its calls share one session there.
 */
public interface CISConnection
{
    /**
     * Ends the session; the instance drops the session's handlers.
     * @throws ResourceException when the connection is already closed
     */
    void close() throws ResourceException;
}
