/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

import com.i2.cis.util.MapObjectConverter;

/**
 * Converts values to the classes they are to be used as (e.g. a runtime parameter given as a
 * String to the Integer a query declares).
 */
public class TypeConverter
{
    private static final TypeConverter INSTANCE = new TypeConverter();

    /** @return the shared converter */
    public static TypeConverter getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param value the value
     * @param target the wanted class; null leaves the value as it is
     * @return the value converted to the class (strings are parsed, numbers and dates converted)
     * @throws IllegalArgumentException when the value cannot be converted
     */
    public Object convert(Object value, Class target)
    {
        return target == null ? value : MapObjectConverter.convertValue(value, target);
    }
}
