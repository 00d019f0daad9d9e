package com.i2.cis.api.backbus;

public interface NamedObject
{

	/**
	 * Sets the object name
	 * <P>
 	 * The name is used by the backbus to reference objects.
 	 * Suggested name convention is as follows
	 * <ul>
	 *   <li>If source object is dependant on another object (classFor() property) then "parent.child" 
	 *   <li>otherwize "identifier"
	 * </ul>
	 * @param name the object name
	 */
	public void setName(String name);
	
	/**
	 * Expected to return the name last passed to setName, or null before any call.
	 */
	public String getName();
	
}
