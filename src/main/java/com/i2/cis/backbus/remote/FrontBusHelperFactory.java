/*
 * Builds a FrontBusHelper for one port type, instance, credentials and mode.
 */
package com.i2.cis.backbus.remote;

public interface FrontBusHelperFactory
{
	public FrontBusHelper create(String portType, String instanceID, String name,
                                 String password, boolean isStateful);
}
