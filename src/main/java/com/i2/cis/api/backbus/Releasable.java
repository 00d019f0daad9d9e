package com.i2.cis.api.backbus;

/**
 * Extended by SessionObject and Source; Target does not extend this interface.
 */
public interface Releasable
{

	/**
	 * Signals backbus object should release.
	 * <p>
	 * This method will be called at the end of a pipeline execution.
	 * <p>
	 * This method is not called on a thread pool target object until the pipeline 
	 * is deployed and becomes active (target <code>begin()</code> method has been called ).
	 * <p>
	 * This method is not called on the Application Session Object until after 
	 * <code>Target.end()</code> has been called.
	 */
	public void release();
}
