/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

/**
 * Assertions that are always checked.
 */
public class Debug
{
    /**
     * @throws IllegalStateException with the message when the condition is false
     */
    public static void ASSERT(boolean condition, String message)
    {
        if (!condition)
            throw new IllegalStateException("Assertion failed: " + message);
    }
}
