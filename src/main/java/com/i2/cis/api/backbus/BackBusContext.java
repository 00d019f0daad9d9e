package com.i2.cis.api.backbus;

public interface BackBusContext
{
	/**
	 * Lookup is keyed by both the session object name and the configuration name.
	 */
	public SessionObject getPersistantSessionObject(String sessionObjectName, String configurationName);
}
