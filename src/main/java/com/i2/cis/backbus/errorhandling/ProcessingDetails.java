/*
 * Records the outcome of a processing run as a tree of nodes. Each node is identified by a type
 * and a name and holds its own exceptions, counters, state flags and a timer. Child nodes are
 * created only through getChild, which links each child to its parent. That link lets fail() add
 * to the failure count of every ancestor, taking locks child first and then upward. Exception
 * totals are not stored; they are summed on demand by recursing down the tree.
 */
package com.i2.cis.backbus.errorhandling;

import com.i2.cis.util.Pair;
import com.i2.logistics.util.BatchException;
import com.i2.logistics.util.ElapsedTimer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProcessingDetails implements Serializable
{
      public static final String StepType = "Step";
      public static final String DataTransferType = "DataTransfer";
      public static final String SessionType = "InformaticaSession";
      public static final String TargetMappingType = "TargetMapping";
      public static final String SourceMappingType = "SourceMapping";
      private String theType;
      private String name;
      /**
       * Keeps children in creation order; childrenIndex holds the same nodes keyed by a Pair of
       * type and name, so the two always change together inside getChild.
       */
      private List/*ProcessingDetails*/ children = new LinkedList();
      private List/*Exceptions*/ exceptions = new LinkedList();
      private Map/*Identification-ProcessingDetails*/ childrenIndex = new HashMap();
      private boolean failed;
      private boolean abandoned;
      private boolean started;
      private int childFailureCount;
      private int processedCount;
      /**
       * Counts exceptions beyond the one stored entry for a BatchException, so totals reflect
       * every inner exception without storing each one.
       */
      private int additionalExceptionCount;
      private ProcessingDetails parent;
      /**
       * Null while the timer is running; holds the frozen reading once stopTimer has run.
       */
      private Double elapsedSeconds;
      private ElapsedTimer timer;

      public ProcessingDetails( String theType, String name )
      {
         this.theType = theType;
         this.name = name;
         this.timer = new ElapsedTimer();
      }

      /**
       * Used only by getChild, so every node with a parent was created and indexed by that parent.
       */
      private ProcessingDetails( String theType, String name, ProcessingDetails parent )
      {
         this( theType, name );
         this.parent = parent;
      }

      public String getName()
      {
         return this.name;
      }

      public String getType()
      {
         return this.theType;
      }

      public synchronized void incrementProcessedCount()
      {
         processedCount++;
      }

      public synchronized int getProcessedCount()
      {
         return this.processedCount;
      }

      public synchronized void abandon()
      {
         this.abandoned = true;
      }

      public synchronized boolean isAbandoned()
      {
         return this.abandoned;
      }

      public synchronized void start()
      {
         this.started = true;
      }

      public synchronized boolean isStarted()
      {
         return this.started;
      }

      /**
       * Marks only this node failed; its own childFailureCount is untouched, while each ancestor
       * gains one. For root, a, b with b.fail(), a and root each reach 1.
       */
      public synchronized void fail()
      {
         this.failed = true;
         if (parent != null)
         {
            parent.failChild();
         }
      }

      public synchronized boolean isFailed()
      {
         return this.failed;
      }

      /**
       * Recurses to the root, so a node counts failures at any depth below it, and calling fail()
       * twice on one node adds two.
       */
      private synchronized void failChild()
      {
         this.childFailureCount++;
         if (parent != null)
         {
            parent.failChild();
         }
      }

      public synchronized int getChildFailureCount()
      {
         return childFailureCount;
      }

      /**
       * Recursive over the whole subtree. Each child's total already includes its own descendants.
       * The children are copied under this node's lock and counted outside it, so no lock is
       * taken parent first, then child.
       */
      public int getChildExceptionCount()
      {
         int exceptionCount = 0;
         List copy;
         synchronized (this)
         {
            copy = new ArrayList( children );
         }
         for (Iterator it = copy.iterator(); it.hasNext();)
         {
            ProcessingDetails child = (ProcessingDetails) it.next();
            exceptionCount += child.getTotalExceptionCount();
         }
         return exceptionCount;
      }

      public synchronized void incrementAdditionalExceptionCount(int incr)
      {
         this.additionalExceptionCount += incr;
      }

      public synchronized int getExceptionCount()
      {
         return exceptions.size();
      }

      public int getTotalExceptionCount()
      {
         int childExceptionCount = getChildExceptionCount();
         // Child totals are gathered before this lock is taken, so the lock is not held while
         // descending.
         synchronized (this)
         {
            return getExceptionCount() + childExceptionCount +
                  additionalExceptionCount;
         }
      }

      public synchronized ProcessingDetails getChild( String theType, String name )
      {
         // A repeated type and name returns the existing child rather than a new one; only a first
         // request creates, indexes and appends a node.
         Pair identification = new Pair( theType, name );
         ProcessingDetails detail = (ProcessingDetails) childrenIndex.get( identification );
         if (detail == null)
         {
            detail = new ProcessingDetails( theType, name, this );
            childrenIndex.put( identification, detail );
            children.add( detail );
         }
         return detail;

      }

      public synchronized int addException( Exception exception )
      {
         exceptions.add( exception );
         // A BatchException reporting N inner exceptions is stored once and adds N - 1 extra, so
         // it counts as N; for N = 5 that is 1 stored plus 4. A count of 0 or 1 adds nothing.
         if (exception instanceof BatchException)
         {
            int detailExceptionCount = ((BatchException) exception).getExceptionCount();
            if (detailExceptionCount > 1)
               incrementAdditionalExceptionCount( detailExceptionCount - 1 );
         }
         // Returns the number of stored entries, not the total including extra or child counts.
         return exceptions.size();
      }

      /**
       * Returns the node's own list itself, without taking the lock.
       */
      public List getChildren()
      {
         return children;
      }

      public List getExceptions()
      {
         return exceptions;
      }

      public synchronized void resetTimer()
      {
         // Clearing the frozen value lets a later stopTimer freeze a new reading.
         this.timer = new ElapsedTimer();
         this.elapsedSeconds = null;
      }

      public synchronized void stopTimer()
      {
         // Only the first call after construction or reset freezes the time; later calls keep that
         // value.
         if (this.elapsedSeconds == null)
            this.elapsedSeconds = new Double( this.timer.elapsedSeconds() );
      }

      public synchronized double getElapsedSeconds()
      {
         if (this.elapsedSeconds == null)
         {
            return this.timer.elapsedSeconds();
         }
         else
         {
            return this.elapsedSeconds.doubleValue();
         }
      }
}
