/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

/**
 * Measures the time since it was created.
 */
public class ElapsedTimer
{
    private static final ThreadLocal THREAD_TIMER = new ThreadLocal() {
        protected Object initialValue()
        {
            return new ElapsedTimer();
        }
    };

    private final long start = System.currentTimeMillis();

    /**
     * @return the timer of the current thread, started on the thread's first call
     */
    public static ElapsedTimer getThreadTimer()
    {
        return (ElapsedTimer) THREAD_TIMER.get();
    }

    /**
     * @return the seconds since this timer was created
     */
    public double elapsedSeconds()
    {
        return (System.currentTimeMillis() - start) / 1000.0;
    }
}
