/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

/**
 * Maps one name (or object) to another, e.g. a physical column name to a logical member name.
 */
public interface Mapping
{
    /** @return what the object maps to, or null when it has no mapping */
    Object getMappedObject(Object o);

    /** @return true when the mapping may be used as a hash key (it implements equals and hashCode) */
    boolean supportsHashing();
}
