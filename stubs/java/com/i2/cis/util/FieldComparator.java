/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the member names of a bean: the fields added with addOrderedField come first, in the
 * order they were added, then any other names alphabetically. A leading "_" (the beans' member
 * prefix) is ignored.
 */
public class FieldComparator implements Comparator
{
    private final List fields = new ArrayList();

    /**
     * @param field a member name without the "_" prefix
     */
    public void addOrderedField(String field)
    {
        fields.add(field);
    }

    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object a, Object b)
    {
        String nameA = strip(String.valueOf(a));
        String nameB = strip(String.valueOf(b));
        int indexA = position(nameA);
        int indexB = position(nameB);
        if (indexA != indexB) {
            return indexA < indexB ? -1 : 1;
        }
        return nameA.compareTo(nameB);
    }

    private int position(String name)
    {
        int index = fields.indexOf(name);
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    private static String strip(String name)
    {
        return name.startsWith("_") ? name.substring(1) : name;
    }
}
