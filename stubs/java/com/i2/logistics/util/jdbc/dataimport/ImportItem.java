/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

import com.i2.logistics.util.DependentObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * One load into one table: the entity, its physical table, the tables that table references, and
 * the caller's object (a step) it belongs to.
 */
public class ImportItem implements ImportItemHolder, DependentObject
{
    private String logicalName;
    private String name;
    private String tableName;
    private Set referencedTables;
    private Object externalData;
    private Collection dependsOn = Collections.EMPTY_LIST;

    ImportItem(String logicalName, String name, String tableName, Set referencedTables, Object externalData)
    {
        this.logicalName = logicalName;
        this.name = name;
        this.tableName = tableName;
        this.referencedTables = referencedTables;
        this.externalData = externalData;
    }

    /** @return this item */
    public ImportItem getImportItem()
    {
        return this;
    }

    /** @return the object given when the item was created */
    public Object getExternalData()
    {
        return externalData;
    }

    /** @return the items of its queue that load tables this item's table references */
    public Collection getDependsOn()
    {
        return dependsOn;
    }

    String getLogicalName()
    {
        return logicalName;
    }

    String getTableName()
    {
        return tableName;
    }

    Set getReferencedTables()
    {
        return referencedTables;
    }

    void setDependsOn(Collection dependsOn)
    {
        this.dependsOn = dependsOn;
    }

    /** Name and table. */
    public String toString()
    {
        return name + " (" + tableName + ")";
    }
}
