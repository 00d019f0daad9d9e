/*
 * Stand-in for the integration server's process launcher library (com.i2.cis.launcher). It holds
 * only the members BackBus calls.
 */
package com.i2.cis.launcher.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The operating system environment of this process as a map of variable name to value.
 */
public class SystemEnv extends HashMap
{
    private final boolean ignoreCase;

    /**
     * Reads the environment.
     * @param ignoreCase true to look names up regardless of case (as Windows does)
     */
    public SystemEnv(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
        for (Iterator it = System.getenv().entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            put(key(entry.getKey()), entry.getValue());
        }
    }

    /**
     * @param name the variable name
     * @return the variable's value, or null when it is not set
     */
    public Object get(Object name)
    {
        return super.get(key(name));
    }

    private Object key(Object name)
    {
        return ignoreCase && name != null ? name.toString().toUpperCase() : name;
    }
}
