package com.i2.cis.backbus.informatica;

import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.Preparable;
import com.i2.cis.api.backbus.Source;
import com.i2.cis.api.backbus.Target;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.BackBus;
import com.i2.cis.backbus.BackBusFTPServer;
import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.backbus.DataTransfer;
import com.i2.cis.backbus.Model;
import com.i2.cis.backbus.Model.Session.DataTransferSession;
import com.i2.cis.backbus.SourceIteratorFactory;
import com.i2.cis.backbus.StepBase;
import com.i2.cis.backbus.TargetFactory;
import com.i2.cis.backbus.conf.beans.GlobalSettings;
import com.i2.cis.backbus.errorhandling.ExceptionHandlerDataTransfer;
import com.i2.cis.backbus.errorhandling.ExceptionHandlerStep;
import com.i2.cis.backbus.errorhandling.ProcessingDetails;
import com.i2.cis.backbus.ftp.server.AbstractReadHandler;
import com.i2.cis.backbus.ftp.server.AbstractWriteHandler;
import com.i2.cis.backbus.ftp.server.CommandReply;
import com.i2.cis.backbus.ftp.server.CommandReplySequence;
import com.i2.cis.backbus.informatica.InformaticaConfig.InformaticaSourceConfig;
import com.i2.cis.backbus.informatica.InformaticaConfig.InformaticaTargetConfig;
import com.i2.cis.backbus.informatica.InformaticaDateFormatter.InformaticaDateFormatterFlatFile;
import com.i2.cis.backbus.informatica.InformaticaDateFormatter.InformaticaDateFormatterXML;
import com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTarget;
import com.i2.cis.backbus.stdinterfaces.xml.XMLSourceIterator;
import com.i2.cis.backbus.stdinterfaces.xml.XMLTarget;
import com.i2.cis.backbus.util.BackBusFlatFileIterator;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.launcher.api.LaunchManager;
import com.i2.cis.launcher.api.LauncherProcess;
import com.i2.cis.launcher.util.SystemEnv;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.DateUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.i18n.I18nMsg;
import com.i2.logistics.util.FlatFileIterator;
import com.i2.logistics.util.propertyarray.PropertyArrayParser;
import com.i2.logistics.util.propertyarray.PropertyArrayParserFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/**
 *  Class which encapsulates the behavior of the BackBus executing an Informatica Session.
 */
public class InformaticaSession extends StepBase implements InformaticaConfigurable
{
	/** logger */
	public static final LogCategory LOG = new LogCategory(InformaticaSession.class);

	/** default executable to use */
	private static final String defaultExecutable = "pmcmd";

	//Various Informatica versions. But not all are supported.
	private static final String INF_62 = "6.2";
	private static final String INF_61 = "6.1";
	private static final String INF_512 = "5.1.2";


	/** Map defining the mapping between CIS ResourceIDs and their corresponding Informatica sources. */
	private Map sourceMappings = new HashMap ();		//String[informaticaID] --> InformaticaMapping

	/** Map defining the mapping between CIS ResourceIDs and their corresponding Informatica targets. */
	private Map targetMappings = new HashMap ();		//String[informaticaID] --> InformaticaMapping

	/** Collection of (possibly optional) Informatica Parameters for this Session. */
	private Collection informaticaParameters = new LinkedList ();

	/** Informatica repository folder name to execute this session in. */
	private String folderName = null;

	/** whether debug mode is on or not */
	private boolean debugMode = false;

	/** Informatica object type (i.e. task, workflow)  */
	private String taskType = null;

	/** Informatica API version */
	private String version = null;

	/**
	 *  Source configuration of this InformaticaSession. It is shared by all the source
	 *  InformaticaMappings created through addSourceMapping.
	 */
	private InformaticaSourceConfig informaticaSourceConfig;

	/**
	 *  Target configuration of this InformaticaSession. It is shared by all the target
	 *  InformaticaMappings created through addTargetMapping.
	 */
	private InformaticaTargetConfig informaticaTargetConfig;

	/**
	 *  Constructor
	 */
	public InformaticaSession (DataTransfer dataTransfer, String name, int sequenceNo)
	{
		this (dataTransfer, name, sequenceNo, null, false);
	}

	/**
	 *  Constructor
	 */
	public InformaticaSession (DataTransfer dataTransfer, String name, int sequenceNo, String folderName, boolean debugMode)
	{
		this (dataTransfer, name, sequenceNo, folderName, debugMode, null, null);
	}

	/**
	 *  Constructor
	 */
	public InformaticaSession (DataTransfer dataTransfer, String name, int sequenceNo, String folderName, boolean debugMode, String taskType)
	{
		this (dataTransfer, name, sequenceNo, folderName, debugMode, taskType, null);
	}

	/**
	 *  Constructor
	 */
	public InformaticaSession (DataTransfer dataTransfer, String name, int sequenceNo, String folderName, boolean debugMode, String taskType, String version)
	{
		super (dataTransfer, name, sequenceNo);

		this.debugMode = debugMode;
		this.folderName = folderName;
		this.taskType = taskType;
		this.version = version;

		// The constructor only logs an unsupported version. The exception is thrown later, when
		// executeStep checks the version taken from the global settings.
		if (! StringUtil.isEmpty (version)) {
			if (! (version.equals (INF_62) || version.equals (INF_61)))
				LOG.error ("Illegal InformaticaVerions:" + version + " Only Informatica " + INF_61 + " and " + INF_62 + " are supported");
		}

		LOG.debug ("Constructing Informatica Session ", this);
	}

	public boolean getDebugMode ()
	{
		return this.debugMode;
	}

	public String getFolderName ()
	{
		return folderName;
	}

	public void setFolderName (String folderName)
	{
		this.folderName = folderName;
	}

	public Collection getInformaticaParameters ()
	{
		// This returns the live collection, so changes made by callers affect the param file that
		// gets built.
		return this.informaticaParameters;
	}

	public InformaticaConfig.InformaticaSourceConfig getSourceConfig ()
	{
		return this.informaticaSourceConfig;
	}

