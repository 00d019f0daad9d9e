/*
 * Stand-in for the integration server's operation runtime (com.i2.cis.operation.rmi). It holds
 * only the members BackBus calls.
 */
package com.i2.cis.operation.rmi;

import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.messaging.rmi.OperationEventSerializableObject;
import com.i2.cis.operation.xml.PortType;

/**
 * The context of one call of a port's operation.
 */
public class OperationContextRMIServer implements OperationContext
{
    private final PortType portType;
    private final String output;
    private final PortType.Operation operation;

    /**
     * @param portType the port the operation belongs to
     * @param output the Java class name of the operation's reply body, or null for any
     * @param operation the operation being called
     */
    public OperationContextRMIServer(PortType portType, String output, PortType.Operation operation)
    {
        this.portType = portType;
        this.output = output;
        this.operation = operation;
    }

    /**
     * @see com.i2.cis.api.operation.OperationContext#getOperationInitializer()
     */
    public OperationInitializer getOperationInitializer()
    {
        return portType.getInitializer();
    }

    /**
     * @see com.i2.cis.api.operation.OperationContext#createEvent()
     */
    public OperationEvent createEvent()
    {
        return new OperationEventSerializableObject(output, operation.getName());
    }
}
