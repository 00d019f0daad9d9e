package com.i2.cis.api.backbus;

import com.i2.cis.api.operation.OperationException;

/**
 * Separate capability; neither Source nor Target in this package extends it.
 */
public interface Preparable
{
	/**
	 * Prepares the data described by the descriptor.
	 * 
	 * @throws OperationException
	 */
	public void prepareData(DataDescriptor descriptor) throws OperationException;
}
