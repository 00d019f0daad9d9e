/*
 * Lets an implementor receive a collection of steps to optimize for.
 */
package com.i2.cis.backbus;

import java.util.Collection;

public interface OptimizeForStepsInDataTransfer {
    public void optimizeForSteps(Collection steps);

}
