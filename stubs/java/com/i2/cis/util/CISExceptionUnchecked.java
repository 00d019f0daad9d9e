/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

/**
 * Base of the unchecked CIS exceptions; it may carry a cause.
 */
public class CISExceptionUnchecked extends RuntimeException
{
    /**
     * @param message the problem description
     */
    public CISExceptionUnchecked(String message)
    {
        super(message);
    }

    /**
     * @param cause the exception carried unchecked
     */
    public CISExceptionUnchecked(Throwable cause)
    {
        super(cause);
    }

    /**
     * @return the carried exception, or null
     */
    public Throwable cause()
    {
        return getCause();
    }
}
