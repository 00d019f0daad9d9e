/*
 * Builds a StepQueue over a given collection of steps.
 */
package com.i2.cis.backbus;

import java.util.Collection;

public interface StepQueueFactory {

    public StepQueue createStepQueue(Collection steps);
}
