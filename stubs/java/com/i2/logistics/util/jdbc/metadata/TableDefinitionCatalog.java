/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.metadata;

import com.i2.logistics.util.jdbc.JDBCUtil;
import com.i2.logistics.util.jdbc.SQLExceptionUnchecked;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads table definitions from the database metadata of the connection's current schema, and
 * keeps those it has read.
 */
public class TableDefinitionCatalog
{
    private Map definitions = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    /**
     * @param tableName the table name as written, or in upper case as the database folds it
     * @return the table's definition, or null when the schema has no such table
     */
    public synchronized TableDefinition getTableDefinition(Connection connection, String tableName)
    {
        TableDefinition definition = (TableDefinition) definitions.get(tableName);
        if (definition == null && tableName != null)
        {
            String schema = JDBCUtil.getSchemaName(connection);
            definition = read(connection, schema, tableName);
            if (definition == null)
                definition = read(connection, schema, tableName.toUpperCase());
            if (definition != null)
                definitions.put(tableName, definition);
        }
        return definition;
    }

    private static TableDefinition read(Connection connection, String schema, String tableName)
    {
        try
        {
            DatabaseMetaData metaData = connection.getMetaData();
            TableDefinition definition = null;
            ResultSet rs = metaData.getColumns(null, schema, tableName, null);
            try
            {
                while (rs.next())
                {
                    if (definition == null)
                        definition = new TableDefinition(rs.getString("TABLE_NAME"));
                    definition.addColumn(rs.getString("COLUMN_NAME"));
                }
            }
            finally
            {
                rs.close();
            }
            if (definition != null)
            {
                rs = metaData.getImportedKeys(null, schema, definition.getName());
                try
                {
                    while (rs.next())
                        definition.addReferencedTable(rs.getString("PKTABLE_NAME"));
                }
                finally
                {
                    rs.close();
                }
            }
            return definition;
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }
}
