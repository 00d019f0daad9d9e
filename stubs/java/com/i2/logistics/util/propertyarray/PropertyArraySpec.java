/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.propertyarray;

import java.util.List;

/**
 * The shape of a PropertyArray: a name and a class for each position.
 */
public interface PropertyArraySpec
{
    /** @return the names, by position */
    List getPropertyNames();

    /** @return the classes, by position (null for an untyped position) */
    List getPropertyClasses();

    /** @return the number of positions */
    int size();

    /** @return the Integer positions that carry the name, or null when none does */
    List getPropertyIndexes(String name);
}
