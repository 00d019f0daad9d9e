/*
 * Gives every Builder callback an empty body, so a subclass overrides only the calls it needs and
 * inherits no-ops for the rest. DocumentLoader.loadBackBus hands the builder to the configuration
 * stylesheet as its "builder" parameter, and the file's contents reach a subclass through these
 * calls. Values arrive as unparsed strings or DOM elements, and any conversion or checking is left
 * to the subclass. Only shouldIncludeTypes does anything: it answers true.
 */
package com.i2.cis.backbus.conf;

import org.w3c.dom.Element;

public abstract class AbstractBuilder implements Builder {
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#includeTypes(java.lang.String, java.lang.String)
     */
    public void includeTypes( String metadataFile, String base ) {}
    /**
     * Because this answers true for every file while includeTypes loads nothing, a subclass that
     * needs metadata must override both. BuilderMetadataHelper implements the pair and returns
     * false once a file's resolved path is among those it has already loaded.
     */
    public boolean shouldIncludeTypes( String metadataFile, String base ) { return true; }

    public void newSessionObject( String name, String className, String persistent ) {}

    public void endSessionObject() {}

    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#newTarget(java.lang.String, java.lang.String)
     */
    public void newTarget( String name, String className ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endTarget()
     */
    public void endTarget() {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#newResource(java.lang.String, java.lang.String)
     */
    public void newResource( String name, String cisType ) {}
    /**
     * def is a DOM element that is still attached to the source tree. ConfUtil.toJDOM or
     * toJDOMElement imports it into a fresh document when a subclass needs a detached JDOM copy.
     */
    public void resourceSetDefinitionData( Element def, String type ) {}
    public void resourceAddParameter( String name, String xsdDataType ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endResource()
     */
    public void endResource() {}

    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#newSource(java.lang.String, java.lang.String)
     */
    public void newSource( String name, String className ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endSource()
     */
    public void endSource() {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#newDataTransfer(java.lang.String)
     */
    public void newDataTransfer( String name ) {}
    /**
     * threads arrives as a string, so the subclass must parse it and handle an empty or
     * non-numeric value.
     */
    public void dataTransferSetThreadCount( String threads ) {}
    public void dataTransferAddFixedParameter( String key, Element value ) {}

    public void newInformaticaSession( String name,
                                 String folderName,
                                 String debug,
                                 String taskType ) {
    }
    public void endInformaticaSession() {
    }
    public void newInformaticaParameter( String name,
                                      String type,
                                      String informaticaName,
                                      String folderName,
                                      String workflowName ) {
    }
    /**
     * The worklet and session variants take only a name, while newInformaticaParameter also
     * carries type, folder and workflow. There is one endInformaticaParameter and no separate end
     * method for the worklet or session forms.
     */
    public void newInformaticaParameterWorklet( String name ) { }
    public void newInformaticaParameterSession( String name ) { }
    public void endInformaticaParameter() { }

    /**
     * Source and target mappings take the same three identifiers and are closed by
     * endSourceMapping and endTargetMapping, declared further down. newField receives its sequence
     * as a string.
     */
    public void newSourceMapping( String informaticaId, String interfaceId, String resourceId ) {}
    public void newTargetMapping( String informaticaId, String interfaceId, String resourceId ) {}
    public void newField( String name, String sequence ) {}
    /**
     * The source and target configs differ only in their last settings: the source takes
     * writeHeadings and three date and time formats, and the target takes parseHeadings.
     */
    public void newInformaticaSourceConfig( String fieldDelimiterChar,
                                          String quotedChar,
                                          String trimWhiteSpace,
                                          String writeHeadings,
                                          String dateFormat,
                                          String dateTimeFormat,
                                          String timeFormat ) {
    }
    public void newInformaticaTargetConfig( String fieldDelimiterChar,
                                          String quotedChar,
                                          String trimWhiteSpace,
                                          String parseHeadings ) {
    }
    /**
     * Source, target and their resources are named by plain string identifiers, and nothing here
     * checks that they exist.
     */
    public void newStep( String name, String sourceName, String targetName, String sourceResourceID, String targetResourceID, String dataTypeName ) {}
    /**
     * depOn is a single string per call, so several dependencies mean several calls.
     */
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
    public void newConfiguration( String name ) {}
    /**
     * xml is the configuration body as a DOM element; type and schemaType are passed on unread.
     */
    public void configurationSetData( String name, String type, Element xml, String schemaType ) {}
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
     * Credentials, ports and flags all arrive as strings. During DocumentLoader.parse,
     * DocumentMassager.upCaseElements upper-cases the leading letters of the GlobalSettings child
     * elements before the stylesheet that feeds this builder runs.
     */
    public void setGlobalSettings( String ftpUserName,
                                   String ftpPassword,
                                   String ftpPortNumber,
                                   String ftpDisableServer,
                                   String informaticaUserName,
                                   String informaticaPassword,
                                   String informaticaConnectString,
                                   String informaticaExecutable,
                                   String informaticaParamFileDir,
                                   String diagnosticFlags,
                                   String informaticaVersion ) {
    }
    /**
     * The error log settings are unparsed strings, so a subclass must convert and check them
     * itself.
     */
    public void setErrorLogInfo( String errorLogDirectory, String errorStopCount, String abortDataTransferOnError, String disableErrorHandling, String errorLogHistoryCount, String includeStackTraceInLog, String deleteLogDirectoryOnStartup ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#beginRemoteAliases()
     */
    public void beginRemoteAliases() {}
    public void newTargetAlias( String name, String portType, String instanceID, String remoteName ) {}
    public void newSourceAlias( String name, String portType, String instanceID, String remoteName ) {}
    /* (non-Javadoc)
     * @see com.i2.cis.backbus.conf.Builder#endRemoteAliases()
     */
    public void endRemoteAliases() {}
}
