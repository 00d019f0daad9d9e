/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

/**
 * Combines hash codes.
 */
public class HashCoder
{
    /**
     * @return a hash code combining the two, so that their order matters
     */
    public static int rehash(int hash, int other)
    {
        return 31 * hash + other;
    }
}
