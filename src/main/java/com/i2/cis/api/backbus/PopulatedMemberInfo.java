package com.i2.cis.api.backbus;

import java.util.Collection;

/**
 * Provides an interface to a data descriptor object to provide an upstream source
 * details on the members it is expected to populate.
 */
public interface PopulatedMemberInfo
{
	/**
	 * Getter method that returns the collection of populated members.
	 * 
	 * @return the collection of populated members.
	 */
	public Collection getPopulatedMembers();
}
