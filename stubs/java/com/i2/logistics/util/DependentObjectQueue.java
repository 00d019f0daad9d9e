/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Hands out DependentObjects in their given order, each only once all the objects of the queue it
 * depends on are completed. Dependencies outside the queue count as completed. Thread-safe:
 * getNext may wait on one thread while others report completions.
 */
public class DependentObjectQueue
{
    private final List waiting;
    private final Set running = new HashSet();
    private final int threadLimit;

    /**
     * @param objects the DependentObjects, in the order they are preferred
     * @param threadLimit the most objects handed out and not yet completed; 0 or less for no limit
     */
    public DependentObjectQueue(Collection objects, int threadLimit)
    {
        this.waiting = new LinkedList(objects);
        this.threadLimit = threadLimit;
    }

    /**
     * Waits while no waiting object is ready but one it may wait for is still running.
     * @return the next object whose dependencies are completed, or null when all are handed out
     * @throws IllegalStateException when the remaining objects depend on each other in a circle
     */
    public synchronized Object getNext()
    {
        while (!waiting.isEmpty())
        {
            if (threadLimit <= 0 || running.size() < threadLimit)
            {
                for (Iterator it = waiting.iterator(); it.hasNext();)
                {
                    DependentObject candidate = (DependentObject) it.next();
                    if (isReady(candidate))
                    {
                        it.remove();
                        running.add(candidate);
                        return candidate;
                    }
                }
                if (running.isEmpty())
                    throw new IllegalStateException("Circular dependencies among " + waiting);
            }
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for dependencies");
            }
        }
        return null;
    }

    private boolean isReady(DependentObject candidate)
    {
        for (Iterator it = candidate.getDependsOn().iterator(); it.hasNext();)
        {
            Object dependency = it.next();
            if (waiting.contains(dependency) || running.contains(dependency))
                return false;
        }
        return true;
    }

    /**
     * Marks a handed-out object as completed, so the objects depending on it may be handed out.
     */
    public synchronized void dependentObjectCompleted(DependentObject completed)
    {
        running.remove(completed);
        notifyAll();
    }
}
