/*
 * Base for backbus session objects. backbusSetupSessionObject records a persistence flag and the
 * declared target and source names. The final add and remove methods keep live sets of the targets
 * and sources currently attached, and subclasses cannot change that bookkeeping. configure and
 * release do nothing beyond logging.
 */
package com.i2.cis.api.backbus;

import com.i2.cis.util.LogCategory;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractSessionObject extends BackBusObjectBase implements SessionObject
{
	private static final LogCategory _LOG = new LogCategory(AbstractSessionObject.class);
	private boolean _isPersistant;

	/**
	 * Stored as passed, not copied, so later changes by the caller show through the getters.
	 */
	private Set _targetNames;
	private Set _sourceNames;
	
	private Set _activeSources = new HashSet();
	private Set _activeTargets = new HashSet();
	
	public final void backbusSetupSessionObject(boolean persistant, Set targetNames, Set sourceNames)
	{
		this._isPersistant = persistant;
		this._targetNames = targetNames;
		this._sourceNames = sourceNames;
		
		_LOG.debug("SessionObject ", this.getName(), " isPersistant ?", persistant?Boolean.TRUE:Boolean.FALSE, " Targets :", targetNames, " Sources :", sourceNames);
	}
	
	public final void backbusAddTarget(Target target)
	{
		// A repeat add of an equal target leaves one entry, so a single remove clears it.
		this._activeTargets.add(target);
	}
	
	public final void backbusRemoveTarget(Target target)
	{
		this._activeTargets.remove(target);
	}

	public final void backbusAddSource(Source source)
	{
		this._activeSources.add(source);
	}
	
	public final void backbusRemoveSource(Source source)
	{
		this._activeSources.remove(source);
	}
	
	public void setName(String name)
	{
		_LOG.debug("Constructed SessionObject ", name);
		super.setName(name);
	}
	
	public void configure(Object config)
	{
		// Intentionally empty
	}
					
	public void release()
	{
		_LOG.debug("Released SessionObject ", this.name);
	}


	public boolean isPersistant()
	{
		return this._isPersistant;
	}

	public Set getTargetNames()
	{
		return this._targetNames;
	}

	public Set getSourceNames()
	{
		return this._sourceNames;
	}

	public Set getActiveTargets()
	{
		// Returns the live set rather than a copy, so callers see later adds and removes and can
		// change it directly.
		return this._activeTargets;
	}

	public Set getActiveSources()
	{
		return this._activeSources;
	}
}
