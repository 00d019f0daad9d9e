/*
 * Stand-in for the integration server's client library (com.i2.cis.api.client). It holds only the
 * members BackBus calls.
 */
package com.i2.cis.api.client;

import com.i2.cis.api.connector.CISRecord;

import javax.resource.ResourceException;

/**
 * A client of one port type that calls operations without a session.
 */
public interface CISClient
{
    /**
     * Runs an operation on an instance.
     * @param instanceID the instance
     * @param operationName the operation
     * @param input the request body
     * @return the reply body
     * @throws ResourceException when the instance or operation cannot be reached or the operation fails
     */
    CISRecord invoke(String instanceID, String operationName, CISRecord input) throws ResourceException;

    /**
     * Closes the client; it cannot be used afterwards.
     * @throws ResourceException when it is already closed
     */
    void close() throws ResourceException;
}
