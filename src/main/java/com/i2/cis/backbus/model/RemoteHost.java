/*
 * Records a port type and an instance ID, set once by the constructor. They are exposed through
 * getters and a toString that RemoteAlias.toString embeds.
 */
package com.i2.cis.backbus.model;

import com.i2.cis.util.LogCategory;

/**
 * <p>class holds information that describes how to locate instances of
 * Web Service ports.</p>
 */
public class RemoteHost implements java.io.Serializable {
    private static final LogCategory LOG = new LogCategory(RemoteHost.class);

    private String portType;
    private String instanceID;

    public RemoteHost(String portType,
		      String instanceID) {
	this.portType = portType;
	this.instanceID = instanceID;
	// Runs after both fields are assigned, so the logged object already holds them.
	LOG.debug("created RemoteHost ", this);
    }
    
    public String getPortType() {
	return portType;
    }
    
    public String getInstanceID() {
	return instanceID;
    }

    public String toString() {
	return "PortType:" + portType + " InstanceID:" + instanceID;
    }
}
