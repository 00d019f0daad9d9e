package com.i2.cis.api.backbus;

import java.util.Map;

public interface Configurable
{
	public void configure(Object context, SessionObject sessionObject);
	public void configureResource(String resourceId, Object context, Map props, String cisTypeName, Class dataClass);
}
