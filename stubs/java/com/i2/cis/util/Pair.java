/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

/**
 * Two values, compared by value (either may be null).
 */
public class Pair
{
    /** The first value. */
    public Object first;

    /** The second value. */
    public Object second;

    /**
     * @param first the first value
     * @param second the second value
     */
    public Pair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    /**
     * @return the first value
     */
    public Object first()
    {
        return first;
    }

    /**
     * @return the second value
     */
    public Object second()
    {
        return second;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) o;
        return same(first, other.first) && same(second, other.second);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "(" + first + ", " + second + ")";
    }

    private static boolean same(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
