/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

import com.i2.logistics.util.DependentObjectQueue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hands out import items in foreign-key order: an item only once the items loading the tables its
 * table references are completed. Thread-safe.
 */
public class ImportItemQueue
{
    private List items = new ArrayList();
    private DependentObjectQueue queue;

    /** Adds an item; all items are added before the first getNext. */
    public synchronized void add(ImportItemHolder holder)
    {
        items.add(holder.getImportItem());
    }

    /**
     * Waits until an item is ready.
     * @return the next item, or null when all are handed out
     */
    public ImportItemHolder getNext()
    {
        return (ImportItemHolder) getQueue().getNext();
    }

    /** Marks a handed-out item as loaded. */
    public void setCompleted(ImportItemHolder holder)
    {
        getQueue().dependentObjectCompleted(holder.getImportItem());
    }

    private synchronized DependentObjectQueue getQueue()
    {
        if (queue == null)
        {
            for (Iterator i = items.iterator(); i.hasNext();)
            {
                ImportItem item = (ImportItem) i.next();
                List dependsOn = new ArrayList();
                for (Iterator j = items.iterator(); j.hasNext();)
                {
                    ImportItem other = (ImportItem) j.next();
                    if (other != item && item.getReferencedTables().contains(other.getTableName()))
                        dependsOn.add(other);
                }
                item.setDependsOn(dependsOn);
            }
            queue = new DependentObjectQueue(items, 0);
        }
        return queue;
    }
}
