/*
 * Stand-in for the integration server's messaging library (com.i2.cis.messaging.rmi). It holds
 * only the members BackBus calls.
 */
package com.i2.cis.messaging.rmi;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.MapObjectConverter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An event that the host passes to and from handlers: the operation's name, the Java class name
 * of its body type and the body.
 */
public class OperationEventSerializableObject implements OperationEvent, Serializable
{
    private final String bodyTypeName;
    private final String operationName;
    private Object body;

    /**
     * @param bodyTypeName the Java class name of the body, or null for any body
     * @param operationName the operation's name
     */
    public OperationEventSerializableObject(String bodyTypeName, String operationName)
    {
        this.bodyTypeName = bodyTypeName;
        this.operationName = operationName;
    }

    /**
     * @see com.i2.cis.api.operation.OperationEvent#getOperationName()
     */
    public String getOperationName()
    {
        return operationName;
    }

    /**
     * @see com.i2.cis.api.operation.OperationEvent#getBodyAsObject()
     */
    public Object getBodyAsObject()
    {
        return body;
    }

    /**
     * @see com.i2.cis.api.operation.OperationEvent#getBodyAsMap()
     */
    public Map getBodyAsMap()
    {
        if (body == null)
        {
            return new HashMap();
        }
        return body instanceof Map ? (Map) body : MapObjectConverter.convert(body);
    }

    /**
     * Sets the body; when the body type's class is available here, the body must be one.
     * @see com.i2.cis.api.operation.OperationEvent#setBody(Object)
     */
    public void setBody(Object body) throws OperationException
    {
        if (body != null && isOutputClassAvailable() && !bodyClass().isInstance(body))
        {
            throw new OperationException("The body of operation " + operationName + " must be a "
                                         + bodyTypeName + ", not a " + body.getClass().getName());
        }
        this.body = body;
    }

    /**
     * @see com.i2.cis.api.operation.OperationEvent#isOutputClassAvailable()
     */
    public boolean isOutputClassAvailable()
    {
        return bodyClass() != null;
    }

    private Class bodyClass()
    {
        if (bodyTypeName == null)
        {
            return null;
        }
        try
        {
            return Class.forName(bodyTypeName, false, Thread.currentThread().getContextClassLoader());
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }
}
