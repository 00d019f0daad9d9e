/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

/**
 * Unchecked exception for a failure the caller cannot recover from.
 */
public class GeneralFailureException extends CISExceptionUnchecked
{
    /**
     * @param message the problem description
     */
    public GeneralFailureException(String message)
    {
        super(message);
    }

    /**
     * @param cause the underlying exception
     */
    public GeneralFailureException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Logs the message as an error to the given category and carries the cause.
     *
     * @param log the category the failure is logged to
     * @param cause the underlying exception
     * @param message the problem description
     */
    public GeneralFailureException(LogCategory log, Exception cause, String message)
    {
        super(message);
        initCause(cause);
        log.error(message);
    }
}
