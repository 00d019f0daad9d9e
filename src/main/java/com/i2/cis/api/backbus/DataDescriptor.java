package com.i2.cis.api.backbus;

import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.util.LogCategory;
import com.i2.logistics.util.HashCoder;
import com.i2.logistics.util.StringHelper;

import java.util.Collection;

/**
 * An instance of this class is passed into <code>Target.begin()</code> to describe the data to process.
 */
public class DataDescriptor
{
	private static final LogCategory LOG = new LogCategory(DataDescriptor.class);

	private String resourceID;
	private ParametersHolder parameters;
	private String cisTypeName;
	private Class dataClass;
	private Collection populatedMembers;

	public DataDescriptor(String resourceID, Class dataClass, String cisTypeName, ParametersHolder parameters)
	{
		// Trimmed so equals and hashCode ignore surrounding whitespace, e.g. " A1 " matches "A1".
		this.resourceID = StringHelper.safeTrim(resourceID);
		this.dataClass = dataClass;
		this.cisTypeName = cisTypeName;
		this.parameters = parameters;
	}

	/**
	 * @return the resourceID
	 */
	public String getResourceID()
	{
		return this.resourceID;
	}
	
	/**
	 * Getter method that returns the collection of populated members.
	 * 
	 * @return the collection of populated members.
	 */
	public Collection getPopulatedMembers()
	{
		// Null unless setPopulatedMembers was called; the constructor does not set it.
		return this.populatedMembers;
	}
	
	/**
	 * Setter method to set the Collection of populated members
	 * 
	 * @param populatedMembers
	 *            collection of populated members
	 */
	public void setPopulatedMembers(Collection populatedMembers)
	{
		this.populatedMembers = populatedMembers;
	}

	/**
	 * @return the dataClass
	 */
	public Class getDataClass()
	{
		return this.dataClass;
	}

	/**
	 * @return the cisTypeName
	 */
	public String getCISTypeName()
	{
		return this.cisTypeName;
	}

	public ParametersHolder getParameters()
	{
		return this.parameters;
	}

	public String toString()
	{
		return "DataDescriptor ResourceID :" + this.resourceID + " CISTypeName :" + this.cisTypeName + " DataClass :" + ((this.dataClass != null) ? this.dataClass.getName() : "null");
	}

	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		// Instances of subclasses also pass this check.
		if (!(obj instanceof DataDescriptor))
		{
			return false;
		}

		DataDescriptor rhs = (DataDescriptor) obj;

		// Only data class and resource id count; type name, parameters and populated members are
		// ignored. Classes compare by identity.
		return (this.dataClass == rhs.dataClass && BackBusUtil.stringEquals(this.resourceID, rhs.resourceID));
	}

	public int hashCode()
	{
		// Uses the same two fields as equals, with null hashing as 0, so equal descriptors hash
		// alike.
		return HashCoder.rehash((this.dataClass != null) ? this.dataClass.hashCode() : 0, (this.resourceID != null) ? this.resourceID.hashCode() : 0);
	}
}
