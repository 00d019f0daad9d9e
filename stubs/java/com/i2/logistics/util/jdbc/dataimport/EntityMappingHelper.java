/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

import com.i2.cis.backbus.stdinterfaces.sql.LogicalToPhysicalHelper;

/**
 * Maps logical entity and field names to physical ones through an EntityMappingIndex; all of its
 * logic is the base implementation in LogicalToPhysicalHelper.
 */
public class EntityMappingHelper extends LogicalToPhysicalHelper
{
    /** A helper without mappings, passing names through. */
    public EntityMappingHelper()
    {
    }

    /** @param mappingIndex the mappings; null passes names through */
    public EntityMappingHelper(EntityMappingIndex mappingIndex)
    {
        super(mappingIndex);
    }
}
