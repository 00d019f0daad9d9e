/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

/**
 * One exception that stands for several failures of a batch.
 */
public class BatchException extends Exception
{
    private final int exceptionCount;

    /**
     * @param message the message
     * @param exceptionCount how many failures this exception stands for
     */
    public BatchException(String message, int exceptionCount)
    {
        super(message);
        this.exceptionCount = exceptionCount;
    }

    /**
     * @return how many failures this exception stands for
     */
    public int getExceptionCount()
    {
        return exceptionCount;
    }
}
