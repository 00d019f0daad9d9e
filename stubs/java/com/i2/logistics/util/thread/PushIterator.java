/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.thread;

import com.i2.cis.util.CISExceptionUnchecked;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * An Iterator over the objects a producer thread pushes through its PushInterface. The buffer
 * between them holds at most bufferSize objects: push waits while it is full, and hasNext waits
 * until an object arrives or the producer is done. An exception the producer sets comes out of
 * hasNext and next, ahead of the objects still buffered, as CISExceptionUnchecked.
 */
public class PushIterator implements Iterator
{
    /**
     * The producer's side of a PushIterator.
     */
    public interface PushInterface
    {
        /**
         * Adds an object, waiting while the buffer is full.
         */
        void push(Object obj);

        /**
         * Ends the objects; calling it again does nothing.
         */
        void done();

        /**
         * Hands an exception to the consumer.
         */
        void setException(Exception e);
    }

    private final LinkedList buffer = new LinkedList();
    private final int bufferSize;
    private boolean done;
    private Exception exception;

    private final PushInterface pushInterface = new PushInterface() {
        public void push(Object obj)
        {
            synchronized (PushIterator.this)
            {
                while (buffer.size() >= bufferSize)
                    waitHere();
                buffer.add(obj);
                PushIterator.this.notifyAll();
            }
        }

        public void done()
        {
            synchronized (PushIterator.this)
            {
                done = true;
                PushIterator.this.notifyAll();
            }
        }

        public void setException(Exception e)
        {
            synchronized (PushIterator.this)
            {
                exception = e;
                PushIterator.this.notifyAll();
            }
        }
    };

    /**
     * @param bufferSize the most objects held between producer and consumer (at least 1)
     */
    public PushIterator(int bufferSize)
    {
        this.bufferSize = Math.max(1, bufferSize);
    }

    /**
     * @return the interface the producer pushes through
     */
    public PushInterface getPushInterface()
    {
        return pushInterface;
    }

    /**
     * Waits until an object arrives or the producer is done.
     * @throws CISExceptionUnchecked wrapping the exception the producer set
     */
    public synchronized boolean hasNext()
    {
        while (exception == null && buffer.isEmpty() && !done)
            waitHere();
        if (exception != null)
            throw new CISExceptionUnchecked(exception);
        return !buffer.isEmpty();
    }

    /**
     * @return the next pushed object
     * @throws CISExceptionUnchecked wrapping the exception the producer set
     */
    public synchronized Object next()
    {
        if (!hasNext())
            throw new NoSuchElementException();
        Object obj = buffer.removeFirst();
        notifyAll();
        return obj;
    }

    /**
     * Not supported.
     */
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    private void waitHere()
    {
        try
        {
            wait();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new CISExceptionUnchecked(e);
        }
    }
}
