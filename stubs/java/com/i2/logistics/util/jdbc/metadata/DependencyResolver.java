/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.metadata;

import java.sql.Connection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Works out the order of tables by their foreign keys: a table comes after every table it
 * references, directly or through others. Foreign keys that close a cycle are not followed.
 */
public class DependencyResolver
{
    private Connection connection;
    private TableDefinitionCatalog catalog;
    /** Table name to Integer level: 0 for a table that references none. */
    private Map levels = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    /** @param catalog the table definitions, read through the connection */
    public DependencyResolver(Connection connection, TableDefinitionCatalog catalog)
    {
        this.connection = connection;
        this.catalog = catalog;
    }

    /**
     * @return the names of the tables the table references directly or through others, itself
     *         excluded; empty for an unknown table
     */
    public Set getReferencedTables(String tableName)
    {
        Set found = new TreeSet(String.CASE_INSENSITIVE_ORDER);
        collectReferencedTables(tableName, found);
        found.remove(tableName);
        return found;
    }

    private void collectReferencedTables(String tableName, Set found)
    {
        TableDefinition definition = catalog.getTableDefinition(connection, tableName);
        if (definition == null)
            return;
        for (Iterator i = definition.getReferencedTables().iterator(); i.hasNext();)
        {
            String referenced = (String) i.next();
            if (found.add(referenced))
                collectReferencedTables(referenced, found);
        }
    }

    /**
     * @return the length of the longest chain of foreign keys from the table; 0 when it references
     *         no table
     */
    private int getLevel(String tableName)
    {
        return getLevel(tableName, new HashSet());
    }

    private int getLevel(String tableName, Set path)
    {
        Integer level = (Integer) levels.get(tableName);
        if (level != null)
            return level.intValue();
        TableDefinition definition = catalog.getTableDefinition(connection, tableName);
        if (definition == null || !path.add(definition.getName()))
            return 0;
        int result = 0;
        for (Iterator i = definition.getReferencedTables().iterator(); i.hasNext();)
            result = Math.max(result, 1 + getLevel((String) i.next(), path));
        path.remove(definition.getName());
        levels.put(tableName, new Integer(result));
        return result;
    }

    /**
     * Orders objects whose toString() is a table name: referenced tables before the tables that
     * reference them, then by name.
     */
    public static class DependencyComparator implements Comparator
    {
        private DependencyResolver resolver;

        /**
         * @param schema the schema of the tables; the catalog reads the connection's current schema
         */
        public DependencyComparator(Connection connection, TableDefinitionCatalog catalog, String schema)
        {
            resolver = new DependencyResolver(connection, catalog);
        }

        /** Orders table names by level, then by name. */
        public int compare(Object o1, Object o2)
        {
            String table1 = o1.toString();
            String table2 = o2.toString();
            int byLevel = resolver.getLevel(table1) - resolver.getLevel(table2);
            return byLevel != 0 ? byLevel : table1.compareToIgnoreCase(table2);
        }
    }
}
