/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

import com.i2.cis.backbus.stdinterfaces.sql.CompoundMapping;
import com.i2.logistics.util.Mapping;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The mapping of one logical entity to its physical table, and of its logical fields to the
 * table's columns. Names are looked up without regard to case.
 */
public class EntityMapping
{
    private String logicalName;
    private String physicalName;
    /** Logical field name to Field. */
    private Map fields = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    /** @param physicalName the table the entity is loaded into */
    public EntityMapping(String logicalName, String physicalName)
    {
        this.logicalName = logicalName;
        this.physicalName = physicalName;
    }

    /** @return the entity's logical name */
    public String getLogicalName()
    {
        return logicalName;
    }

    /** @return the table the entity is loaded into */
    public String getPhysicalName()
    {
        return physicalName;
    }

    /** Maps a logical field to a physical column. */
    public void addField(String logicalFieldName, String physicalFieldName)
    {
        fields.put(logicalFieldName, new Field(logicalFieldName, physicalFieldName));
    }

    /** @return the field, or null when the entity does not map it */
    public Field getFieldByLogicalName(String logicalFieldName)
    {
        return (Field) fields.get(logicalFieldName);
    }

    /** @return the physical column of the logical field, or null when it is not mapped */
    public String translateLogicalFieldName(String logicalFieldName)
    {
        Field field = getFieldByLogicalName(logicalFieldName);
        return field != null ? field.getPhysicalName() : null;
    }

    /** @return the logical field of the physical column, or null when it is not mapped */
    public String translatePhysicalFieldName(String physicalFieldName)
    {
        for (Iterator i = fields.values().iterator(); i.hasNext();)
        {
            Field field = (Field) i.next();
            if (field.getPhysicalName().equalsIgnoreCase(physicalFieldName))
                return field.logicalName;
        }
        return null;
    }

    /** @return a Mapping from physical column names to logical field names (null when unmapped) */
    public Mapping getPhysicalToLogicalColumnMapping()
    {
        return new CompoundMapping(Collections.singletonList(this), false);
    }

    /**
     * A field of the entity.
     */
    public static class Field
    {
        private String logicalName;
        private String physicalName;

        Field(String logicalName, String physicalName)
        {
            this.logicalName = logicalName;
            this.physicalName = physicalName;
        }

        /** @return the column name */
        public String getPhysicalName()
        {
            return physicalName;
        }
    }
}
