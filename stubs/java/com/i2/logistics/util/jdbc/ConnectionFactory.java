/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc;

import java.sql.Connection;

/**
 * Supplies database connections.
 */
public interface ConnectionFactory
{
    /**
     * @return a new connection, which the caller closes
     * @throws SQLExceptionUnchecked when no connection can be made
     */
    Connection getConnection();
}
