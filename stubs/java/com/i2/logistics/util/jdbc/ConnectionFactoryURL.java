/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Makes connections through DriverManager from a JDBC URL.
 */
public class ConnectionFactoryURL implements ConnectionFactory
{
    private ConnectionParameters parameters;

    /** @param parameters the settings each connection is made from */
    public ConnectionFactoryURL(ConnectionParameters parameters)
    {
        this.parameters = parameters;
    }

    /**
     * Loads the driver class when one is named, connects, and makes the configured schema current.
     */
    public Connection getConnection()
    {
        try
        {
            if (!isEmpty(parameters.getDriverClass()))
                Class.forName(parameters.getDriverClass());
            Properties info = new Properties();
            if (parameters.getUserName() != null)
                info.put("user", parameters.getUserName());
            if (parameters.getPassword() != null)
                info.put("password", parameters.getPassword());
            Connection connection = DriverManager.getConnection(parameters.getURL(), info);
            if (!isEmpty(parameters.getSchemaName()))
                connection.setSchema(parameters.getSchemaName());
            return connection;
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalArgumentException("JDBC driver class not found: " + parameters.getDriverClass());
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
    }

    private static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }
}
