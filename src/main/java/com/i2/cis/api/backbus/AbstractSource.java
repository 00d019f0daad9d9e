/*
 * Base for backbus sources that logs naming and release and reduces the two-argument configure to
 * the one-argument form. getIterator is left to subclasses.
 */
package com.i2.cis.api.backbus;

import com.i2.cis.util.LogCategory;

import java.util.Map;

public abstract class AbstractSource extends BackBusObjectBase implements Source
{
	private static final LogCategory _LOG = new LogCategory(AbstractSource.class);

	public void setName(String name)
	{
		_LOG.debug("Constructed Source ", name);
		super.setName(name);
	}

	public void configure(Object config, SessionObject sessionObject)
	{
		// The session object is dropped, so sources built on this base never hold one; a subclass
		// that needs it must override this method.
		this.configure(config);
		
	}

	public void configure(Object config)
	{
		// Intentionally empty
	}

	/**
	 * The CIS type name and data class arguments are dropped before delegating.
	 */
	public void configureResource(String resourceId, Object config, Map parameters, String cisTypeName, Class dataClass)
	{
		this.configureResource(resourceId, config, parameters);
	}

	public void configureResource(String resourceId, Object config, Map parameters)
	{
		// Intentionally empty
	}
	
	public void release()
	{
		_LOG.debug("Released Source ", this.name);
	}

}
