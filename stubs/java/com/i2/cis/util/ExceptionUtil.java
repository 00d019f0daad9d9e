/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

/**
 * Finds exceptions inside wrapping exceptions.
 */
public class ExceptionUtil
{
    /**
     * @param e an exception
     * @return the innermost exception in its chain of causes, or e itself when it has none
     */
    public static Exception unwrap(Exception e)
    {
        Exception result = e;
        while (result.getCause() instanceof Exception && result.getCause() != result) {
            result = (Exception) result.getCause();
        }
        return result;
    }

    /**
     * @param e an exception
     * @param type the class looked for
     * @return the first exception of that class in e's chain of causes, starting with e, or null
     */
    public static Exception unwrap(Exception e, Class type)
    {
        for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (type.isInstance(t) && t instanceof Exception) {
                return (Exception) t;
            }
        }
        return null;
    }
}