	public void setSourceConfig (InformaticaConfig.InformaticaSourceConfig informaticaSourceConfig)
	{
		this.informaticaSourceConfig = informaticaSourceConfig;
	}

	public InformaticaConfig.InformaticaTargetConfig getTargetConfig ()
	{
		return this.informaticaTargetConfig;
	}

	public void setTargetConfig (InformaticaConfig.InformaticaTargetConfig informaticaTargetConfig)
	{
		this.informaticaTargetConfig = informaticaTargetConfig;
	}

	//---------------------------------------
	// InformaticaConfigurable Implementation
	//---------------------------------------

	/**
	 *  Configuration sets the Informatica Repository Folder Name for this Session.
	 */
	public void configure (String informaticaFolderName)
	{
		setFolderName (informaticaFolderName);
	}

	/**
	 *  Returns the fixed value "Informatica".
	 */
	public String getStepType ()
	{
		return "Informatica";
	}

	/**
	  * Called by Xml for creating the InformaticaSourceConfig of this Informatica Session.
	  * Only one source config is allowed per session.
	  */
	public void addSourceConfig (String fieldDelimiter, String quoteChar, Boolean trimWhitespace,
									Boolean writeHeadings, String dateFormat, String dateTimeFormat, String timeFormat)
	{
		// A second config element is rejected rather than overwriting the first.
		if (informaticaSourceConfig != null) {
			throw new SystemConfigurationException ("InformaticaSession " + getName() + " has more than 1 InformaticaSourceConfig element.");
		}
		else {
			informaticaSourceConfig = new InformaticaSourceConfig (fieldDelimiter,quoteChar,trimWhitespace,writeHeadings);
		}
		// Date formats are applied after creation and only to the source config.
		informaticaSourceConfig.setDateFormats (dateFormat, dateTimeFormat, timeFormat);
	}

	/**
	  * Called by Xml for creating the InformaticaTargetConfig of this Informatica Session.
	  * Only one target config is allowed per session.
	  */
	public void addTargetConfig (String fieldDelimiter, String quoteChar, Boolean trimWhitespace, Boolean parseHeadings)
	{
		if (informaticaTargetConfig != null) {
			throw new SystemConfigurationException ("InformaticaSession " + getName() + " has more than 1 InformaticaTargetConfig element.");
		}
		else {
			informaticaTargetConfig = new InformaticaTargetConfig (fieldDelimiter,quoteChar,trimWhitespace,parseHeadings);
		}
	}

	/**
	  * Called by Xml for creating an InformaticaParameter and adding it to the list of parameters.
	  */
	public void addInformaticaParameter (String name, String typeName, Class parameterClass, String informaticaName, String folderName, String workflowName)
	{
		InformaticaParameter param = new InformaticaParameter (name, typeName, parameterClass, informaticaName, folderName, workflowName);
		informaticaParameters.add (param);
	}

	/**
	  * Called by Xml for creating an InformaticaParameter and adding it to the list of parameters.
	  */
	public void addInformaticaParameter (InformaticaParameter informaticaParameter)
	{
		informaticaParameters.add (informaticaParameter);
	}

	/**
	  * Called by Xml for creating an InformaticaMapping and adding it to the Map of InformaticaMappings.
	  * This interface adds it as a source mapping, and associates it with the InformaticaSourceConfig
	  * for this Informatica Session.
	  * @return InformaticaMapping - the mapping just added to the Map
	  * */
	public InformaticaMapping addSourceMapping (String informaticaId, String interfaceId, String resourceId)
	{
		// The mapping captures the source config current at this moment. addSourceConfig must
		// therefore be called before the source mappings, or they get a null config.
		InformaticaMapping retMapping = new InformaticaMapping (this, informaticaId, interfaceId, resourceId, informaticaSourceConfig);

		return addSourceMapping (retMapping);
	}

	/**
	  * Called by Xml for adding an InformaticaMapping to the Map of InformaticaMappings.
	  * The InformaticaMapping has already been created and is being passed in.
	  * This interface adds it as a source mapping.
	  * @return InformaticaMapping - the mapping just added to the Map
	  * */
	public InformaticaMapping addSourceMapping (InformaticaMapping infMapping)
	{
		// Mappings are keyed by Informatica ID, so adding a second mapping with the same ID
		// replaces the first.
		sourceMappings.put (infMapping.getInformaticaID(), infMapping);
		return infMapping;
	}

	/**
	  * Called by Xml for creating an InformaticaMapping and adding it to the Map of InformaticaMappings.
	  * This interface adds it as a target mapping, and associates it with the InformaticaTargetConfig
	  * for this Informatica Session.
	  * @return InformaticaMapping - the mapping just added to the Map
	  */
	public InformaticaMapping addTargetMapping (String informaticaId, String interfaceId, String resourceId)
	{
		// The mapping captures the target config current at this moment, so addTargetConfig must
		// come before the target mappings.
		InformaticaMapping retMapping = new InformaticaMapping (this, informaticaId, interfaceId, resourceId, informaticaTargetConfig);

		return addTargetMapping (retMapping);
	}

	/**
	  * Called by Xml for adding an InformaticaMapping to the Map of InformaticaMappings.
	  * The InformaticaMapping has already been created and is being passed in.
	  * This interface adds it as a target mapping.
	  * @return InformaticaMapping - the mapping just added to the Map
	  * */
	public InformaticaMapping addTargetMapping (InformaticaMapping infMapping)
	{
		targetMappings.put (infMapping.getInformaticaID(), infMapping);
		return infMapping;
	}

	/**
	 *  Returns the Map of Source InformaticaMappings keyed by their Informatica IDs.
	 */
	public Map getSourceMappings ()
	{
		return sourceMappings;
	}

	/**
	 *  Returns the Map of Target InformaticaMappings keyed by their Informatica IDs.
	 */
	public Map getTargetMappings ()
	{
		return targetMappings;
	}

	/**
	 *  Returns a human-readable summary of this InformaitcaSession.
	 */
	public String toString ()
	{
		return "InformaticaSession Name: " + getName ();
	}

