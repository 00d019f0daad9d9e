/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

/**
 * Where an imported row came from, for error messages.
 */
public class ImportLineDetail
{
    private ImportItem item;
    private String inputLine;
    private Integer rowNumber;

    /**
     * @param inputLine the raw source line, or null
     * @param rowNumber the source row number, or null
     */
    public ImportLineDetail(ImportItem item, String inputLine, Integer rowNumber)
    {
        this.item = item;
        this.inputLine = inputLine;
        this.rowNumber = rowNumber;
    }

    /** Item, row number and source line. */
    public String toString()
    {
        return item + " row " + rowNumber + (inputLine != null ? " [" + inputLine + "]" : "");
    }
}
