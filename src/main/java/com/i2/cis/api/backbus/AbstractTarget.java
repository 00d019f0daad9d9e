/*
 * Base for backbus targets that keeps the session object given at configure time and passes it
 * into the two-argument begin, which subclasses override to start work. process and end(Exception)
 * are left to subclasses. The no-argument end only logs.
 */
package com.i2.cis.api.backbus;

import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;

import java.util.Map;

public abstract class AbstractTarget extends BackBusObjectBase implements Target
{
	private static final LogCategory _LOG = new LogCategory(AbstractTarget.class);
	
	private SessionObject _privateSessionObject;

	public AbstractTarget()
	{
		super();
	}

	public void setName(String name)
	{
		_LOG.debug("Constructed Target ", name);
		super.setName(name);
	}
	
	public void configure(Object config, SessionObject sessionObject)
	{
		this.configure(config);
		// Kept for begin; if begin runs before this configure call, the session object passed on
		// is null.
		this._privateSessionObject = sessionObject;
	}
	
	public void configure(Object config)
	{
		// Intentionally empty
	}
	
	public void begin(DataDescriptor dataDescriptor) throws ResourceNotFoundException, OperationException
	{
		// Subclasses override the two-argument form to receive the stored session object.
		this.begin(dataDescriptor, this._privateSessionObject);
	}
	
	public void begin(DataDescriptor dataDescriptor, Object sessionObject) throws ResourceNotFoundException, OperationException
	{
		// Intentionally empty
	}
	
	/**
	 * The CIS type name and data class arguments are dropped.
	 */
	public void configureResource(String resourceId, Object config, Map parameters, String cisTypeName, Class dataClass)
	{
		this.configureResource(resourceId, config, parameters);
	}

	public void configureResource(String resourceId, Object config, Map parameters)
	{
		// Intentionally empty
	}

	public void end()
	{
		_LOG.debug("Target end ", this.name);
	}
	
}
