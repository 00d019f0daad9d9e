/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

/**
 * Thrown when the table an entity is mapped to does not exist.
 */
public class TableDoesNotExistException extends Exception
{
    /** @param message the problem description */
    public TableDoesNotExistException(String message)
    {
        super(message);
    }
}
