/*
 * A releasable session object that takes a single configuration object.
 */
package com.i2.cis.api.backbus;

public interface SessionObject extends Releasable
{
	public void configure(Object config);
}
