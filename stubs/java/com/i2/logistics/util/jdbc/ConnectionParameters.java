/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc;

import com.i2.cis.util.CommandLineParser;

/**
 * The settings a database connection is made from. The URL is <code>connectString</code> when it
 * starts with <code>jdbc:</code>, else <code>jdbc:&lt;jdbcType&gt;:&lt;connectString&gt;</code>
 * (for example jdbcType <code>h2</code> and connectString <code>mem:db;MODE=Oracle</code>).
 */
public class ConnectionParameters
{
    private String jdbcType;
    private String connectString;
    private String userName;
    private String password;
    private String schemaName;
    private String driverClass;

    /**
     * @param schemaName the schema made current on each connection; empty for the user's default
     * @param driverClass the JDBC driver class loaded before connecting; empty when the driver
     *                    registers itself
     */
    public ConnectionParameters(String jdbcType, String connectString, String userName, String password,
                                String schemaName, String driverClass)
    {
        this.jdbcType = jdbcType;
        this.connectString = connectString;
        this.userName = userName;
        this.password = password;
        this.schemaName = schemaName;
        this.driverClass = driverClass;
    }

    /**
     * Reads the arguments <code>jdbcType</code>, <code>connectString</code>, <code>userName</code>,
     * <code>password</code>, <code>schemaName</code> and <code>driverClass</code>.
     */
    public ConnectionParameters(CommandLineParser parser)
    {
        this(parser.get("jdbcType", null), parser.get("connectString", null), parser.get("userName", null),
             parser.get("password", null), parser.get("schemaName", null), parser.get("driverClass", null));
    }

    /** @return the JDBC URL */
    public String getURL()
    {
        return connectString != null && connectString.startsWith("jdbc:")
            ? connectString
            : "jdbc:" + jdbcType + ":" + connectString;
    }

    /** @return the user name, or null */
    public String getUserName()
    {
        return userName;
    }

    /** @return the password, or null */
    public String getPassword()
    {
        return password;
    }

    /** @return the schema name, or null */
    public String getSchemaName()
    {
        return schemaName;
    }

    /** @return the driver class name, or null */
    public String getDriverClass()
    {
        return driverClass;
    }
}
