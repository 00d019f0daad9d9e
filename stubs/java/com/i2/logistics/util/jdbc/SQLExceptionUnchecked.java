/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc;

import java.sql.SQLException;

/**
 * An unchecked wrapper of a SQLException, keeping its message and SQL state.
 */
public class SQLExceptionUnchecked extends RuntimeException
{
    /** @param cause the exception wrapped */
    public SQLExceptionUnchecked(SQLException cause)
    {
        super(cause.getMessage(), cause);
    }

    /** @return the SQL state of the wrapped exception */
    public String getSQLState()
    {
        return ((SQLException) getCause()).getSQLState();
    }
}
