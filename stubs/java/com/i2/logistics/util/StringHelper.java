/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

import com.i2.cis.util.StringUtil;

/**
 * Null-safe string helpers.
 */
public class StringHelper
{
    /**
     * @return the trimmed string, or null for null
     */
    public static String safeTrim(String s)
    {
        return (s == null) ? null : s.trim();
    }

    /**
     * @return the string form of the object, or null for null
     */
    public static String toString(Object o)
    {
        return (o == null) ? null : o.toString();
    }

    /**
     * @return the stack trace of the throwable as text
     */
    public static String getStackTraceString(Throwable t)
    {
        return StringUtil.getStackTraceString(t);
    }
}
