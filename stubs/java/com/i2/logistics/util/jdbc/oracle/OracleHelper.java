/*
 * Stand-in for the maker's JDBC utility library (com.i2.logistics.util.jdbc), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.oracle;

import com.i2.logistics.util.GenericFactory;

/**
 * Oracle loading settings of the current thread: the writers for the logs and rejected rows of
 * Oracle direct-path loading, which this stand-in does not rebuild; it only keeps the factories
 * for the thread.
 */
public class OracleHelper
{
    private static final ThreadLocal logWriterFactory = new ThreadLocal();
    private static final ThreadLocal badDataWriterFactory = new ThreadLocal();

    /**
     * @param logWriterFactory creates the PrintWriter for load logs, or null
     * @param badDataWriterFactory creates the PrintWriter for rejected rows, or null
     */
    public static void setLogWriterFactoriesForThread(GenericFactory logWriterFactory,
                                                      GenericFactory badDataWriterFactory)
    {
        OracleHelper.logWriterFactory.set(logWriterFactory);
        OracleHelper.badDataWriterFactory.set(badDataWriterFactory);
    }
}
