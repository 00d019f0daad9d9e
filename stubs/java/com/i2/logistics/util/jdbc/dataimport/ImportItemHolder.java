/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

/**
 * Holds an import item.
 */
public interface ImportItemHolder
{
    /** @return the item held */
    ImportItem getImportItem();
}
