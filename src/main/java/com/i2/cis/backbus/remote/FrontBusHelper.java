/*
 * Contract for running a named remote operation and releasing held resources.
 */
package com.i2.cis.backbus.remote;

public interface FrontBusHelper
{
    public Object executeOperation(String operationName, Object body);
    public void release();
}
