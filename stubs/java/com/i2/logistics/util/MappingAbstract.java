/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

/**
 * Base class of Mapping implementations.
 */
public abstract class MappingAbstract implements Mapping
{
}