	/**
	 *  Method to execute a single BackBus Pull/Push data transfer operation.
	 */
	protected void executeStep (final BackBus backBus, final DataTransferSession transferSession, ExceptionHandlerDataTransfer transferHandler)
		throws OperationException
	{
		String logtxt ="DataTransfer: " + transferSession.getDataTransfer().getName() + " Configuration: " + transferSession.getConfigurationName() + " Step: " + getName();
		String execName = defaultExecutable;
		ExceptionHandlerStep stepHandler = null;

		// The version passed to the constructor is replaced here on every run by the global
		// setting. Only this value reaches the check below and getCommandArgs.
		version = transferSession.getModel().getGlobalSettings().getInformaticaVersion();

		if (! StringUtil.isEmpty (version)) {
			if (! (version.equals (INF_62) || version.equals(INF_61))) {
				throw new SystemConfigurationException ("Illegal InformaticaVerions:" + version + " Only Informatica " + INF_61 + " and " + INF_62 + " are supported");
			}
		}

		try{

			if (transferHandler != null) {
				int errorStopCount = transferSession.getModel().getErrorStopCount();
				boolean abortDataTransferOnError = transferSession.getModel().getAbortDataTransferOnError();
				boolean includeStackTraceInLog = transferSession.getModel().getIncludeStackTraceInLog();

				stepHandler = new ExceptionHandlerStep (transferHandler, ProcessingDetails.SessionType, getName(), errorStopCount, abortDataTransferOnError, true, includeStackTraceInLog);
				// If an earlier step already failed the transfer, this session is abandoned. No
				// handlers are registered and pmcmd is never launched.
				if (transferHandler.isFailed()) {
					stepHandler.abandon();
					stepHandler.release();
					LOG.debug ("DataTransfer already failed. Abandoning Session: ", logtxt);
					return;
				}
				else {
					stepHandler.start();
				}
			}

			String informaticaParamFilePath = null;
			try {
				registerReadHandlers (backBus, transferSession, transferHandler, stepHandler);
				registerWriteHandlers (backBus, transferSession, transferHandler, stepHandler);

				informaticaParamFilePath = createInformaticaParamFile (transferSession);

				try {
					// In debug mode a modal dialog blocks this thread until the user clicks OK.
					// The handlers stay registered so a manually started Informatica run can still
					// connect.
					if (debugMode) {
						String message = "Please execute Informatica session '" + getName() + "'. Click ok when the session has completed";
						String title = "Informatica Session Debug Mode";
						JOptionPane.showMessageDialog (null, message, title, JOptionPane.INFORMATION_MESSAGE);
					}
					else {
						runInformaticaSession (transferSession, transferHandler, informaticaParamFilePath);
					}
				}catch (RuntimeException re) {
					// Both exception kinds are reported to the step handler and then rethrown
					// unchanged, so the inner finally still unregisters the handlers.
					LOG.error ("RuntimeException in runInformaticaSession. ", logtxt, " Error: ", re.getMessage(), " Exception class: ", re.getClass().getName());
					if (stepHandler != null ) {
						stepHandler.handleException (execName, re, false);
					}
					throw re;
				}
				catch (OperationException oe) {
					LOG.error ("OperationException in runInformaticaSession. ", logtxt, " Error: ", oe.getMessage(), " Exception class: ", oe.getClass().getName());
					if (stepHandler != null) {
						stepHandler.handleException (execName, oe, false);
					}
					throw oe;
				}
			} finally {
				//
				// Unregister all handlers
				//
				BackBusFTPServer ftpServer = backBus.getFTPServer ();

				// Handlers are keyed by session name and Informatica ID, so they are removed with
				// the same key they were registered under. This runs whether pmcmd succeeded,
				// failed or threw, and also when registering or writing the parameter file failed.
				for(Iterator iter = sourceMappings.values ().iterator (); iter.hasNext ();){
					InformaticaMapping mapping = (InformaticaMapping) iter.next ();
					ftpServer.unregisterReadHandler (getName(), mapping.getInformaticaID());
				}

				for(Iterator iter = targetMappings.values ().iterator (); iter.hasNext ();){
					InformaticaMapping mapping = (InformaticaMapping) iter.next ();
					ftpServer.unregisterWriteHandler (getName(), mapping.getInformaticaID());
				}

				// The parameter file is a temporary file of this run only
				if (informaticaParamFilePath != null)
					new File (informaticaParamFilePath).delete ();
			}
		} finally {
			// This finally also runs after the early return for an already failed transfer, so
			// stopTimer is called on the abandoned handler as well.
			if (stepHandler != null)
				stepHandler.stopTimer ();
		}
	}

