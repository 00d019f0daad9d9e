package com.i2.cis.api.backbus;

import com.i2.cis.backbus.CISTypeInfo;

import java.util.List;

public class BackBusObjectBase implements NamedObject
{
	private CISTypeInfo _info;	
	private String _backBusObjectType;
	protected String name;

	/**
	 * Type info and object type are set before setName, so overriding setName methods can already
	 * use them.
	 */
	public final void backbusSetupBaseObject(String name, CISTypeInfo info, String backBusObjectType)
	{
		this._info = info;
		this._backBusObjectType = backBusObjectType;
		this.setName(name);
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Needs backbusSetupBaseObject first; until then the type info is null.
	 */
	public Class getCISTypeClass(String cisTypeName)
	{
		return this._info.getCISTypeClass(cisTypeName);
	}

	public List getCISTypeMembersList(String cisTypeName)
	{
		return this._info.getCISTypeMembersList(cisTypeName);
	}
	
	public String getName()
	{
		return this.name;
	}

	/**
	 * Null until backbusSetupBaseObject runs.
	 */
	public String getBackBusObjectType()
	{
		return this._backBusObjectType;
	}

	
	/**
	 * Does nothing more than base implementation from Object, but made final to prevent customizing.
	 * Further, this object does not override the hashCode() method, therefore multiple copies of this
	 * object must NOT be held in a HashSet or similar. 
	 */
	public final boolean equals(Object otherObject)
	{
		return this==otherObject;
	}
	
}
