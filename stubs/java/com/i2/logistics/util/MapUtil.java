/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map helpers.
 */
public class MapUtil
{
    /**
     * Maps each element of the list to its position (an Integer, from 0).
     * @param names the elements
     * @param result the map to fill, or null for a new one
     * @return the filled map
     */
    public static Map buildPositionIndexMap(List names, Map result)
    {
        if (result == null)
            result = new HashMap();
        int i = 0;
        for (Iterator it = names.iterator(); it.hasNext(); i++)
            result.put(it.next(), new Integer(i));
        return result;
    }
}
