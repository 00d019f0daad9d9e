/*
 * Callback with one no-argument method reporting that an operation completed.
 */
package com.i2.cis.backbus;

public interface OperationCompleteListener {

    public void operationComplete();

}
