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
     * The metadata file name is resolved against base. BuilderMetadataHelper turns a base under
     * the working directory into a relative path first.
     */
    void includeTypes( String name, String base );
    /**
     * BuilderMetadataHelper returns false once the resolved path of the file is already recorded
     * as loaded, and it throws if the file cannot be opened.
     */
    boolean shouldIncludeTypes( String file, String base );

    /**
     * The new/end naming pairs each opening callback in this interface with its matching end call.
     */
    void newSessionObject( String name, String base, String role );
    void endSessionObject();

    void newTarget( String name, String role );
    void endTarget();

    void newResource( String name, String role );
    /**
     * The definition is a DOM element still attached to the parsed configuration tree.
     * ConfUtil.cleanDOMElement copies it out.
     */
    void resourceSetDefinitionData( Element def, String type );
    void resourceAddParameter( String key, String value );
    void endResource();

    void newSource( String name, String role );
    void endSource();

    void newDataTransfer( String role );
    void dataTransferAddFixedParameter( String key, Element value );
    /**
     * The thread count is passed as an unparsed string.
     */
    void dataTransferSetThreadCount( String threads );

    void newInformaticaSession( String informaticaFolder,
                                                  String informaticaWorkflow,
                                                  String informaticaWorklet,
                                                  String informaticaSession );
    void endInformaticaSession();

    void newInformaticaParameterWorklet( String name );
    void newInformaticaParameterSession( String name );
    void newInformaticaParameter( String role,
                                  String copyConfig,
                                  String IDP,
                                  String BPEL,
                                  String websvc );
    void endInformaticaParameter();

    void newSourceMapping( String type, String name, String informaticaXform );
    void newTargetMapping( String informaticaXform, String type, String name );
    void newField( String field, String value );

    void newInformaticaSourceConfig( String type,
                                                      String workflow,
                                                      String lowerLevel,
                                                      String parent,
                                                      String session,
                                                      String timeFormat,
                                                      String preparedStatement );
    void newInformaticaTargetConfig( String type,
                                                         String expectedRowCount,
                                                         String discardRows,
                                                         String session );

    void newStep( String informaticaXform, String configXform, String target, String jmsQueue, String informaticaEvent, String bpelPart );
    void stepAddDependency( String depOn );
    void endStep();

    void endDataTransfer();

    void newConfiguration( String type );
    void configurationSetData( String x, String role, Element component, String xml );
    void endConfiguration();

    void endSourceMapping();
    void endTargetMapping();

    /**
     * All global settings arrive as strings, and converting any numbers is left to the
     * implementation.
     */
    void setGlobalSettings( String informaticaURL,
                                   String EAIHostQueueHost,
                                   String logging,
                                   String EAIHostQueuePort,
                                   String attachmentQueueHost,
                                   String cmodeURL,
                                   String numSelReRunThreads,
                                   String numSelErrThreads,
                                   String maxTimeFromFile,
                                   String errorQueueHost,
                                   String errorQueuePort );
    void setErrorLogInfo( String errFile, String name, String minLevel, String grouping, String actionList, String errorLogURL, String reRunFrom );


    /**
     * The begin/end pair brackets newTargetAlias and newSourceAlias.
     */
    void beginRemoteAliases();
    void newTargetAlias( String source, String name, String code, String listener);
    void newSourceAlias( String target, String name, String code, String enquire );
    void endRemoteAliases();

} // Builder
