/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.propertyarray;

import java.util.Map;

/**
 * A row of named values, each at a position given by its spec.
 */
public interface PropertyArray
{
    /** @return the names and classes of the positions */
    PropertyArraySpec getSpec();

    /** @return the value at the position */
    Object getProperty(int index);

    /** Sets the value at the position. */
    void setProperty(int index, Object value);

    /** Sets the value at every position with this name; a name not in the spec is ignored. */
    void setPropertyByName(String name, Object value);

    /** @return name to value, nulls included, in the order of the spec */
    Map getPropertiesAsMap();

    /**
     * @param asMapValues true: the map as MapObjectConverter gives it for a bean (nested beans
     *        as maps, flex fields merged, null values left out); false: as getPropertiesAsMap()
     * @return name to value
     */
    Map getPropertiesAsMap(boolean asMapValues);

    /** @return the wrapped bean, or null when the row holds its values itself */
    Object getObject();
}
