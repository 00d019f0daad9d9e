/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

/**
 * Unchecked exception for a configuration or set-up fault.
 */
public class SystemConfigurationException extends CISExceptionUnchecked
{
    /**
     * @param message the problem description
     */
    public SystemConfigurationException(String message)
    {
        super(message);
    }

    /**
     * @param cause the underlying exception
     */
    public SystemConfigurationException(Throwable cause)
    {
        super(cause);
    }
}
