package com.i2.cis.backbus.conf;

import org.w3c.dom.Element;

/**
 * No-op implementation of every Builder callback, so a subclass overrides only the events it
 * needs. Any callback it does not override is silently ignored.
 */
public abstract class AbstractBuilder implements Builder {
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#includeTypes(java.lang.String, java.lang.String)
     */
    public void includeTypes( String name, String base ) {}
    /**
     * Returning true means every requested types file is loaded again, unless a subclass keeps
     * track of what it has already included.
     */
    public boolean shouldIncludeTypes( String file, String base ) { return true; }

    /**
     * The new/end naming pairs this callback with endSessionObject. Neither one keeps any state
     * here.
     */
    public void newSessionObject( String name, String base, String role ) {}

    public void endSessionObject() {}

    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#newTarget(java.lang.String, java.lang.String)
     */
    public void newTarget( String name, String role ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endTarget()
     */
    public void endTarget() {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#newResource(java.lang.String, java.lang.String)
     */
    public void newResource( String name, String type ) {}
    /**
     * The definition stays a DOM element. ConfUtil can copy it into a fresh document or JDOM if a
     * subclass needs to keep it.
     */
    public void resourceSetDefinitionData( Element def, String type ) {}
    public void resourceAddParameter( String name, String value ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endResource()
     */
    public void endResource() {}

    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#newSource(java.lang.String, java.lang.String)
     */
    public void newSource( String name, String role ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endSource()
     */
    public void endSource() {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#newDataTransfer(java.lang.String)
     */
    public void newDataTransfer( String role ) {}
    /**
     * The thread count arrives as the raw string from the configuration, and this default neither
     * parses nor checks it.
     */
    public void dataTransferSetThreadCount( String threads ) {}
    public void dataTransferAddFixedParameter( String key, Element value ) {}

    /**
     * The three session-related callbacks below receive their identifiers as plain strings, and
     * none of them records anything.
     */
    public void newInformaticaSession( String folder,
                                 String workflow,
                                 String lowerLevel,
                                 String session ) {
    }
    public void endInformaticaSession() {
    }
    public void newInformaticaParameter( String worklet,
                                      String websvc,
                                      String name,
                                      String session,
                                      String value ) {
    }
    public void newInformaticaParameterWorklet( String name ) { }
    public void newInformaticaParameterSession( String name ) { }
    public void endInformaticaParameter() { }

    public void newSourceMapping( String type, String name, String informaticaXform ) {}
    public void newTargetMapping( String informaticaXform, String type, String name ) {}
    public void newField( String field, String value ) {}
    public void newInformaticaSourceConfig( String type,
                                          String workflow,
                                          String lowerLevel,
                                          String parent,
                                          String session,
                                          String timeFormat,
                                          String preparedStatement ) {
    }
    public void newInformaticaTargetConfig( String type,
                                          String expectedRowCount,
                                          String discardRows,
                                          String session ) {
    }
    /**
     * Each step argument is passed through as a string. Dependencies come separately through
     * stepAddDependency, one call per name.
     */
    public void newStep( String informaticaXform, String configXform, String target, String jmsQueue, String informaticaEvent, String bpelPart ) {}
    public void stepAddDependency( String depOn ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endStep()
     */
    public void endStep() {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endDataTransfer()
     */
    public void endDataTransfer() {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#newConfiguration(java.lang.String)
     */
    public void newConfiguration( String sourceName ) {}
    public void configurationSetData( String manager, String managerType, Element dataElement, String group ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endConfiguration()
     */
    public void endConfiguration() {}

    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endSourceMapping()
     */
    public void endSourceMapping() {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endTargetMapping()
     */
    public void endTargetMapping() {}
    /**
     * Every global setting, including the password, arrives as a plain string. This default
     * neither stores nor logs any of them.
     */
    public void setGlobalSettings( String ftpServer,
                                   String port,
                                   String directory,
                                   String transferMode,
                                   String userName,
                                   String password,
                                   String WMQClientPort,
                                   String WMQClientHost,
                                   String WMQQueue,
                                   String WMQClientCCSID,
                                   String WMQChannel ) {
    }
    /**
     * Retries, frequency and runner counts are unparsed strings, so a subclass must convert and
     * check them itself.
     */
    public void setErrorLogInfo( String file, String queue, String retries, String retryFrequency, String messageRunners, String sendMail, String backup ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#beginRemoteAliases()
     */
    public void beginRemoteAliases() {}
    /**
     * These alias callbacks ignore their arguments here, and they are never checked against any
     * declared source or target.
     */
    public void newTargetAlias( String source, String name, String code, String listener ) {}
    public void newSourceAlias( String target, String name, String code, String enquire ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endRemoteAliases()
     */
    public void endRemoteAliases() {}
}
