package com.i2.cis.backbus;

/**
 * Subclasses supply the remaining StepQueue methods and override getThreadLimit only to impose a
 * cap.
 */
abstract public class AbstractStepQueue implements StepQueue {

    /**
     * The maximum number of threads used for scheduling the Queue. Default implementation returns -1 so that
     * no maximum number of threads is applied.
     *
     * @see com.i2.cis.backbus.StepQueue#getThreadLimit()
     */
    public int getThreadLimit() {
        return -1;
    }

}
