/*
 * Stand-in for the integration server's operation API (com.i2.cis.api.operation). It holds only
 * the members BackBus calls.
 */
package com.i2.cis.api.operation;

/**
 * Base class of initializers: keeps the connected flag that subclasses set.
 */
public abstract class OperationInitializerBasic implements OperationInitializer
{
    /**
     * True once the initializer is connected.
     */
    protected boolean connected;

    /**
     * Creates an initializer that is not connected.
     */
    protected OperationInitializerBasic()
    {
    }

    /**
     * Marks the initializer connected; subclasses connect to what they serve.
     * @throws OperationException when it cannot connect
     */
    public void connect() throws OperationException
    {
        connected = true;
    }

    /**
     * Marks the initializer not connected.
     */
    public void shutdown()
    {
        connected = false;
    }
}
