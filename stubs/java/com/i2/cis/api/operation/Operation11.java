/*
 * Stand-in for the integration server's operation API (com.i2.cis.api.operation). It holds only
 * the members BackBus calls.
 */
package com.i2.cis.api.operation;

/**
 * A handler of a port's operations: the host hands it the context and the request event and sends
 * back the event it returns.
 */
public interface Operation11
{
    /**
     * Runs the operation named by the event.
     * @param context the context of the call: the port's initializer and the reply factory
     * @param event the request
     * @return the reply, or null for no reply
     * @throws OperationException when the operation fails
     */
    OperationEvent execute(OperationContext context, OperationEvent event) throws OperationException;
}
