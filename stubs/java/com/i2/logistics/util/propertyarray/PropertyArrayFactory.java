/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.propertyarray;

/**
 * Supplies a PropertyArray view of an object.
 */
public interface PropertyArrayFactory
{
    /** @return the object's values as a PropertyArray */
    PropertyArray createPropertyArray();
}
