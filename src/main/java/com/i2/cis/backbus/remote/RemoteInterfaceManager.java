package com.i2.cis.backbus.remote;

import com.i2.cis.api.backbus.Target;
import com.i2.cis.api.backbus.beans.SegRemoteHandle;
import com.i2.cis.backbus.DataTransfer;
import com.i2.cis.backbus.StepQueue;
import com.i2.cis.backbus.model.RemoteAlias;
import com.i2.cis.backbus.model.RemoteHost;
import com.i2.cis.backbus.model.ResourceDefinition;
import com.i2.cis.operation.xml.MetadataTypes;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry point for remote access. It keeps one RemoteHostHelper per RemoteHost and sends every
 * alias call through the helper of that alias's host.
 */
public class RemoteInterfaceManager {
	Map remoteHostIndex = new Hashtable();  //contains a RemoteHostHelper for each remote host

	MetadataTypes metadataTypes;
	/**
	 * Each RemoteHostHelper keeps the factory it was built with. A factory set later only applies
	 * to hosts whose helper has not been created yet.
	 */
	FrontBusHelperFactory cisHelperFactory = new FrontBusHelperFactoryDefault();

	/**
	 * @param metadataTypes
	 */
	public RemoteInterfaceManager( MetadataTypes metadataTypes) {
		super();

		this.metadataTypes = metadataTypes;
	}

	/**
	 * @param factory
	 */
	public void setCISHelperFactory(FrontBusHelperFactory factory) {
		cisHelperFactory = factory;
	}

	 public ResourceDefinition getResourceDefinition(RemoteAlias def, String resourceID) {
		return getRemoteAliasHelper(def).getResourceDefinition(resourceID);
	}
	/**
	 * @param definition
	 * @return true, if the SEGInterfaceDefinition for the definition given has a StepQueue
	 */
	public boolean hasStepQueue(RemoteAlias definition) {
		return getRemoteAliasHelper(definition).getSegInterfaceDefinition().getHasStepQueue();
	}

	/**
	 * @param remoteAlias
	 * @param sessionKey
	 * @param configurationName
	 * @param flexFields
	 * @return a DataTransferSession handle for DataTransfer SessionKey
	 */
	public SegRemoteHandle getDataTransferSessionHandle( RemoteAlias remoteAlias, String sessionKey, String configurationName, Map flexFields) {
		// Sessions are cached per host. Aliases on the same host that pass the same sessionKey get
		// the same handle.
		RemoteHostHelper helper = getRemoteHostHelper( remoteAlias.getRemoteHost());
		return helper.getDataTransferSessionHandle(sessionKey, configurationName, flexFields);
	}

	/**
	 * @param handle
	 * @param def
	 * @return a RemoteTarget
	 */
	public Target getRemoteTarget(SegRemoteHandle handle, RemoteAlias def, String configurationName) {
		throw new UnsupportedOperationException("RemoteTargets are not supported");
	}

	/**
	 * @param definition
	 * @param transfer
	 * @return always null
	 */
	public StepQueue getStepQueue(RemoteAlias definition, DataTransfer transfer) {
		return null;
	}

	/**
	 * @param remoteAlias 
	 * @param handle
	 * @param resourceID
	 * @return an iterator for a remote source 
	 */
	public Iterator getSourceIterator(SegRemoteHandle handle, RemoteAlias remoteAlias, String resourceID, Object options) {
		return getRemoteAliasHelper(remoteAlias).getSourceIterator( handle, resourceID, options);
	}

	/**
	 * @param remoteHost
	 * @return the RemoteHostHelper for remoteHost, created on first use
	 */
	RemoteHostHelper getRemoteHostHelper(RemoteHost remoteHost) {
		// The lock covers lookup and insert together, so concurrent calls with the same RemoteHost
		// instance create only one helper. Calls with different host instances do not serialize.
		synchronized( remoteHost) {
			RemoteHostHelper helper = (RemoteHostHelper)remoteHostIndex.get( remoteHost );
			if( helper == null ) {
				helper = new RemoteHostHelper(cisHelperFactory, metadataTypes, remoteHost);
				remoteHostIndex.put( remoteHost, helper);
			}
			
			return helper;
		}
	}

	RemoteAliasHelper getRemoteAliasHelper(RemoteAlias remoteAlias) {
		// Alias helpers live inside the helper of the alias's host, so they share that host's
		// session.
		return getRemoteHostHelper(remoteAlias.getRemoteHost()).getRemoteAliasHelper( remoteAlias );
	}

}