	/**
	 *  Creates an InformaticaParmFile which will be passed in as an argument to the call to pmcmd.
	 *  The file, if any, will be created in the following manner:
	 *  <ol>
	 *  <li>each InformaticaParameter, if any, from this InformaticaSession's list of parameters will
	 *  be queried for it's value from the passed-in DataTransferSession object's Parameters.
	 *  <li>If no parameters were defined, the file will not be built.
	 *  <li>A temporary file will be created with a filename based on the name of this
	 *  InformaticaSession.
	 *  <li>The format of the file will be, for each heading:
	 *  <ul>
	 *  <li>Heading
	 *  <li>InformaticaName=value
	 *  <li>InformaticaName2=value2
	 *  </ul>
	 *  <li>Parameters whose corresponding data is missing (ie. null) will cause the creation of
	 *  this ParamFile to fail.
	 *  </ol>
	 *
	 *  @param transferSession DataTransferSession used for determining the name of the ParamFile and
	 *         for obtaining the List of existing Parameters from which InformaticaParameter values
	 *         are determined.
	 *  @return The full path identifying the name of the (temporary) ParamFile, or null if none was created.
	 *  @throws OperationException if the ParamFile could not be written
	 */
	public String createInformaticaParamFile (DataTransferSession transferSession) throws OperationException
	{
		String informaticaParamFileName = null;

		try {
			// Only build the file if parameters were specified
			if (informaticaParameters.isEmpty() == false) {
				Map parameterMap = transferSession.getParameters().getParametersAsMap ();	//name, value
				PrintWriter writer = null;
				final String divider = ";-------------------------------------------------------------";

				try {
					informaticaParamFileName = buildParameterFilePath (transferSession);
					// The parameter file is always written as UTF-8, independent of the platform
					// default encoding.
					writer = new PrintWriter (new OutputStreamWriter (new FileOutputStream (informaticaParamFileName), "utf-8"));

					//
					// Add comments to header
					//
					writer.println (divider);
					writer.println ("; This file was generated by the i2 CIS BackBus.");
					writer.println ("; File: " + informaticaParamFileName);
					writer.println ("; Created: " + DateUtil.format (new Date (System.currentTimeMillis ())));
					writer.println (divider);
					writer.println ();

					// Iterate over each of the InformaticaParameters defined for this InformaticaSession
					// and write them
					Map headingToInformaticaParametersMap = getHeadingToInformaticaParametersMap ();
					// Headings come out in sorted order from the TreeMap. Parameters under one
					// heading keep the order in which they were added.
					for(Iterator iter = headingToInformaticaParametersMap.entrySet().iterator(); iter.hasNext(); ){
						Map.Entry entry = (Map.Entry) iter.next();
						String heading = (String) entry.getKey();
						Collection parameters = (Collection) entry.getValue();

						writer.println (heading);
						for(Iterator iter1 = parameters.iterator(); iter1.hasNext(); ) {
							InformaticaParameter informaticaParameter = (InformaticaParameter) iter1.next ();
							Object value = parameterMap.get (informaticaParameter.getName ());
							// A parameter with no value aborts the file with an
							// IllegalArgumentException. Only IOException is wrapped into
							// OperationException below, so this one propagates unwrapped.
							if (value == null) {
								LOG.error ("ERROR: Missing parameter '", informaticaParameter.getName (),"' which was to be used as an Informatica parameter.");
								throw new IllegalArgumentException ("Missing parameter '" + informaticaParameter.getName () + "'");
							}
							writer.println (informaticaParameter.getInformaticaName() + "=" + value);
						}
						writer.println ();
					}
				}
				finally {
					if (writer != null) {
						writer.close ();
					}
				}
			}

			// This is null when no parameters are defined, and getCommandArgs then leaves out the
			// -paramfile pair.
			return informaticaParamFileName;
		}
		catch (IOException ioe) {
			final String errorMessage = "Error occurred while creating Informatica parameter file.";
			LOG.error (errorMessage + "  Exception: " + ioe);
			throw new OperationException (errorMessage, ioe);
		}
	}

	/**
	 *  Build the path name for the parameter file.
	 *  <p>
	 *  If the InformaticaParameters is empty (none defined for this InformaticaSession), there is no point
	 *  in creating the ParamFile so null is returned.
	 *
	 *  @param transferSession DataTransferSession used for determining the name of the file.
	 *  @return Filename of the ParamFile to be created (or null, if it doesn't need to be created).
	 */
	private String buildParameterFilePath (DataTransferSession transferSession)
	{
		//
		// If there are no InformaticaParameters, there is nothing to do.
		//
		String informaticaParamFileName = null;
		if (informaticaParameters.isEmpty() == false) {
			String informaticaParamFileNamePrefix = BackBusUtil.toAlphaNumeric (this.getName ());

			// createTempFile needs a prefix of at least 3 characters
			if (informaticaParamFileNamePrefix.length () < 3) {
				// For example, a session named "ab" yields the prefix "inf_ab". A name that
				// reduces to nothing yields "inf_".
				informaticaParamFileNamePrefix = "inf_" + informaticaParamFileNamePrefix;
			}

			final String informaticaParamFileSuffix = ".prm";

			final String informaticaParamFileDir = transferSession.getModel().getGlobalSettings().getInformaticaParamFileDir();

			File informaticaParamFile = null;

			try {
				// Without a configured directory the file goes to the JVM's default temporary
				// directory.
				if (!StringUtil.isEmpty (informaticaParamFileDir)) {
					informaticaParamFile = File.createTempFile (informaticaParamFileNamePrefix, informaticaParamFileSuffix, new File (informaticaParamFileDir));
				}
				else{
					informaticaParamFile = File.createTempFile (informaticaParamFileNamePrefix, informaticaParamFileSuffix);
				}
			} catch (IOException e) {
				// The fallback name is not unique, so every run of the same session writes to the
				// same file.
				LOG.warn (StringUtil.getStackTraceString(e));
				// Fall back to a fixed name in the configured directory
				informaticaParamFile = new File (informaticaParamFileDir, informaticaParamFileNamePrefix + ".prm");
			}

			informaticaParamFileName = informaticaParamFile.getPath ();
		}
		return informaticaParamFileName;
	}

	/**
	 *  Create a map of Heading to Collection of InformaticaParameters
	 *
	 *  @return Map of String (Heading) -> Collection of InformaticaParameters
	 */
	private Map getHeadingToInformaticaParametersMap ()
	{
		// TreeMap with natural ordering requires every heading to be non-null and a String.
		Map ret = new TreeMap ();	//Keyed By Heading

		for (Iterator iter = informaticaParameters.iterator(); iter.hasNext(); ) {
			InformaticaParameter informaticaParameter = (InformaticaParameter) iter.next ();
			String heading = informaticaParameter.getHeading ();

			// Parameters with equal headings are grouped under one heading line, so each heading
			// is written only once in the file.
			if (ret.containsKey (heading)) {
				Collection collection = (Collection) ret.get (heading);
				collection.add (informaticaParameter);
			}
			else {
				Collection collection = new LinkedList ();
				collection.add (informaticaParameter);
				ret.put (heading, collection);
			}
		}

		return ret;
	}

