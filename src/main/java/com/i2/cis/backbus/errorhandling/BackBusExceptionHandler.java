/*
 * Contract for handlers that log and count exceptions for a processing node, and that form a tree
 * through addChild, getDetails and getLogDir.
 */
package com.i2.cis.backbus.errorhandling;

import com.i2.cis.api.backbus.Releasable;
import com.i2.cis.api.operation.OperationException;

import java.io.File;

public interface BackBusExceptionHandler extends Releasable
{
	public void handleException( Object source, Exception exception, boolean continueOnError ) throws RuntimeException, OperationException;
	public void release();
	public ProcessingDetails getDetails();
	public File getLogDir();
	public void addChild(BackBusExceptionHandler child);
}
