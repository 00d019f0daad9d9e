package com.i2.cis.backbus.conf;

import com.i2.cis.util.LogCategory;
import com.i2.cis.xml.JDOMUtil;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Builder that records every call it receives as a "Command" element,
 * with one "Arg" child element per argument, in a JDOM document.
 */
public class LoggingBuilder
    implements Builder
{
    /**
     * This is public, yet here it only receives debug output from the path clean-up below.
     */
    public final static LogCategory LOG = new LogCategory( LoggingBuilder.class );

    // The document currently under construction.
    private final Document document;
    // The root element of the Document.
    private final Element rootElement;
    /**
     * Metadata questions are answered by this helper and the builder only records them. Apart from
     * the document, it is the only state this class keeps.
     */
    private BuilderMetadataHelper metadataHelper = new BuilderMetadataHelper();

    public LoggingBuilder() {
        // A fresh document gets a root named "BackBusConfiguration", and every Command is appended
        // directly under it.
        this(new Document( new Element("BackBusConfiguration")));
    }

    /** Construct a new LoggingBuilder. */
    public LoggingBuilder(final Document document)
    {
        // Set up the document to return
        this.document = document;
        // The root is read once, so commands keep going to this element even if the document's
        // root is replaced later. All commands are flat siblings, so begin and end pairs show
        // nesting only by their order.
        this.rootElement = this.document.getRootElement();
    }

    /** Return the Document being built by this builder. */
    public Document getDocument()
    {
        // This returns the live document, not a copy, and further builder calls keep appending to
        // it.
        return this.document;
    }

    /** Replaces the cs.app.home or user.dir directory in the path by a ${...} placeholder, if found. */
    private String cleanUpBaseForDisplay( final String originalUrl ) {
        // cs.app.home is tried first, and user.dir only when that fails, because &&
        // short-circuits. cleanupBase appends nothing on a miss, so the buffer is still empty when
        // the raw string is appended.
        StringBuffer buffy = new StringBuffer();
        if( ! cleanupBase( originalUrl, "cs.app.home", buffy ) && ! cleanupBase( originalUrl, "user.dir", buffy ) ) {
            LOG.debug("cleanUpBaseForDisplay returning raw string ",originalUrl);
            buffy.append( originalUrl );
        }

        return buffy.toString();
    }

    private boolean cleanupBase( final String originalUrl, final String propertyName, final StringBuffer buffy ) {
        // An unset property falls back to ".", the working directory.
        String value = System.getProperty( propertyName, "." );
        LOG.debug( propertyName, " = ", value );

        // Both sides use forward slashes so that a Windows path and a URL-style path can match.
        String base = new File(value).getAbsolutePath().replace( '\\', '/' );
        String normalizedUrl = originalUrl.replace( '\\', '/' );

        LOG.debug( "Looking for directory ", base, " in base string ", normalizedUrl );
        int index;
        // For example, with cs.app.home=C:\app, the url "file:/C:/app/conf/a.xml" gives base
        // "C:/app" and index 6, so the result is "${cs.app.home}/conf/a.xml". Any text before the
        // match, here "file:/", is dropped.
        if( (index = normalizedUrl.indexOf( base )) != -1 ) {
            LOG.debug("\tFound");
            // The index found in the normalised copy is applied to the original string. replace
            // swaps one char for one, so positions agree, and the tail keeps its original
            // separators.
            buffy.append("${").append(propertyName).append("}").append( originalUrl.substring( index + base.length(), originalUrl.length() ) );
            return true;
        }
        else {
            LOG.debug("\tNot found");
            return false;
        }
    }

    public void includeTypes( String metadataFile, String base ) {
        metadataHelper.includeTypes( metadataFile, base );
        // The helper gets the raw base; only the logged copy is shortened for display.
        logEvent( "includeTypes", metadataFile, cleanUpBaseForDisplay( base ) );
    }

    /** Ask whether a types file should be included.
      * @param metadataFile the name of the types file.
      * @param base the location the file name is resolved against.
      * @return the answer of the metadata helper for the file. */
    public boolean shouldIncludeTypes( String metadataFile, String base ) {
        // The call is logged before the helper is consulted, so it is recorded even if the helper
        // throws. The answer itself is not recorded.
        logEvent( "shouldIncludeTypes",metadataFile, cleanUpBaseForDisplay( base ) );
        return metadataHelper.shouldIncludeTypes( metadataFile, base );
    }


    /** Records the start of a new session object. */
    public void newSessionObject( String name, String className, String persistent) {
        logEvent( "newSessionObject", name, className, persistent );
    }
    /** Records the end of the current session object. */
    public void endSessionObject() {
        logEvent("endSessionObject");
    }


    /** Create a new target in the current session. */
    public void newTarget(final String name, final String className)
    {
        logEvent("newTarget", name, className);
    }

    /** An end tag for a new target. */
    public void endTarget()
    {
        logEvent("endTarget");
    }


    /** Create a new resource in the current session object. */
    public void newResource(final String name, final String cisType)
    {
        logEvent("newResource", name, cisType);
    }

    /**
     * Records the definition data of the current resource.
     * @param configuration The XML data for the defined resource set.
     * @param cisType The CIS type name of the definition data.
     */
    public void resourceSetDefinitionData(final org.w3c.dom.Element configuration, final String cisType) {
        // The whole configuration becomes a single Arg holding pretty-printed XML text.
        logEvent( "resourceSetDefinitionData",JDOMUtil.prettyPrint( ConfUtil.toJDOM( configuration ) ), cisType );
    }


    /** Add a parameter, with its type, to the resource. */
    public void resourceAddParameter(final String name, final String xsdDataType)
    {
        logEvent("resourceAddParameter", name, xsdDataType);
    }

    /** End the definition of a resource. */
    public void endResource()
    {
        logEvent("endResource");
    }


    /** Create a new source in the current session object. */
    public void newSource( String name, String className ) {
        logEvent("newSource", name, className);
    }

    /** Call this method to end an individual source. */
    public void endSource() {
        logEvent("endSource");
    }


    /** Create a new data transfer in the current session object. */
    public void newDataTransfer(final String name)
    {
        logEvent("newDataTransfer", name);
    }

    /** Call this method to set the thread count for a data transfer to the count. */
    public void dataTransferSetThreadCount(final String threadCount) {
        logEvent("dataTransferSetThreadCount", threadCount);
    }

    /** Set a fixed parameter of the data transfer from DOM data; a null element is recorded as "[null]". */
    public void dataTransferAddFixedParameter(final String key, final org.w3c.dom.Element parameterData)
    {
        // Only this method checks for null; the "[null]" text stands in for the missing element in
        // the Arg.
        logEvent("dataTransferAddFixedParameter", key, (parameterData !=null ? JDOMUtil.prettyPrint( ConfUtil.toJDOM( parameterData ) ) : "[null]") );
    }


    /** Create a new Informatica session in the current session object. */
    public void newInformaticaSession(final String name, final String folderName, final String debug, final String taskType)
    {
        logEvent("newInformaticaSession", name, folderName, debug, taskType);
    }

    /** An end tag for a new Informatica session. */
    public void endInformaticaSession()
    {
        logEvent("endInformaticaSession");
    }

    /** Create a new Informatica parameter. */
    public void newInformaticaParameter(final String name, final String type, final String informaticaName, final String folderName, final String workflowName)
    {
        logEvent("newInformaticaParameter", name, type, informaticaName, folderName, workflowName);
    }

    /** Set the worklet of the current Informatica parameter. */
    public void newInformaticaParameterWorklet(final String name)
    {
        logEvent("newInformaticaParameterWorklet", name);
    }

    /** Set the session of the current Informatica parameter. */
    public void newInformaticaParameterSession(final String name)
    {
        logEvent("newInformaticaParameterSession", name);
    }

    /** An end tag for a new Informatica parameter. */
    public void endInformaticaParameter()
    {
        logEvent("endInformaticaParameter");
    }

    public void newSourceMapping(final String informaticaId, final String interfaceId,final String resourceId) {
        // This gives the same result as the three-argument overload, because the array is handed
        // straight to the general form.
        logEvent("newSourceMapping",  new String[] { informaticaId, interfaceId,resourceId});
    }

    public void newTargetMapping(final String informaticaId, final String interfaceId,final String resourceId) {
        logEvent("newTargetMapping",  new String[] { informaticaId, interfaceId,resourceId});
    }

    /** Create a new target field in the current mapping. */
    public void newField(final String name, final String sequence) {
        logEvent("newField", name, sequence);
    }

    /** Call this method to end the current sourcemapping. */
    public void endSourceMapping() {
        logEvent("endSourceMapping");
    }
    /** Call this method to end the current targetmapping. */
    public void endTargetMapping() {
        logEvent("endTargetMapping");
    }

    /** Create a new Informatica source configuration. */
    public void newInformaticaSourceConfig(final String fieldDelimiterChar, final String quotedChar
                                          ,final String trimWhiteSpace,final String writeHeadings,final String dateFormat,final String dateTimeFormat, final String timeFormat)
    {
        logEvent("newInformaticaSourceConfig", fieldDelimiterChar, quotedChar,trimWhiteSpace,writeHeadings,dateFormat,dateTimeFormat, timeFormat );
    }

    /** Create a new Informatica target configuration. */
    public void newInformaticaTargetConfig(final String fieldDelimiterChar, final String quotedChar
                                          ,final String trimWhiteSpace,final String parseHeadings )
    {
        logEvent("newInformaticaTargetConfig", fieldDelimiterChar, quotedChar,trimWhiteSpace,parseHeadings);
    }


    /** Create a new step in the current data transfer. */
    public void newStep(final String name, final String sourceName, final String targetName, final String sourceResourceID, final String targetResourceID, final String dataTypeName)
    {
        logEvent("newStep", new String[] { name,sourceName,targetName,sourceResourceID,targetResourceID,dataTypeName });
    }

    /**Assign a dependency for a step. */
    public void stepAddDependency(final String dependencyName)
    {
        logEvent("stepAddDependency", dependencyName);
    }

    /** An end tag for a new step. */
    public void endStep()
    {
        logEvent("endStep");
    }

    /** Call this method to end the current data transfer. */
    public void endDataTransfer() {
        logEvent("endDataTransfer");
    }


    /** Create a new configuration in the current session object. */
    public void newConfiguration(final String name) { logEvent("newConfiguration", name); }
    /** Set configuration's data.  The elements should be configuration data elements. */
    public void configurationSetData(final String name,
                                               final String type,
                                               final org.w3c.dom.Element xml,
                                               final String schemaType )
    {
        // The element data is turned into one pretty-printed text Arg, in third position between
        // type and schemaType.
        logEvent("configurationSetData", new String[] { name, type, JDOMUtil.prettyPrint( ConfUtil.toJDOM( xml ) ), schemaType });
    }
    /** An end tag for a new configuration. */
    public void endConfiguration()
    {
        logEvent("endConfiguration");
    }

    /** Called to log the encountering of an event */
    protected void logEvent(final String eventName, final String [] args ) {

        // The Command is attached before its arguments are added, so document order always matches
        // call order. An empty args array produces a Command with no Arg children.
        Element command = new Element("Command");
        this.rootElement.addContent( command );

        command.setAttribute("name",eventName);
        for( int i=0; i<args .length; i++ ) { 
            Element arg = new Element("Arg");
            // There is one Arg per array element, in array order. Position is the only way to tell
            // arguments apart, so callers must keep a fixed order.
            command.addContent( arg );
            
            arg.setText( args[i] );
        }
    }

    /** Set GlobalSettings */
    public void setGlobalSettings(
			final String ftpUserName,
			final String ftpPassword,
			final String ftpPortNumber,
			final String ftpDisableServer,
			final String informaticaUserName,
			final String informaticaPassword,
			final String informaticaConnectString,
			final String informaticaExecutable,
			final String informaticaParamFileDir,
			final String diagnosticFlags,
			final String informaticaVersion ) {
        // Eleven values exceed the largest fixed overload, which takes nine, so an explicit array
        // is used. The order follows the parameter list.
        logEvent("setGlobalSettings",
			new String [] {
			ftpUserName, ftpPassword, ftpPortNumber, ftpDisableServer, informaticaUserName,
			informaticaPassword, informaticaConnectString, informaticaExecutable, informaticaParamFileDir, diagnosticFlags,
			informaticaVersion });
    }
    /** Set ErrorLogInfo */
    public void setErrorLogInfo(
			final String errorLogDirectory,
			final String errorStopCount,
			final String abortDataTransferOnError,
			final String disableErrorHandling,
			final String errorLogHistoryCount,
			final String includeStackTraceInLog,
			final String deleteLogDirectoryOnStartup ) {
		// There are seven values, so the fixed overload is used. The order follows the parameter
		// list.
		logEvent("setErrorLogInfo", errorLogDirectory, errorStopCount, abortDataTransferOnError,
				 disableErrorHandling, errorLogHistoryCount, includeStackTraceInLog, deleteLogDirectoryOnStartup );
    }

    /**
     * Begin and end markers are separate flat Commands, and the aliases between them belong to
     * this block only by position.
     */
    public void beginRemoteAliases() {
        logEvent("beginRemoteAliases");
    }

    public void newTargetAlias( String name, String portType, String instanceID, String remoteName ) {
        logEvent( "newTargetAlias",name, portType, instanceID, remoteName);
    }
    public void newSourceAlias( String name, String portType, String instanceID, String remoteName ) {
        logEvent( "newSourceAlias",name, portType, instanceID, remoteName);
    }
    public void endRemoteAliases() {
        logEvent("endRemoteAliases");
    }


    /** Called to log the encountering of an event */
    private void logEvent( final String eventName ) {
        // Every overload funnels into the protected array form, so overriding that one method
        // captures every event.
        logEvent(eventName, new String[] {} );
    }
    /** Called to log the encountering of an event */
    private void logEvent(final String eventName, final String arg) {
        logEvent(eventName,new String[] {arg} );
    }
    /** Called to log the encountering of an event */
    private void logEvent(final String eventName, final String arg0, final String arg1) {
        logEvent(eventName,new String[] {arg0,arg1} );
    }
    /** Called to log the encountering of an event */
    private void logEvent(final String eventName, final String arg0, final String arg1, final String arg2) {
        logEvent(eventName,new String[] {arg0,arg1,arg2} );
    }
    /** Called to log the encountering of an event */
    private void logEvent(final String eventName, final String arg0, final String arg1, final String arg2, final String arg3) {
        logEvent(eventName,new String[] {arg0,arg1,arg2,arg3} );
    }
    /** Called to log the encountering of an event */
    private void logEvent(final String eventName, final String arg0, final String arg1, final String arg2, final String arg3, final String arg4) {
        logEvent(eventName,new String[] {arg0,arg1,arg2,arg3,arg4} );
    }
    /** Called to log the encountering of an event */
    private void logEvent(final String eventName, final String arg0, final String arg1, final String arg2, final String arg3, final String arg4,  final String arg5) {
        logEvent(eventName,new String[] {arg0,arg1,arg2,arg3,arg4,arg5} );
    }
    /** Called to log the encountering of an event */
    private void logEvent(final String eventName, final String arg0, final String arg1, final String arg2, final String arg3, final String arg4,  final String arg5, final String arg6) {
        logEvent(eventName,new String[] {arg0,arg1,arg2,arg3,arg4,arg5,arg6} );
    }
    /** Called to log the encountering of an event */
    private void logEvent(final String eventName, final String arg0, final String arg1, final String arg2, final String arg3, final String arg4,  final String arg5, final String arg6, final String arg7) {
        logEvent(eventName,new String[] {arg0,arg1,arg2,arg3,arg4,arg5,arg6,arg7} );
    }
    /** Called to log the encountering of an event */
    private void logEvent(final String eventName, final String arg0, final String arg1, final String arg2, final String arg3, final String arg4,  final String arg5, final String arg6, final String arg7, final String arg8) {
        logEvent(eventName,new String[] {arg0,arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8} );
    }
}
