/*
 * Bundles an alias type, a local name and a remote name with the RemoteHost they refer to. The
 * values are fixed at construction and read back through getters and toString.
 */
package com.i2.cis.backbus.model;

import com.i2.cis.util.LogCategory;

import java.io.Serializable;

/**
 * <p>class holds information that describes how to locate the host
 * instance holding a web service port.</p>
 */
public class RemoteAlias implements Serializable {
    private static final LogCategory LOG = new LogCategory(RemoteHost.class);

    private String aliasType;
    private String name;
    private String remoteName;
    private RemoteHost remoteHost;

    public RemoteAlias(String aliasType,
		       String name,
		       String remoteName,
		       RemoteHost remoteHost) {
	this.aliasType = aliasType;
	this.name = name;
	this.remoteName = remoteName;
	this.remoteHost = remoteHost;
	// Runs after all four assignments, so anything built from this here sees the final values; in
	// toString, a null remoteHost prints as "null".
	LOG.debug("Created RemoteAlias ", this);
    }

    public String getAliasType() {
	return aliasType;
    }

    public String getName() {
	return name;
    }

    public String getRemoteName() {
	return remoteName;
    }

    public RemoteHost getRemoteHost() {
	return remoteHost;
    }
    
    public String toString() {
	return "Type:" + aliasType + " Name:" + name + " RemoteName:" + remoteName + " " + remoteHost;
    }
}
