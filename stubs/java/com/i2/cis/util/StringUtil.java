/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * String helpers.
 */
public class StringUtil
{
    /**
     * @param s a string
     * @return whether it is null or ""
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * @param o a value
     * @return "" for null, else the value as a string
     */
    public static String nonNull(Object o)
    {
        return o == null ? "" : o.toString();
    }

    /**
     * @param t an exception
     * @return its stack trace as text
     */
    public static String getStackTraceString(Throwable t)
    {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }

    /**
     * @return the current thread's stack as text
     */
    public static String getStackTraceString()
    {
        return getStackTraceString(new Throwable("Current stack"));
    }

    /**
     * @param s a name such as "OrderLine"
     * @return the name in lower camel case, "orderLine"
     */
    public static String toLCC(String s)
    {
        if (isEmpty(s)) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * @param o a value, an array or null
     * @return its text; an array as "[a, b]"
     */
    public static String toString(Object o)
    {
        if (o instanceof Object[]) {
            return toString((Object[]) o);
        }
        return String.valueOf(o);
    }

    /**
     * @param array an array or null
     * @return "[a, b]", or "null"
     */
    public static String toString(Object[] array)
    {
        return array == null ? "null" : Arrays.asList(array).toString();
    }
}
