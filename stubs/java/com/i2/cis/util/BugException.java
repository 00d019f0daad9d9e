/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

/**
 * Unchecked exception for a state the program should never reach.
 */
public class BugException extends CISExceptionUnchecked
{
    /**
     * @param message the problem description
     */
    public BugException(String message)
    {
        super(message);
    }
}
