/*
 * Declares the callbacks through which a loaded BackBus configuration file is handed, piece by
 * piece, to an implementation; DocumentLoader.loadBackBus passes the builder to the configuration
 * stylesheet as a transformer parameter. Most sections have a newX and an endX method, with set
 * and add methods declared beside them, while global and error-log settings each arrive in a
 * single call. AbstractBuilder supplies empty bodies for all of them.
 */
package com.i2.cis.backbus.conf;

import org.w3c.dom.Element;

/**
 * This Builder interface is implemented by builders
 * that receive the contents of a BackBus configuration file
 * while it is loaded.
 *
 */
public interface Builder {
    /**
     * base is the location against which metadataFile is resolved; BuilderMetadataHelper
     * normalizes it against the working directory.
     */
    void includeTypes( String metadataFile, String base );
    /**
     * BuilderMetadataHelper returns false when the resolved path is already among its loaded
     * files.
     */
    boolean shouldIncludeTypes( String metadataFile, String base );

    void newSessionObject( String name, String className, String persistent );
    void endSessionObject();

    void newTarget( String name, String className );
    void endTarget();

    void newResource( String name, String cisType );
    void resourceSetDefinitionData( Element def, String type );
    void resourceAddParameter( String name, String xsdDataType );
    void endResource();

    void newSource( String name, String className );
    void endSource();

    void newDataTransfer( String name );
    void dataTransferAddFixedParameter( String key, Element value );
    /**
     * Takes the thread count as text and leaves converting it to the implementation.
     */
    void dataTransferSetThreadCount( String threads );

    void newInformaticaSession( String name,
                                                  String folderName,
                                                  String debug,
                                                  String taskType );
    void endInformaticaSession();

    /**
     * The worklet and session forms take a name only, and no end method of their own is declared.
     */
    void newInformaticaParameterWorklet( String name );
    void newInformaticaParameterSession( String name );
    void newInformaticaParameter( String name,
                                  String type,
                                  String informaticaName,
                                  String folderName,
                                  String workflowName );
    void endInformaticaParameter();

    /**
     * The matching endSourceMapping and endTargetMapping are declared after the configuration
     * callbacks, not here.
     */
    void newSourceMapping( String informaticaId, String interfaceId, String resourceId );
    void newTargetMapping( String informaticaId, String interfaceId, String resourceId );
    void newField( String name, String sequence );

    void newInformaticaSourceConfig( String fieldDelimiterChar,
                                                      String quotedChar,
                                                      String trimWhiteSpace,
                                                      String writeHeadings,
                                                      String dateFormat,
                                                      String dateTimeFormat,
                                                      String timeFormat );
    void newInformaticaTargetConfig( String fieldDelimiterChar,
                                                         String quotedChar,
                                                         String trimWhiteSpace,
                                                         String parseHeadings );

    /**
     * Steps name their source, target and resources by plain string identifiers.
     */
    void newStep( String name, String sourceName, String targetName, String sourceResourceID, String targetResourceID, String dataTypeName );
    void stepAddDependency( String depOn );
    void endStep();

    void endDataTransfer();

    void newConfiguration( String name );
    /**
     * Carries the configuration body as a DOM element rather than as text.
     */
    void configurationSetData( String name, String type, Element xml, String schemaType );
    void endConfiguration();

    void endSourceMapping();
    void endTargetMapping();

    /**
     * All eleven settings arrive as strings in one call, so the implementation must parse ports
     * and flags itself.
     */
    void setGlobalSettings( String ftpUserName,
                                   String ftpPassword,
                                   String ftpPortNumber,
                                   String ftpDisableServer,
                                   String informaticaUserName,
                                   String informaticaPassword,
                                   String informaticaConnectString,
                                   String informaticaExecutable,
                                   String informaticaParamFileDir,
                                   String diagnosticFlags,
                                   String informaticaVersion );
    /**
     * The seven error-log settings also arrive as unparsed strings in one call.
     */
    void setErrorLogInfo( String errorLogDirectory, String errorStopCount, String abortDataTransferOnError, String disableErrorHandling, String errorLogHistoryCount, String includeStackTraceInLog, String deleteLogDirectoryOnStartup );


    /**
     * Unlike other sections, aliases open with begin rather than new, and each alias is a single
     * call with no end method.
     */
    void beginRemoteAliases();
    void newTargetAlias( String name, String portType, String instanceID, String remoteName);
    void newSourceAlias( String name, String portType, String instanceID, String remoteName );
    void endRemoteAliases();

} // Builder
