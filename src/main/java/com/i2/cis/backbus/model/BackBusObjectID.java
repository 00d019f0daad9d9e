package com.i2.cis.backbus.model;

import java.io.Serializable;

/**
 * Class represents the full name identification of a bakcbus object.  It contains:<p>
 *
 * 1. <code>String</code> The back bus object name.<br>
 * 2. <code>String</code> The back bus object type.<br>
 *
 */
public class BackBusObjectID implements Serializable {
    /**
     * Name and type together are the key used by equals and hashCode, both here and in
     * BackBusObjectDefinition.
     */
    private String name;
    private String backBusObjectType;

    public BackBusObjectID(String name, 
			   String backBusObjectType) {
	this.name = name;
	this.backBusObjectType = backBusObjectType;
    }

    public String getName() {
	return name;
    }
    
    public String getBackBusObjectType() {
	return backBusObjectType;
    }

    public boolean equals(Object obj) {
	if (this == obj)
	    return true;

	if(!(obj instanceof BackBusObjectID))
	  return false;
	
	final BackBusObjectID other = (BackBusObjectID) obj;

	// Both name and type must match. A subclass instance with the same pair also counts as equal.
	return name.equals(other.name) && 
	    backBusObjectType.equals(other.backBusObjectType);
    }
    
    public int hashCode() {
	int hc = backBusObjectType.hashCode();
	
	if (name != null)
	    hc <<= 16 + name.hashCode();
	
	return hc;
    }


}
