/*
 * Stand-in for the integration server's operation API (com.i2.cis.api.operation). It holds only
 * the members BackBus calls.
 */
package com.i2.cis.api.operation;

import java.util.Map;

/**
 * A request or reply: the operation's name and its body.
 */
public interface OperationEvent
{
    /**
     * @return the name of the operation this event belongs to
     */
    String getOperationName();

    /**
     * @return the body as the typed bean it was set as, or null
     */
    Object getBodyAsObject();

    /**
     * @return the body as a map: nested beans as maps, arrays as lists, flexFields merged in;
     *         an empty map when there is no body
     */
    Map getBodyAsMap();

    /**
     * Sets the body.
     * @param body the body bean, or null
     * @throws OperationException when the body is not of the event's body type
     */
    void setBody(Object body) throws OperationException;

    /**
     * @return true when the class of the event's body type can be loaded here
     */
    boolean isOutputClassAvailable();
}
