/*
 * Marker type for session objects used as target sessions; adds no methods.
 */
package com.i2.cis.api.backbus;

public interface TargetSession extends SessionObject
{
	
}
