/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

/**
 * Creates an object from a parameter.
 */
public interface GenericFactory
{
    /**
     * @return the object created for the parameter
     */
    Object create(Object param);
}
