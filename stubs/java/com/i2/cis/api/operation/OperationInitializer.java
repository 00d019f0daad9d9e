/*
 * Stand-in for the integration server's operation API (com.i2.cis.api.operation). It holds only
 * the members BackBus calls.
 */
package com.i2.cis.api.operation;

/**
 * The object a port is started with; the host connects it before the port's first operation and
 * hands it to the handlers through OperationContext.getOperationInitializer().
 */
public interface OperationInitializer
{
    /**
     * Connects the port to what it serves.
     * @throws OperationException when it cannot connect
     */
    void connect() throws OperationException;

    /**
     * Releases what connect took.
     */
    void shutdown();
}
