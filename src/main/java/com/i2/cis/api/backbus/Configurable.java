/*
 * Configuration hooks: one for the whole object along with its session object, and one per
 * resource id.
 */
package com.i2.cis.api.backbus;

import java.util.Map;

public interface Configurable
{
	public void configure(Object config, SessionObject sessionObject);
	public void configureResource(String resourceId, Object config, Map parameters, String cisTypeName, Class dataClass);
}
