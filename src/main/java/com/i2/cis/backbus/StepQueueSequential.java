/*
 * Delegates step ordering to a DependentObjectQueue built from the steps and the thread limit;
 * getNext and stepCompleted forward to it. The one-argument constructor passes a thread limit of
 * 0, and getThreadLimit reports the limit as given.
 */
package com.i2.cis.backbus;

import com.i2.cis.util.LogCategory;
import com.i2.logistics.util.DependentObjectQueue;

import java.util.Collection;

public class StepQueueSequential extends AbstractStepQueue {
    final static LogCategory LOG = new LogCategory(StepQueueSequential.class);

    int maxThreads;

    DependentObjectQueue depoQueue;
    
    public StepQueueSequential(Collection steps) {
        this(steps,0);
    }

    public StepQueueSequential(Collection steps,int threadLimit) {
        this.maxThreads = threadLimit;
        depoQueue = new DependentObjectQueue(steps,threadLimit);
    }

    public int getThreadLimit() {
        return maxThreads;
    }

    public StepBase     getNext() {
        return (StepBase) depoQueue.getNext();
    }

    public void         stepCompleted(StepBase step) {
        depoQueue.dependentObjectCompleted(step);
    }

}
