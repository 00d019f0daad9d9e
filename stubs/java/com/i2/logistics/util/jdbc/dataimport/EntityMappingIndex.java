/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

import java.util.Map;
import java.util.TreeMap;

/**
 * The entity mappings of a mapping file, by logical name without regard to case.
 */
public class EntityMappingIndex
{
    private Map mappings = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    /** Adds a mapping under its logical name, replacing one of the same name. */
    public void add(EntityMapping mapping)
    {
        mappings.put(mapping.getLogicalName(), mapping);
    }

    /** @return the entity's mapping, or null when the name is unknown */
    public EntityMapping getByLogicalName(String logicalName)
    {
        return logicalName != null ? (EntityMapping) mappings.get(logicalName) : null;
    }

    /** @return the number of entities */
    public int size()
    {
        return mappings.size();
    }
}
