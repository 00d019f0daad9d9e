/*
 * Stand-in for the integration server's operation API (com.i2.cis.api.operation). It holds only
 * the members BackBus calls.
 */
package com.i2.cis.api.operation;

/**
 * What the host gives a handler with each call.
 */
public interface OperationContext
{
    /**
     * @return the initializer of the port the operation belongs to, or null when it has none
     */
    OperationInitializer getOperationInitializer();

    /**
     * Creates an empty reply event for the operation being run.
     * @return the reply event; its body is set by the caller
     * @throws OperationException when no event can be made
     */
    OperationEvent createEvent() throws OperationException;
}
