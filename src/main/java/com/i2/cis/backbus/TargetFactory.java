/*
 * Creates a Target on demand; creation may throw OperationException.
 */
package com.i2.cis.backbus;

import com.i2.cis.api.backbus.Target;
import com.i2.cis.api.operation.OperationException;

public interface TargetFactory {
    public Target createTarget() throws OperationException;
}
