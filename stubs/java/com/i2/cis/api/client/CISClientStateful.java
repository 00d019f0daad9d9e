/*
 * Stand-in for the integration server's client library (com.i2.cis.api.client). It holds only the
 * members BackBus calls.
 */
package com.i2.cis.api.client;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISRecord;

import javax.resource.ResourceException;

/**
 * A client of one port type whose calls run in the session of a connection.
 */
public interface CISClientStateful
{
    /**
     * Opens a session on an instance.
     * @param instanceID the instance
     * @return the connection
     * @throws ResourceException when the instance cannot be reached
     */
    CISConnection createConnection(String instanceID) throws ResourceException;

    /**
     * Runs an operation in the connection's session.
     * @param connection a connection of this client
     * @param operationName the operation
     * @param input the request body
     * @return the reply body
     * @throws ResourceException when the operation cannot be reached or fails
     */
    CISRecord invoke(CISConnection connection, String operationName, CISRecord input) throws ResourceException;

    /**
     * Closes the client and the connections it still has open.
     * @throws ResourceException when it is already closed
     */
    void close() throws ResourceException;
}