	/**
	 *  Execute the InformaticaSession through the Informatica executable, passing the parameter file.
	 *  <p>
	 *  This method will examine the global settings (if there are any) and determine the
	 *  value of the executable process that will be called.
	 *
	 *  @param transferSession Session whose globalSettings may influence this call.
	 *  @param informaticaParamFileName Filename of the ParamFile to be used when executing pmcmd.
	 */
	private synchronized void runInformaticaSession (DataTransferSession transferSession,
						ExceptionHandlerDataTransfer transferHandler,
						String informaticaParamFileName) throws OperationException
	{
		// The method is synchronized, so one InformaticaSession instance never runs two pmcmd
		// processes at the same time.
		GlobalSettings globalSettings = transferSession.getModel().getGlobalSettings();
 
		String execFile = null;

		if (globalSettings != null){
			execFile = getPreferred (globalSettings.getInformaticaExecutable(), defaultExecutable);
		}
		else {
			execFile = defaultExecutable;
		}

		String[] commandArgs = getCommandArgs (transferSession, informaticaParamFileName);
		// Keep the password out of the log
		String[] loggedArgs = (String[]) commandArgs.clone ();
		// This relies on getCommandArgs always putting the password at index 6 of an array with at
		// least nine entries. Only the cloned array is changed, so the real password still reaches
		// the launched process.
		loggedArgs[6] = "****";
		LOG.debug ("Running Informatica session [Executable=", execFile, "] [Command Args=", StringUtil.toString(loggedArgs), "]");

		int retcode;
		// On non-Windows hosts PM_HOME must be set and be contained in LIBPATH
		if (System.getProperty ("os.name").toLowerCase().indexOf ("windows") == -1){
			Map envs = new SystemEnv (true);
			String pmHome = (String) envs.get ("PM_HOME");
			if (StringUtil.isEmpty (pmHome)){
				LOG.error ("PM_HOME not set");
				throw new SystemConfigurationException ("PM_HOME operating system environment variable must be set to launch Informatica");
			}
			String libPath = (String) envs.get ("LIBPATH");
			// PM_HOME only has to appear as a substring of LIBPATH; it is not matched against
			// individual path entries.
			if (StringUtil.isEmpty (libPath) || libPath.indexOf (pmHome) == -1) {
				LOG.error ("LIBPATH does not contained PMHOME.\nLibPath [", libPath, "]\nPMHOME[",pmHome, "]");
				throw new SystemConfigurationException ("LIBPATH operating system environment variable must contain the PM_HOME directory");
			}
		}
		LauncherProcess lp = LaunchManager.getInstance (CISSettings.getCISHome()).newExternalProcess (execFile, commandArgs, null);
		// Run the executable
		lp.start ();

		// Wait for the executable to complete
		lp.join ();		//untimed wait

		// The untimed join above means this thread blocks for as long as pmcmd runs. The handlers
		// must therefore complete on other threads.
		retcode = lp.getRetcode();

		LOG.debug ("InformaticaSession completed with return code ", new Integer (retcode));

		//
		// Delegate error interpretation to I18nMsg
		//
		if (retcode != 0)
		{
		   try {
			   // The message ID is the error prefix with the return code appended; for example,
			   // code 3 looks up INFORMATICA_ERROR followed by 3. The OperationException thrown
			   // here is not a MissingResourceException, so the catch below does not intercept it.
			   String i18nMsgID = BackBusMsgs.INFORMATICA_ERROR + retcode;
			   I18nMsg i18nMsg = I18nMsg.createMsg(i18nMsgID);

			   throw new OperationException (i18nMsg.toString());
		   } catch (MissingResourceException mre) {
			   // Return codes without their own message fall back to a generic message that
			   // carries the numeric code.
			   I18nMsg i18nMsg = I18nMsg.createMsg (BackBusMsgs.INFORMATICA_ERROR_OTHER, String.valueOf(retcode));

			   throw new OperationException (i18nMsg.toString());
		   }
		}

		//
		// Fail the step if the transfer recorded errors even though the executable succeeded
		//
		if (transferHandler != null && transferHandler.isFailed()) {
			// A zero exit code is not enough. Errors the handlers recorded on the transfer still
			// fail the step, and the first recorded exception's message is reported.
			List exceptions = transferHandler.getDetails().getExceptions();

			String errMsg = "<none reported>";
			if (exceptions != null && exceptions.size() > 0)
				errMsg = ((Exception)exceptions.get (0)).getMessage();

			LOG.info ("Failing Informatica transfer with message ", errMsg, " even though pmcmd returned '0'");
			throw new OperationException (I18nMsg.createMsg(BackBusMsgs.INFORMATICA_IGNORED_BACKBUS, errMsg).toString());
		}
	}

