/*
 * Exposes the parameters a DataDescriptor carries as a map.
 */
package com.i2.cis.api.backbus;

import java.util.Map;

public interface ParametersHolder
{
	public Map getParametersAsMap();
}
