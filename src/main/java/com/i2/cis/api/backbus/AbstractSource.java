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

	/**
	 * The session object is ignored; only the one-argument configure runs.
	 */
	public void configure(Object context, SessionObject sessionObject)
	{
		this.configure(context);
		
	}

	public void configure(Object context)
	{
		// Intentionally empty
	}

	/**
	 * The CIS type name and data class arguments are dropped before delegating.
	 */
	public void configureResource(String resourceId, Object context, Map properties, String cisTypeName, Class dataClass)
	{
		this.configureResource(resourceId, context, properties);
	}

	public void configureResource(String resourceId, Object context, Map properties)
	{
		// Intentionally empty
	}
	
	public void release()
	{
		_LOG.debug("Released Source ", this.name);
	}

}
