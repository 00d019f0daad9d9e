/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.thread;

import java.util.LinkedList;

/**
 * A queue of objects worked off by one worker thread per event handler.
 */
public class ThreadQueue
{
    /**
     * Handles the objects of the queue, on its own worker thread.
     */
    public interface EventHandler
    {
        /**
         * @param obj an object added to the queue
         * @return true when the object was handled
         */
        boolean handleEvent(Object obj);
    }

    private final LinkedList objects = new LinkedList();
    private final LinkedList workers = new LinkedList();
    private final boolean daemon;
    private int threadBoost;
    private int busy;
    private boolean shutdown;

    /**
     * @param daemon whether the worker threads are daemon threads
     */
    public ThreadQueue(boolean daemon)
    {
        this.daemon = daemon;
    }

    /**
     * @param threadBoost how far the workers started after this call run above normal priority
     */
    public void setThreadBoost(int threadBoost)
    {
        this.threadBoost = threadBoost;
    }

    /**
     * Starts a worker thread that hands the queued objects to the handler.
     */
    public synchronized void addEventHandler(final EventHandler handler)
    {
        Thread worker = new Thread("ThreadQueue-" + (workers.size() + 1)) {
            public void run()
            {
                Object obj;
                while ((obj = take()) != null)
                {
                    try
                    {
                        handler.handleEvent(obj);
                    }
                    finally
                    {
                        finished();
                    }
                }
            }
        };
        worker.setDaemon(daemon);
        worker.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Thread.NORM_PRIORITY + threadBoost)));
        workers.add(worker);
        worker.start();
    }

    /**
     * Queues an object for the next free worker.
     */
    public synchronized void addObject(Object obj)
    {
        objects.add(obj);
        notifyAll();
    }

    private synchronized Object take()
    {
        while (objects.isEmpty() && !shutdown)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                return null;
            }
        }
        if (shutdown)
            return null;
        busy++;
        return objects.removeFirst();
    }

    private synchronized void finished()
    {
        busy--;
        notifyAll();
    }

    /**
     * Waits until every queued object has been handled.
     * @throws IllegalStateException when the waiting thread is interrupted
     */
    public synchronized void waitUntilDone()
    {
        while (!objects.isEmpty() || busy > 0)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for the thread queue");
            }
        }
    }

    /**
     * Stops the workers once they finish their current object, and waits for them to end.
     */
    public void shutdown()
    {
        synchronized (this)
        {
            shutdown = true;
            notifyAll();
        }
        try
        {
            while (!workers.isEmpty())
                ((Thread) workers.removeFirst()).join();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
