/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Arguments of the form key=value; a key may be given more than once.
 */
public class CommandLineParser
{
    private final Map values = new HashMap();

    /**
     * An empty parser; arguments come through addCommand.
     */
    public CommandLineParser()
    {
    }

    /**
     * @param args arguments "key=value"; one without "=" is a key with the value ""
     */
    public CommandLineParser(String[] args)
    {
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq < 0) {
                addCommand(args[i], "");
            } else {
                addCommand(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
        }
    }

    /**
     * @param key an argument name
     * @param value its value, added to those already given
     */
    public void addCommand(String key, String value)
    {
        List list = (List) values.get(key);
        if (list == null) {
            list = new ArrayList();
            values.put(key, list);
        }
        list.add(value);
    }

    /**
     * @param key an argument name
     * @return the value given last, or null
     */
    public String get(String key)
    {
        List list = (List) values.get(key);
        return list == null ? null : (String) list.get(list.size() - 1);
    }

    /**
     * @param key an argument name
     * @param defaultValue the value when the argument is absent
     * @return the value given last, or defaultValue
     */
    public String get(String key, String defaultValue)
    {
        return hasArg(key) ? get(key) : defaultValue;
    }

    /**
     * @param key an argument name
     * @return all values given, in order, or null
     */
    public Collection getMulti(String key)
    {
        return (Collection) values.get(key);
    }

    /**
     * @param key an argument name
     * @return whether it was given
     */
    public boolean hasArg(String key)
    {
        return values.containsKey(key);
    }
}