	/**
	 *  Register read handlers.  The BackBus will read data from Source(s) based on the mapping established
	 *  and send it to Informatica through one or more of these Handlers.  There will be one such
	 *  handler registered for each source mapping defined for this Session.
	 */
	private void registerReadHandlers (final BackBus backBus,
										final DataTransferSession transferSession,
										ExceptionHandlerDataTransfer transferHandler,
										ExceptionHandlerStep stepHandler) throws OperationException
	{
		BackBusFTPServer ftpServer = backBus.getFTPServer();

		// Map of String[InformaticaMapping.informaticaID] to InformaticaMappings
		for(Iterator iter = sourceMappings.values().iterator(); iter.hasNext(); ){
			final InformaticaMapping mapping = (InformaticaMapping) iter.next();

			// The read handler is keyed by the Informatica ID. Informatica requests the data by
			// that ID, and the interface and resource decide where the data comes from.
			final String interfaceID = mapping.getInterfaceName();
			final String resourceID = mapping.getResourceID ();

			// obtain source and descriptor from Transfer Session
			final Source source = transferSession.getSource (interfaceID);
			final DataDescriptor descriptor =
					transferSession.createDataDescriptor (Model.sourceType, interfaceID, resourceID, mapping);

			//
			// The logit String is being constructed here so that we don't need to reconstruct it over and over.
			//
			final String logtxt ="DataTransfer :" + transferSession.getDataTransfer().getName() + " Source :" + interfaceID + "/" + resourceID + " to Informatica Session :" + getName () + "/" + mapping.getInformaticaID () + " Configuration :" + transferSession.getConfigurationName();

			String tHandlerID = mapping.getInformaticaID () + "-" + interfaceID + "-" + resourceID;
			// Each mapping gets its own child handler so its errors and timing are tracked
			// separately from the session's.
			final ExceptionHandlerStep mappingStep = (stepHandler != null) ? stepHandler.createChild(ProcessingDetails.SourceMappingType, tHandlerID) : null;

			// Let preparable sources prepare their data before the transfer
			if (source instanceof Preparable){
				// prepareData runs while the handlers are being registered, before pmcmd is
				// started. A failure stops and releases only this mapping's step and propagates
				// out of the registration loop.
				try {
					((Preparable) source).prepareData (descriptor);
				} catch (OperationException oe) {
					/* format the exception. */
					LOG.error ("OperationException in prepareData() transfering ", logtxt, " Error ", oe.getMessage (), "\nStackTrace\n", StringUtil.getStackTraceString(oe));

					if (mappingStep != null) {
						mappingStep.stopTimer ();
						mappingStep.release ();
					}
					throw oe;
				}
			}

			ftpServer.registerReadHandler (getName(), mapping.getInformaticaID(), new AbstractReadHandler () {

				public CommandReply run () throws IOException
				{
					LOG.debug ("Inside Informatica ReadHandler :", logtxt);

					if (mappingStep != null) {
						mappingStep.resetTimer ();

						// mappingStep is only non-null when stepHandler was created, which
						// executeStep does only when transferHandler is non-null. So
						// transferHandler cannot be null here.
						if (transferHandler.isFailed()) {
							mappingStep.abandon();
							mappingStep.release();
							LOG.debug ("DataTransfer already aborted. Abandoning transfer: ", logtxt);
							return CommandReplySequence.instance ().storReply553 (resourcePath.getPath(), "Mapping not processed. DataTransfer already failed");
						}
					}

					//Put together BackBus Pull objects...
					SourceIteratorFactory iteratorFactory = new SourceIteratorFactory ()
					{
						public Iterator createSourceIterator () throws OperationException
						{
							return source.getIterator (descriptor);
						}
					};

					// Create the target that writes the data to Informatica, as XML or as a flat file
					TargetFactory targetFactory = new TargetFactory ()
					{
						public Target createTarget ()
						{
							//see if this is an XML transfer...
							InformaticaSourceConfig infSrcConfig = (InformaticaSourceConfig) mapping.getConfig();

							// The resource path Informatica requests decides the format: XML paths
							// are written as XML, and everything else as a flat file.
							if (resourcePath.isXML()) {
								LOG.debug ("XML mode");
								XMLTarget targetXML = new XMLTarget (os);
								InformaticaDateFormatterXML infDateFormatter = new InformaticaDateFormatterXML (infSrcConfig);

								if (! StringUtil.isEmpty (descriptor.getCISTypeName ())){
									targetXML.setXMLWriter (new InformaticaXMLWriter (transferSession.getModel().getCISType (descriptor.getCISTypeName ()), infDateFormatter));
								}

								transferSession.getModel().setupBackBusObject (targetXML, "XMLTarget", Model.targetType);

								return targetXML;
							}
							else {
								LOG.debug ("TEXT mode");
								FlatFileTarget flatFile = new FlatFileTarget (os);
								InformaticaDateFormatterFlatFile infDateFormatter = new InformaticaDateFormatterFlatFile (infSrcConfig);

								flatFile.setFormatter (infDateFormatter);

								transferSession.getModel().setupBackBusObject (flatFile, "FlatFileTarget", Model.targetType);

								SortedMap fieldSequences = mapping.getFieldSequences ();
								if (fieldSequences != null) {
									flatFile.setFileLayout (resourceID, fieldSequences);
								}
								else {
									// Without explicit field sequences, the columns follow the CIS
									// type. The defaults are no quoting, no heading line and a
									// comma delimiter.
									flatFile.setFileLayoutFromCISType (resourceID, descriptor.getCISTypeName());
									flatFile.setQuoteChar (null);
									flatFile.setWriteHeadings (false);
									flatFile.setFieldDelimiter (",");
								}

								// When the mapping has a config, its quote char and delimiter
								// always replace the values set above. Headings change only when
								// the config sets them explicitly.
								if (mapping.getConfig() != null){
									InformaticaSourceConfig infOverrideConfig = (InformaticaSourceConfig) mapping.getConfig();
									flatFile.setQuoteChar (infOverrideConfig.getQuoteChar());
									flatFile.setFieldDelimiter (infOverrideConfig.getFieldDelimiter());

									Boolean writeHeadings = infOverrideConfig.getWriteHeadings();
									if (writeHeadings != null){
										flatFile.setWriteHeadings (writeHeadings.booleanValue());
									}
									
								}

								return flatFile;
							}
						}
					};

					try{
						LOG.debug ("Executing transfer from ", logtxt);

						int rowsProcessed = backBus.moveData (transferSession, iteratorFactory, targetFactory,
													resourceID, descriptor, logtxt, mappingStep);

						if (LOG.isDebugEnabled ()) {
							LOG.debug ("Transfered " + rowsProcessed + " rows from ", logtxt);
						}
					}catch (OperationException oe){
						/* format the exception. */
						LOG.error ("OperationException in MoveData: ", logtxt, " Error ", oe.getMessage(), "\nStackTrace\n", StringUtil.getStackTraceString(oe));
						// Errors inside the handler become a 553 FTP reply instead of an
						// exception. Informatica then sees a failed transfer, and the handler
						// thread does not throw.
						return CommandReplySequence.instance().storReply553 (resourcePath.getPath(), oe.getMessage());
					}
					catch (RuntimeException re){
						/* format the exception. */
						LOG.error ("RuntimeException in MoveData: ", logtxt, " Error ", re.getMessage(), "\nStackTrace\n", StringUtil.getStackTraceString(re));
						return CommandReplySequence.instance().storReply553 (resourcePath.getPath(), re.getMessage());
					}

					LOG.debug ("run() completed - returning OK");

					// Reaching this line means the transfer finished without an exception, so
					// Informatica gets the success reply.
					return super.runOK();
				}
			});		//BackBusFTPServer

			LOG.debug ("Mapped informatica Session: ", logtxt);
		}	//for
	}

