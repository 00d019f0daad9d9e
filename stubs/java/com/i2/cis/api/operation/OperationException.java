/*
 * Stand-in for the maker's integration-server operation API (com.i2.cis.api.operation), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.cis.api.operation;

/**
 * The checked exception an operation throws when it fails.
 */
public class OperationException extends Exception
{
    /**
     * @param message the problem description
     */
    public OperationException(String message)
    {
        super(message);
    }

    /**
     * @param cause the underlying exception
     */
    public OperationException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @param message the problem description
     * @param cause the underlying exception
     */
    public OperationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * The message is the brief description followed by the full one.
     *
     * @param briefDescription short problem description
     * @param fullDescription problem description
     */
    public OperationException(String briefDescription, String fullDescription)
    {
        super(briefDescription + " - " + fullDescription);
    }
}
