package com.i2.cis.backbus.remote;

import com.i2.cis.api.backbus.beans.SegRemoteHandle;
import com.i2.cis.api.backbus.beans.SegSessionDescriptor;
import com.i2.cis.backbus.model.RemoteAlias;
import com.i2.cis.backbus.model.RemoteHost;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.util.LogCategory;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * One helper per remote host. It holds the shared FrontBusHelper, a single session handle and the
 * data transfer session handles keyed by session key.
 */
class RemoteHostHelper {
	private static final LogCategory LOG = new LogCategory(RemoteHostHelper.class);
	
	// contains a RemoteAliasHelper for each remote alias
	private Map remoteAliasIndex = new Hashtable();

	private RemoteHost remoteHost;	

	private MetadataTypes metadataTypes;

	private FrontBusHelperFactory cisHelperFactory;
	private FrontBusHelper cisHelper;
	// a SEG Remote Session Handle, to be used by TargetIterators/SourceIterators
	private SegRemoteHandle sessionHandle;
	
	// SEG Remote Data Transfer Session Handles
	// index = sessionKey
	private Map dataTransferSessions = new HashMap();

	/**
	 * @param factory
	 * @param metadata
	 * @param definition
	 */
	RemoteHostHelper(FrontBusHelperFactory factory,MetadataTypes metadata, RemoteHost definition) {
		super();

		cisHelperFactory = factory;
		this.metadataTypes = metadata;
		this.remoteHost = definition;

		// create the reusable CISHelper for remote access
		cisHelper = factory.create( definition.getPortType(), definition.getInstanceID(), null, null, true);	
	}
	
	RemoteAliasHelper getRemoteAliasHelper( RemoteAlias remoteAlias ) {
		// Locks on the alias instance, so lookups for different aliases do not block each other.
		// The Hashtable keeps each single get and put atomic.
		synchronized( remoteAlias ) {
			RemoteAliasHelper helper = (RemoteAliasHelper)remoteAliasIndex.get( remoteAlias );
			if( helper == null ) {
				helper = new RemoteAliasHelper(this, cisHelperFactory, metadataTypes, remoteAlias);
			}
			remoteAliasIndex.put( remoteAlias, helper);
			
			return helper;
		}
	}
	
	/**
	 * Only the first call for a sessionKey creates a handle. Later calls, until release(), return the
	 * cached one and ignore configurationName and flexFields.
	 */
	synchronized SegRemoteHandle getDataTransferSessionHandle(String sessionKey, String configurationName, Map flexFields)
	{
		SegRemoteHandle retval = (SegRemoteHandle) dataTransferSessions.get(sessionKey);		
		if( retval != null)
			return retval;
			
		retval = createDataTransferSessionHandle( configurationName, flexFields);	
	
		dataTransferSessions.put( sessionKey, retval);
		return retval;
	}
	
	/**
	 * The session is created once per host, so only the first configurationName counts. Once
	 * release() clears the handle, the next call opens a new session.
	 */
	synchronized SegRemoteHandle getSessionHandle( String configurationName) {
		if( sessionHandle == null ) {
			LOG.debug("creating Session handle");
			SegSessionDescriptor descriptor = new SegSessionDescriptor();
			descriptor.setConfigurationName( configurationName );
			sessionHandle = (SegRemoteHandle)this.cisHelper.executeOperation("createSession", descriptor);
		}
		return sessionHandle;
	}
	
	/**
	 * return a new handle with the same flex fields, handle ID and session ID
	 */
	SegRemoteHandle copyHandle(SegRemoteHandle fromHandle) {
		SegRemoteHandle handle = new SegRemoteHandle();

		handle.setFlexFields(fromHandle.getFlexFields());

		handle.setHandleID(fromHandle.getHandleID());
		handle.setSessionID(fromHandle.getSessionID());
		
		return handle;
	}
	
	/**
	 * @param configurationName
	 * @param flexFields
	 * @return a new DataTransferSession handle
	 */
	SegRemoteHandle createDataTransferSessionHandle(String configurationName, Map flexFields) {

		LOG.debug("createDataTransferSessionHandle parameters:", flexFields);
		// Works on a copy, so setting the flex fields below affects the copy and not the cached
		// session handle.
		SegRemoteHandle sessHandle = copyHandle( getSessionHandle(configurationName));
	
		// pass parameters as flexFields of the copied session handle
		sessHandle.setFlexFields(flexFields);
		
		return (SegRemoteHandle)this.cisHelper.executeOperation("createDataTransferSession", sessHandle);	
	}
	
	
	/**
	 * @param remotehandle
	 */
	public void releaseDataTransferSession(SegRemoteHandle remotehandle) {
		this.cisHelper.executeOperation("releaseDataTransferSession", remotehandle);	
	}
	
	/**
	 * Closes the session and releases the helper
	 */
	public void release() {
		// The finally block clears the handles and releases the helper even when closeSession
		// throws or no session was opened.
		try {
			if( sessionHandle != null) {
				this.cisHelper.executeOperation("closeSession", sessionHandle);
			}
		}
		finally {
			sessionHandle = null;
			dataTransferSessions.clear();
			this.cisHelper.release();
		}
	}

}
