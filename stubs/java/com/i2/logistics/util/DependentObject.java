/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

import java.util.Collection;

/**
 * An object that may be handed out only after the objects it depends on are completed.
 */
public interface DependentObject
{
    /**
     * @return the objects this one depends on, never null
     */
    Collection getDependsOn();
}
