/*
 * Holds the one BackBus built from a configuration file and passes operation, data transfer and
 * metadata requests through to it, while keeping a registry of remote session handlers keyed by
 * session id. A caller sets the configuration file and then calls connect, which builds the
 * BackBus once and marks the initializer connected. The delegating methods dereference that
 * BackBus, so they need a successful connect first. Sessions are registered, looked up by the id
 * inside a SegRemoteHandle and unregistered through one shared Hashtable.
 */
package com.i2.cis.backbus.adapter;

import com.i2.cis.api.backbus.BackBusContext;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.backbus.beans.DataTransferCommandList;
import com.i2.cis.api.backbus.beans.DynamicDataTransfer;
import com.i2.cis.api.backbus.beans.SegRemoteHandle;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializerBasic;
import com.i2.cis.backbus.BackBus;
import com.i2.cis.operation.xml.AdapterMetaInfo;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

public class BackBusCIS extends OperationInitializerBasic implements BackBusContext, AdapterMetaInfo {

  static final LogCategory LOG = new LogCategory(BackBusCIS.class);

  private static final boolean isDebugEnabled = LOG.isDebugEnabled();
  /**
   * Null until connect succeeds; shutdown and fetchMetaInfoAsXML check for null before using it.
   */
  private BackBus backBus;
  private String configurationFile;
  /**
   * Maps Integer session ids to RemoteSessionHandler instances; Hashtable synchronizes each call
   * and rejects a null key or value with a NullPointerException.
   */
  private Map sessionIndex =  new Hashtable();

  public BackBusCIS() {
  }

  public BackBus getBackBus() {
    return backBus;
  }

  public void shutdown() {
    if (backBus != null) {
      backBus.shutdown();
    }
  }

  public void registerSession(Integer id, RemoteSessionHandler sessionHandler) {
    // A second registration under the same id silently replaces the earlier handler.
    sessionIndex.put(id, sessionHandler);
  }

  public RemoteSessionHandler getSession(SegRemoteHandle segRemoteHandle)
                                                        throws OperationException {

    RemoteSessionHandler sessionHandler = (RemoteSessionHandler) sessionIndex.get(segRemoteHandle.getSessionID());

    // An unknown id is logged and reported as an OperationException instead of returning null, so
    // callers can use the result without a null check.
    if (sessionHandler == null) {

      LOG.error("Invalid SessionHandler ID:", segRemoteHandle.getSessionID());

      throw new OperationException("Invalid SessionHandler ID:" + segRemoteHandle.getSessionID());
    }

    return sessionHandler;
  }

  public void unregisterSession(Integer id) throws OperationException {
    // remove returns the old handler, so null means the id was never registered or was already
    // removed, and that is treated as an error.
    if (sessionIndex.remove(id) == null) {
      LOG.error("Invalid SessionHandler ID:", id);
      throw new OperationException("Invalid SessionHandler ID:" + id);
    }
  }

  public void connect() throws OperationException {

    // Repeated calls do nothing once a BackBus exists, so the configuration file is read only the
    // first time.
    if (backBus != null) {
      return;
    }

    try {
      LOG.debug("Constructing Backbus from:", configurationFile);
      LOG.debug("cis home:", CISSettings.getCISHome(), " cs app home:", CISSettings.getCISAppHome());

      backBus = new BackBus(configurationFile);

      // Set only after the constructor returns, so a failed build leaves both the inherited
      // connected flag and backBus unchanged.
      connected = true;

    } catch (FileNotFoundException e) {
      LOG.error("Error connecting to backbus. ", e.getMessage());
      // A missing configuration file is reported as a SystemConfigurationException, the same type
      // the next branch rethrows unchanged.
      throw new SystemConfigurationException(e);
    } catch (SystemConfigurationException e) {
      LOG.error("Error connecting to backbus. ", e.getMessage());
      throw e;
    }
  }

  void processCommandList(DataTransferCommandList commandList) throws OperationException {
    backBus.processCommandList(commandList);
  }

  void process(String operationName, String configurationName, Object parameterObject) throws OperationException {
    backBus.process(operationName, configurationName, parameterObject);
  }

  public void process(DynamicDataTransfer dynamicDataTransfer) throws OperationException {
    backBus.process(dynamicDataTransfer);
  }

  public void processMixed(Collection collection, String configurationName) throws
      OperationException, ResourceNotFoundException {
    backBus.processMixed(collection, configurationName);
  }

  public SessionObject getPersistantSessionObject(String sessionObjectName, String configurationName) {
    return backBus.getPersistantSessionObject(sessionObjectName, configurationName);
  }

  /**
   * Get the configurationFile property.
   * @return Returns configurationFile as a String
   */
  public String getConfigurationFile() {
    return configurationFile;
  }

  /**
   * Set the configurationFile property.
   * @param newConfigurationFile configurationFile
   */
  public void setConfigurationFile(String newConfigurationFile) {
    LOG.debug("setConfigurationFile:", newConfigurationFile);
    this.configurationFile = newConfigurationFile;
  }

  public String fetchMetaInfoAsXML() {

    try {

      // Before connect there is no metadata to report, so null is returned instead of XML.
      if (backBus == null) {
        return null;
      }

      return backBus.getDataTransferInfoListAsXML(false);
    } catch (RuntimeException e) {
      LOG.error("fetchMetaInfo failed. ", e.getClass().getName(), " Msg:", e.getMessage());

      if (LOG.isDebugEnabled()) {
        LOG.debug("StackTrace\n", StringUtil.getStackTraceString(e));
      }

      // The failure is only logged here; the same exception goes back to the caller.
      throw e;

    }

  }

}