	/**
	 *  Register write handlers.  The BackBus will process data sent by Informatica to these handlers,
	 *  and write it to a CIS Target.  There will be one such handler associated with each target
	 *  mapping defined for this InformaticaSession.
	 */
	private void registerWriteHandlers (BackBus backBus,
										final DataTransferSession transferSession,
										ExceptionHandlerDataTransfer transferHandler,
										ExceptionHandlerStep stepHandler) throws OperationException
	{
		BackBusFTPServer ftpServer = backBus.getFTPServer ();

		for (Iterator iter = targetMappings.values().iterator (); iter.hasNext();){
			final InformaticaMapping mapping = (InformaticaMapping) iter.next ();

			final String interfaceID = mapping.getInterfaceName();
			final String resourceID = mapping.getResourceID();
			final DataDescriptor descriptor =
				transferSession.createDataDescriptor (Model.targetType, interfaceID, resourceID, mapping);

			final String logtxt ="DataTransfer :" + transferSession.getDataTransfer().getName() + " Target :" + interfaceID + "/" + resourceID + " from Informatica Session :" + getName () + "/" + mapping.getInformaticaID () + " Configuration :" + transferSession.getConfigurationName();

			String tHandlerID = mapping.getInformaticaID () + "-" + interfaceID + "-" + resourceID;
			final ExceptionHandlerStep mappingStep = (stepHandler != null) ? stepHandler.createChild(ProcessingDetails.TargetMappingType, tHandlerID) : null;

			ftpServer.registerWriteHandler (getName(), mapping.getInformaticaID(), new AbstractWriteHandler () {

				public CommandReply run () throws IOException
				{
					LOG.debug ("Inside Informatica WriteHandler :", logtxt);

					//
					// Indicator files are drained and acknowledged without being transferred
					//
					if (resourcePath.getExtension().equalsIgnoreCase ("ind")){
						// Indicator files are drained and answered with 226 before the
						// failed-transfer check below. They are therefore acknowledged even after
						// the transfer has failed.
						LOG.debug ("Ignoring Informatica Indicator file: " + resourcePath.getFileName());
						try {
							// The whole stream is read so the sender completes the upload, and the
							// bytes are discarded. The stream is closed even if a read fails.
							byte[] data = new byte[1024];	// 1K chunks of data
							while (is.read (data) != -1);
							return CommandReplySequence.instance().storReply226 (resourcePath.getPath());
						} finally {
							is.close ();
						}
					}

					// The timer is reset when Informatica actually connects, not when the handler
					// was registered. That way the mapping's time covers only the data movement.
					if (mappingStep != null) {
						mappingStep.resetTimer ();

						if (transferHandler.isFailed()) {
							mappingStep.abandon();
							mappingStep.release();
							LOG.debug ("DataTransfer already aborted. Abandoning transfer: ", logtxt);
							return CommandReplySequence.instance ().storReply553 (resourcePath.getPath(), "Mapping not processed. DataTransfer already failed");
						}
					}

					try{
						SourceIteratorFactory iteratorFactory = new SourceIteratorFactory () {
							public Iterator createSourceIterator () throws OperationException
							{
								Iterator iterator = null;

								//XML data is read with an XMLSourceIterator
								if (resourcePath.isXML()) {
									LOG.debug ("XML mode");
									// The XML iterator reads the upload stream directly.
									XMLSourceIterator xmlIterator = new XMLSourceIterator (is);
									Map fieldSequences = mapping.getFieldSequences ();

									if (fieldSequences != null) {
										// An empty field-sequence map is treated like no map, and
										// all members are populated.
										if (fieldSequences.size() > 0)
											xmlIterator.setPopulatedMembers (fieldSequences.values ());
									}
									iterator = xmlIterator;
								}
								else //otherwise parse the data as a flat file
								{
									LOG.debug ("TXT mode");
									PropertyArrayParserFactory parserFactory = new PropertyArrayParserFactory ();

									// Delimiter, quote char and trim settings come only from the
									// mapping's config; otherwise the parser factory's defaults
									// apply.
									if (mapping.getConfig() != null) {
										parserFactory.setFieldDelimiter (mapping.getConfig().getFieldDelimiter());
										parserFactory.setQuoteChar (mapping.getConfig().getQuoteChar());

										if (mapping.getConfig().getTrimWhitespace() != null){
											parserFactory.setTrimWhitespace (mapping.getConfig().getTrimWhitespace());
										}
									}

									boolean parseHeadings = false;

									InformaticaTargetConfig infOverrideConfig = (InformaticaTargetConfig) mapping.getConfig();
									if (infOverrideConfig != null && BackBusUtil.isTrue (infOverrideConfig.getParseHeadings())) {
										parseHeadings = true;
									}

									// Column order precedence: explicit field sequences first,
									// then the heading line when parseHeadings is set, then the
									// CIS type members. If none applies, the order is not set
									// here.
									SortedMap fieldSequences = mapping.getFieldSequences ();
									if (fieldSequences != null) {
										parserFactory.setColumnOrder (resourceID, fieldSequences);
									}
									else if (!parseHeadings) {
										String cisTypeName =  descriptor.getCISTypeName();
										if (!StringUtil.isEmpty (cisTypeName)){
											List members = transferSession.getModel().getCISTypeMembersList (cisTypeName);

											if (members != null) {
												SortedMap sortedMap = BackBusUtil.asIntegerIndex (members);
												parserFactory.setColumnOrder (resourceID, sortedMap);
											}
										}
									}

									PropertyArrayParser parser = parserFactory.createParser (resourceID, resourcePath.getPath(), null, descriptor.getDataClass());
									// The reader uses the platform default charset, unlike the
									// UTF-8 param file.
									FlatFileIterator flatIterator = new FlatFileIterator (new LineNumberReader (new InputStreamReader (is)), parser);
									// Lines starting with "#" are treated as comments and skipped.
									flatIterator.setCommentPrefix ("#");

									if (parseHeadings){
										// When headings are parsed, the first comment line
										// supplies the column names, which is why no column order
										// was set above.
										flatIterator.setParseFirstLineComment (true);
									}

									iterator = new BackBusFlatFileIterator (parser, flatIterator, descriptor.getDataClass());
								}

								return iterator;
							}
						};

						TargetFactory targetFactory = new TargetFactory () {
							public Target createTarget ()
							{
								// A new target is created for each upload, so every file
								// Informatica sends is written through its own target.
								return transferSession.createTarget (interfaceID);
							}
						};

						LOG.debug ("Executing transfer to ", logtxt);

						int rowsProcessed = backBus.moveData (transferSession, iteratorFactory, targetFactory,
														resourceID, descriptor, logtxt, mappingStep);

						if (LOG.isDebugEnabled ()) {
							LOG.debug ("Transfered " + rowsProcessed + " rows to ", logtxt);
						}
					}catch (OperationException oe){
						/* format the exception. */
						LOG.error ("OperationException in MoveData: ", logtxt, " Error ", oe.getMessage(), "\nStackTrace\n", StringUtil.getStackTraceString(oe));
						return CommandReplySequence.instance().storReply553 (resourcePath.getPath(), oe.getMessage());
					}
					catch (RuntimeException re){
						/* format the exception. */
						LOG.error ("RuntimeException in run(): ", logtxt, " Error ", re.getMessage(), "\nStackTrace\n", StringUtil.getStackTraceString(re));
						return CommandReplySequence.instance().storReply553 (resourcePath.getPath(), re.getMessage());
					}

					LOG.debug ("run() completed - returning OK");

					return super.runOK();
				}	//WriteHandler.run
			});		//BackBusFTPServer

			LOG.debug ("Mapped informatica Session: ", logtxt);
		}	//for
	}

