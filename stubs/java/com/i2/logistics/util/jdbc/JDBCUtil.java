/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * JDBC calls that throw SQLExceptionUnchecked instead of SQLException.
 */
public class JDBCUtil
{
    /** Closes the connection; null is ignored. */
    public static void close(Connection connection)
    {
        try
        {
            if (connection != null)
                connection.close();
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }

    /** Closes the statement; null is ignored. */
    public static void close(Statement statement)
    {
        try
        {
            if (statement != null)
                statement.close();
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }

    /** Commits the connection's transaction. */
    public static void commit(Connection connection)
    {
        try
        {
            connection.commit();
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }

    /** Sets the connection's auto-commit mode. */
    public static void setAutoCommit(Connection connection, boolean autoCommit)
    {
        try
        {
            connection.setAutoCommit(autoCommit);
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }

    /** @return the connection's current schema */
    public static String getSchemaName(Connection connection)
    {
        try
        {
            return connection.getSchema();
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }

    /** @return a statement of the SQL on the connection */
    public static PreparedStatement prepareStatement(Connection connection, String sql)
    {
        try
        {
            return connection.prepareStatement(sql);
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }
}
