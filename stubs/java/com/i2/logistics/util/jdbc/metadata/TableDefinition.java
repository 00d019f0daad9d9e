/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A database table as its metadata describes it: its name, its columns and the tables its foreign
 * keys reference.
 */
public class TableDefinition
{
    private String name;
    /** Column names, looked up without regard to case. */
    private Map columns = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    private List referencedTables = new ArrayList();

    TableDefinition(String name)
    {
        this.name = name;
    }

    /** @return the table name as the database spells it */
    public String getName()
    {
        return name;
    }

    /**
     * @param columnName a column name in any case
     * @return the column name as the database spells it, or null when the table has no such column
     */
    public String getColumn(String columnName)
    {
        return (String) columns.get(columnName);
    }

    /** @return the names of the tables this table's foreign keys reference, itself excluded */
    public List getReferencedTables()
    {
        return referencedTables;
    }

    void addColumn(String columnName)
    {
        columns.put(columnName, columnName);
    }

    void addReferencedTable(String tableName)
    {
        if (!tableName.equalsIgnoreCase(name) && !referencedTables.contains(tableName))
            referencedTables.add(tableName);
    }
}