	/**
	 *  Return a string array containing the arguments that are going to be used as part of
	 *  the [pmcmd] call to execute the Informatica session named by this BackBus Step.
	 *
	 *  @param transferSession Transfer whose globalSettings will be used to define many of these values.
	 *  @param informaticaParamFileName Filename of the ParamFile that will be passed in,
	 *         or NULL if no ParamFile is being used.
	 *
	 *	@return Command Args for Informatica method call
	 */
	private String[] getCommandArgs (DataTransferSession transferSession,  String informaticaParamFileName) throws OperationException
	{
		String informaticaUserName = null;
		String informaticaPassword = null;
		String informaticaConnectString = null;
		String sessionName = getName ();

		GlobalSettings globalSettings = transferSession.getModel().getGlobalSettings();
		if (globalSettings != null) {
			informaticaUserName = globalSettings.getInformaticaUserName();
			informaticaPassword = globalSettings.getInformaticaPassword();
			informaticaConnectString = globalSettings.getInformaticaConnectString();
		}

		if (! StringUtil.isEmpty (version)) {
			if (! (version.equals (INF_62) || version.equals (INF_61))) {
				throw new OperationException ("Unsupported Informatica version: " + version);
			}
		}

		String pmcmdCommand = null;
		// An empty task type defaults to a workflow. The comparison is case-sensitive, so for
		// example "Task" is rejected.
		if (StringUtil.isEmpty (taskType) || taskType.equals ("workflow")){
			pmcmdCommand = "startworkflow";
		}
		else if (taskType.equals ("task")){
			pmcmdCommand = "starttask";
		}
		else{
			// Any type other than workflow or task fails before an argument array is built.
			throw new OperationException ("Invalid type specified for session: " + folderName + ":" + sessionName);
		}

		String[] commandArgs = null;

		// Nine slots hold the eight fixed entries (indices 0 to 7) plus the session name. Each
		// optional pair (-paramfile path, -f folder) adds two, so the size is 9, 11 or 13.
		int argCount=9; //get array size ready

		if (StringUtil.isEmpty (informaticaParamFileName) == false){
			argCount +=2;
		}

		if (StringUtil.isEmpty (folderName)==false){
			argCount +=2;
		}

		commandArgs = new String[argCount];
		commandArgs[0] = pmcmdCommand;
		commandArgs[1] = "-s";
		commandArgs[2] = informaticaConnectString;
		commandArgs[3] = "-u";
		commandArgs[4] = informaticaUserName;
		commandArgs[5] = "-p";
		commandArgs[6] = informaticaPassword;
		commandArgs[7] = "-wait";
		// The session name always fills the last slot, whatever the array size. With a param file
		// and a folder, argCount is 9+2+2 = 13, giving startworkflow -s conn -u user -p pwd -wait
		// -paramfile path -f folder session, so the session is at index 12; with neither it is at
		// index 8.
		commandArgs[argCount -1] = sessionName; 		//session name is always the last argument

		// The branches fill indices 8 and up in a fixed order, param file before folder. They must
		// match the increments above, or a slot stays null or the session name is overwritten.
		if (StringUtil.isEmpty (informaticaParamFileName) == false &&
			StringUtil.isEmpty (folderName)==false){
			commandArgs[8] = "-paramfile";
			commandArgs[9] = informaticaParamFileName;
			commandArgs[10] = "-f";
			commandArgs[11] = folderName;
		}
		else if (StringUtil.isEmpty (informaticaParamFileName) == false)
		{
			commandArgs[8] = "-paramfile";
			commandArgs[9] = informaticaParamFileName;
		}
		else if (StringUtil.isEmpty (folderName)==false)
		{
			commandArgs[8] = "-f";
			commandArgs[9] = folderName;
		}

		return commandArgs;
	}

	private static String getPreferred (String value, String defaultValue)
	{
		// An empty or null configured value falls back to the default, so a blank setting never
		// becomes the executable.
		return (StringUtil.isEmpty (value)) ? defaultValue : value;
	}

}
