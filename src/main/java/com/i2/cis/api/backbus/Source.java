package com.i2.cis.api.backbus;

import com.i2.cis.api.operation.OperationException;

import java.util.Iterator;

/**
 * Gets its session object through Configurable and is released at pipeline end. AbstractSource
 * supplies configure and release but leaves getIterator to subclasses.
 */
public interface Source extends Configurable, Releasable
{
	/**
	 * Returns an iterator to iterate over the resources 
	 * based on the descriptor.
	 * <p>
	 * The iterator allows you to iterate one or more times over the same
	 * set of resources depending on what is required.
	 * <p>
	 * Each iterator is data equivalent. However, if the elements are
	 * i2 Entity objects, the new objects returned from <code>next()</code> 
	 * each time will be a different entity object.
	 * <p>
	 * It is the users responsiblilty to ensure that no entity objects are
	 * marked to be deleted by this process. 
	 * <p>
	 * Exceptions thrown from <code>next()</code> method are 
	 * <code>DataTupleException</code>
	 * <p>
	 * Exceptions thrown from <code>remove()</code> method are 
	 * <code>UnsupportedOperationException</code>
	 * 
	 * @throws OperationException for system related errors.
	 */
	public Iterator getIterator(DataDescriptor descriptor) throws OperationException;
	
	
}
