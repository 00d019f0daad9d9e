package com.i2.cis.api.backbus;

import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.OperationException;

/**
 * Extends Configurable only, not Releasable.
 */
public interface Target extends Configurable
{
	/**
	 * Called at the beginning of the process execution to signal target initialisation.
	 * The target is responsible for throwing an error if any of the resources specified by
	 * the descriptor are unavailable.
	 */
	public void begin(DataDescriptor descriptor) throws ResourceNotFoundException, OperationException ;
	public void process(DataElement element) throws OperationException;
	/**
	 * AbstractTarget's no-argument end does not implement this; concrete targets must.
	 */
	public void end(Exception e) throws OperationException;
}
