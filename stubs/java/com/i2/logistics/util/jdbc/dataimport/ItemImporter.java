/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

import com.i2.logistics.util.jdbc.JDBCUtil;
import com.i2.logistics.util.jdbc.SQLExceptionUnchecked;
import com.i2.logistics.util.jdbc.StatementUtil2;
import com.i2.logistics.util.jdbc.metadata.TableDefinition;
import com.i2.logistics.util.propertyarray.PropertyArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Inserts the rows of one import item into its table through one connection, committing every
 * commit size rows. Not thread-safe.
 */
public class ItemImporter
{
    private Importer importer;
    private Collection flexFields;
    private Collection populatedColumns;
    private ImportItem item;
    private Connection connection;
    private PreparedStatement statement;
    /** The logical names bound, in the statement's order. */
    private List columns;
    private int rowCount;

    ItemImporter(Importer importer, Collection flexFields, Collection populatedColumns)
    {
        this.importer = importer;
        this.flexFields = flexFields != null ? flexFields : Collections.EMPTY_SET;
        this.populatedColumns = populatedColumns;
    }

    /** Opens the connection for the item's rows. */
    public void begin(ImportItem item)
    {
        this.item = item;
        this.rowCount = 0;
        connection = importer.getConnectionFactory().getConnection();
        JDBCUtil.setAutoCommit(connection, false);
    }

    /**
     * Inserts a row: each column's value is the row's property of that name, or its flex field.
     * @throws SQLExceptionUnchecked when the insert fails; its message names the source line
     */
    public void process(PropertyArray row, ImportLineDetail detail)
    {
        Map values = row.getPropertiesAsMap();
        Map flexValues = (Map) values.get("flexFields");
        try
        {
            if (statement == null)
                statement = prepare(row);
            for (int i = 0; i < columns.size(); i++)
            {
                String column = (String) columns.get(i);
                Object value = values.containsKey(column) || flexValues == null ? values.get(column) : flexValues.get(column);
                StatementUtil2.bind(statement, i + 1, value);
            }
            statement.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(new SQLException(detail + ": " + e.getMessage(), e.getSQLState(), e));
        }
        if (++rowCount % importer.getConfig().getCommitSize() == 0)
            JDBCUtil.commit(connection);
    }

    private PreparedStatement prepare(PropertyArray row)
    {
        columns = new ArrayList(populatedColumns != null ? populatedColumns : row.getSpec().getPropertyNames());
        columns.remove("class");
        columns.remove("flexFields");
        for (Iterator i = flexFields.iterator(); i.hasNext();)
        {
            Object flexField = i.next();
            if (!columns.contains(flexField))
                columns.add(flexField);
        }
        TableDefinition table = importer.getTableDefinition(connection, item.getTableName());
        StringBuffer sql = new StringBuffer("insert into ").append(item.getTableName()).append(" (");
        for (int i = 0; i < columns.size(); i++)
        {
            String physical = importer.getMappingHelper().getPhysicalFieldName(item.getLogicalName(), (String) columns.get(i));
            String column = table.getColumn(physical);
            sql.append(i > 0 ? ", " : "").append(column != null ? column : physical);
        }
        sql.append(") values (");
        for (int i = 0; i < columns.size(); i++)
            sql.append(i > 0 ? ", ?" : "?");
        return JDBCUtil.prepareStatement(connection, sql.append(")").toString());
    }

    /**
     * Commits the rows not yet committed when the load succeeded, else rolls them back.
     */
    public void end(boolean success)
    {
        if (connection == null)
            return;
        if (success)
        {
            JDBCUtil.commit(connection);
            return;
        }
        try
        {
            connection.rollback();
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }

    /** Closes the statement and the connection. */
    public void release()
    {
        JDBCUtil.close(statement);
        JDBCUtil.close(connection);
        statement = null;
        connection = null;
    }
}
