/*
 * Stand-in for the integration server's client connector (com.i2.cis.api.connector). It holds
 * only the members BackBus calls.
 */
package com.i2.cis.api.connector;

/**
 * The body of a request or reply sent through a CIS client.
 */
public class CISRecord
{
    private Object body;

    /**
     * Creates an empty record.
     */
    public CISRecord()
    {
    }

    /**
     * @param body the body bean, or null
     */
    public void setBody(Object body)
    {
        this.body = body;
    }

    /**
     * @return the body bean, or null
     */
    public Object getAsObject()
    {
        return body;
    }
}
