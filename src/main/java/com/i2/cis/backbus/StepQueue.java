/*
 * Hands out steps to run, records their completion, and reports a thread limit.
 */
package com.i2.cis.backbus;

public interface StepQueue {
    public int           getThreadLimit();
    public StepBase      getNext();
    public void          stepCompleted(StepBase step);
}
