/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc;

import com.i2.logistics.util.propertyarray.PropertyArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Statement execution with bound parameters.
 */
public class StatementUtil2
{
    /**
     * Runs a query with one parameter.
     * @return the first column of the first row as a Long; null when there is no row or the value
     *         is null
     */
    public static Long selectSingleLong(Connection connection, String sql, Object param)
    {
        PreparedStatement st = JDBCUtil.prepareStatement(connection, sql);
        try
        {
            bind(st, 1, param);
            ResultSet rs = st.executeQuery();
            if (!rs.next())
                return null;
            long value = rs.getLong(1);
            return rs.wasNull() ? null : new Long(value);
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
        finally
        {
            JDBCUtil.close(st);
        }
    }

    /**
     * Binds the properties by position and executes the statement.
     * @param params the values; null binds nothing
     * @return the update count
     */
    public static int executeUpdate(PreparedStatement st, PropertyArray params)
    {
        try
        {
            if (params != null)
            {
                for (int i = 0; i < params.getSpec().size(); i++)
                    bind(st, i + 1, params.getProperty(i));
            }
            return st.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }

    /**
     * Binds one value; null binds SQL NULL.
     */
    public static void bind(PreparedStatement st, int index, Object value) throws SQLException
    {
        if (value == null)
            st.setNull(index, Types.VARCHAR);
        else
            st.setObject(index, value);
    }
}
