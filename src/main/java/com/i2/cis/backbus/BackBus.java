/*
 * Runs configured data transfers. A Model loaded from a config file supplies named DataTransfer
 * definitions. Each request (a command list, a single name, a DynamicDataTransfer bean or a mixed
 * list) is reduced to (DataTransfer, parameter) Pairs and passed to processDataTransfers, which
 * opens one Model.Session per batch and runs each transfer's StepQueue through
 * processDataTransferSession, either sequentially or on a ThreadQueue, with processStep running
 * single steps and moveData pumping rows from a source iterator into a Target. The model is shared
 * state guarded by modelLock and read by request methods through getModel, so reloadBackBusConfig
 * can swap it while callers keep the snapshot they already hold. Failures go through
 * handleException to an optional per-transfer exception handler that records them and decides
 * whether to continue; with no handler they propagate, and init also manages an optional FTP
 * server and error-log cleanup.
 */
package com.i2.cis.backbus;

import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.PopulatedMemberInfo;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.backbus.Target;
import com.i2.cis.api.backbus.beans.DataTransferCommand;
import com.i2.cis.api.backbus.beans.DataTransferCommandList;
import com.i2.cis.api.backbus.beans.DynamicDataTransfer;
import com.i2.cis.api.backbus.beans.DynamicStep;
import com.i2.cis.api.backbus.beans.Parameter;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinitionList;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.conf.beans.DataTransferInfoList;
import com.i2.cis.backbus.conf.beans.GlobalSettings;
import com.i2.cis.backbus.errorhandling.BackBusExceptionHandler;
import com.i2.cis.backbus.errorhandling.ExceptionHandlerDataTransfer;
import com.i2.cis.backbus.errorhandling.ExceptionHandlerStep;
import com.i2.cis.backbus.errorhandling.ProcessingDetails;
import com.i2.cis.backbus.model.TargetDefinition;
import com.i2.cis.backbus.remote.RemoteInterfaceManager;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.xml.MapXMLConverter;
import com.i2.logistics.util.thread.ThreadQueue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class BackBus
{
	static final LogCategory LOG = new LogCategory(BackBus.class);

	// lock on this object for all operations that either use or
	// replace the model.
	private final Object modelLock = new Object();
	/**
	 * Current configuration model; reloadBackBusConfig replaces it under modelLock, and request
	 * methods read it only through getModel.
	 */
	private Model privateModel;
	/**
	 * Set by init only when global settings exist and the FTP disable flag is false, so it can
	 * stay null; shutdown and getFTPServer allow for that.
	 */
	private BackBusFTPServer ftpServer;
	/**
	 * Per-thread time, as a Long, of the last step start or end on a worker thread; used only when
	 * info logging is on, to report the idle gap between steps run by the same thread.
	 */
	private static final ThreadLocal timeStamps = new ThreadLocal();

	/**
	 * @param backBusConfigFile
	 * @throws FileNotFoundException 
	 * @throws SystemConfigurationException 
	 */
	public BackBus (String backBusConfigFile)
		throws FileNotFoundException, SystemConfigurationException
	{
		privateModel = new Model(backBusConfigFile); 
		
		// Construction runs init on the freshly loaded model, so FTP server start-up and error-log
		// cleanup happen before the first transfer can be requested.
		init(privateModel);
	}
	
	/**
	 * Uses a model that is already built; init runs exactly as it does for the file-based
	 * constructor.
	 */
	public BackBus (Model model)
	{
		privateModel = model;
		
		init(privateModel);
	}
	
	/**
	 * Stops only the FTP server; the model is left in place.
	 */
	public void shutdown()
	{
		LOG.debug("Shutting down Backbus...");
		
		if (ftpServer != null)
		{
			ftpServer.shutdown(true);
		}

		LOG.debug("Backbus shutdown complete");
	}
	
	
	public BackBusFTPServer getFTPServer()
	{
		return this.ftpServer;
	}
	
	/**
	 *@param list of ObjectInfo, MemberInfo or DynamicObjectInfo
	 *  instances
	 *
	@return SegInterfaceDefinitionList instance
	 */
	public SegInterfaceDefinitionList queryInterfaceDefinition(List list)
	{
		// Delegates to the model snapshot current at call time.
		return getModel().queryInterfaceDefinition(list);
	}
	
	public DataTransferInfoList getDataTransferInfoList()
	{
		Model model = getModel();
		
		// Returns null instead of failing when no model is set.
		return model != null ? model.getDataTransferInfoList() : null;
	}
	
	/**
	 * Gets a representation of all available datatransfers
	 * @param prettyPrint - specifies if the XML is pretty-printed
	 * @return xml string representation
	 */
	public String getDataTransferInfoListAsXML(boolean prettyPrint)
	{
		Model model = getModel();
		
		return model != null ? model.getDataTransferInfoListAsXML(prettyPrint) : null;
	}
	
	/**
	 * Prepares the runtime side of a model: it applies the model's FTP settings and can wipe the
	 * error-log directory. It is called from the constructors and from reloadBackBusConfig, which
	 * already holds modelLock; Java monitors are reentrant, so the nested synchronized block below
	 * does not block that thread.
	 */
	protected void init(Model model)
	{
		// Any existing FTP server is shut down before the new settings are applied; if FTP stays
		// enabled, the same instance is re-initialised below instead of being replaced.
		if (ftpServer != null)
		{
			ftpServer.shutdown(true);
		}

		synchronized (this.modelLock)
		{
			GlobalSettings gs = model.getGlobalSettings();
			// FTP is configured only when global settings exist and do not disable the server;
			// with no global settings no server is started.
			if (gs != null && !model.getGlobalSettings().getFtpDisableServer())
			{
				if (ftpServer != null)
				{
					ftpServer.init(this, model, 
							gs != null ? model.getGlobalSettings().getFtpUserName() : "",
							gs != null ? model.getGlobalSettings().getFtpPassword() : "",
							gs != null ? model.getGlobalSettings().getFtpPortNumber() : null);
				}
				else
				{
					ftpServer = new BackBusFTPServer(this, model, 
							gs != null ? model.getGlobalSettings().getFtpUserName() : "",
							gs != null ? model.getGlobalSettings().getFtpPassword() : "",
							gs != null ? model.getGlobalSettings().getFtpPortNumber() : null);
				}
			}
			
			// When the model requests it, the error-log directory left by earlier runs is deleted
			// recursively before any transfer writes new logs.
			if (model.getDeleteLogDirectoryOnStartup())
			{
				File previousExecDir = new File(model.getErrorLogDirectory());
				if (previousExecDir.exists())
				{
					try
					{
						FileUtil.delTree(previousExecDir, true);
					}
					catch (IOException ioExcep)
					{
						LOG.error("IOException deleting previous Log directory :", ioExcep.getMessage()); 
						// A delete failure is fatal: it is wrapped in an unchecked
						// GeneralFailureException, so construction fails, or, during a reload, the
						// exception escapes before privateModel is reassigned and the old model
						// stays.
						throw new GeneralFailureException(ioExcep);
					}
				}
			}
		}
	}

	// for testing
	public Model getModelForTesting()
	{
		return getModel();
	}
	
	public MetadataTypes  getMetadataTypes()
	{
		return getModel().getMetadataTypes();
	}
	
	/*
	 * To guarantee that the model is accessed in a safe, multi-threaded manner, all
	 * code that need the model must use this method.  They MUST NOT use the privateModel
	 * member. 
	 */
	private Model getModel()
	{
		Model m = null;
		
		// The caller gets a snapshot: it keeps using this model even if a reload swaps in a new
		// one, so a whole batch runs against one consistent model.
		synchronized (this.modelLock)
		{
			m = this.privateModel;
		}
		
		return m;
	}
	
	/**
	 * The new model is built and initialised while modelLock is held, so every getModel caller
	 * waits until the whole load finishes; a failure in the Model constructor also leaves the old
	 * model in place.
	 */
	public void reloadBackBusConfig(String backbusConfigFile) throws OperationException, SystemConfigurationException, FileNotFoundException
	{
		synchronized (this.modelLock)
		{
			Model newModel = new Model(backbusConfigFile);
			
			// the new model only replaces the current one if init succeeds
			init(newModel);
			
			this.privateModel = newModel;			
		}
	}
	
	/**
	 * Validates a batch of named commands, resolves each name against one model snapshot and
	 * converts its flex-field arguments to the types that transfer expects, then runs all of them
	 * in list order under one session. Unlike the single-transfer entry points, this path creates
	 * a RemoteInterfaceManager and passes it to both the argument conversion and the session.
	 */
	public List processCommandList(DataTransferCommandList commandList)
		throws OperationException
	{
		Model model = getModel();
		RemoteInterfaceManager remoteMgr = model.createRemoteInterfaceManager();
		List commandListAsList = commandList.getDataTransferCommandAsList();
		
		// A null or empty list is rejected before anything runs.
		if (commandListAsList == null || commandListAsList.isEmpty())
		{
			LOG.error("Invalid DataTransferCommand list - must contain at least 1 dataTransferCommand");			
			throw new OperationException("Invalid DataTransferCommand list - must contain at least 1 dataTransferCommand");
		}
		
		List workList = new ArrayList(commandListAsList.size());
		// num is 1-based so messages count entries the way a user does, e.g. a nameless third
		// command is reported as 'Entry #3'.
		int num = 1;
		for (Iterator iter = commandListAsList.iterator(); iter.hasNext(); num++)
		{
			DataTransferCommand command = (DataTransferCommand)iter.next();
			
			if (StringUtil.isEmpty(command.getDataTransferName()))
			{
				LOG.error("Invalid DataTransferCommand list - Entry #" + num + " does not contain a name");
				throw new OperationException("Invalid DataTransferCommand list - Entry #" + num + " does not contain a name");
			}
			
			DataTransfer dataTransfer = model.getDataTransfer(command.getDataTransferName());
			
			Map argMap = command.getFlexFields();
			
			// Arguments are converted only when present; a null or empty map is passed on
			// unchanged as the parameter.
			if (argMap != null && !argMap.isEmpty())
			{
				argMap = model.convertToCorrectParameterTypes(remoteMgr, dataTransfer, argMap);
			}
			
			// Each work item is a Pair of (DataTransfer, parameter), the shape
			// processDataTransfers casts its items to.
			workList.add(new Pair(dataTransfer, argMap));
		}
		
		return processDataTransfers(remoteMgr, model, workList, commandList.getConfigurationName());
	}
	
	/**
	 * Resolves the name on the current model snapshot and runs that single transfer; the result is
	 * its processing details, or null when error handling is disabled and no details were
	 * collected.
	 */
	public ProcessingDetails process(String dataTransferName, String configurationName, Object parameterObject)
		throws OperationException, ResourceNotFoundException
	{
		Model model = getModel();
		DataTransfer dataTransfer = model.getDataTransfer(dataTransferName);
		
		return processDataTransfer(model, dataTransfer, configurationName, parameterObject);
	}
	
	/**
	 * The parameter object is built from an XML file: the XML becomes a map and the map becomes an
	 * instance of the named class before the transfer runs.
	 */
	public ProcessingDetails process(String dataTransferName, String configurationName, String parameterXMLFile, String parameterObjectClass)
		throws OperationException, ResourceNotFoundException
	{
		try
		{
			Object parameterObject = getParameterObject(parameterXMLFile, parameterObjectClass);
			Model model = getModel();
			DataTransfer dataTransfer = model.getDataTransfer(dataTransferName);
			
			return processDataTransfer(model, dataTransfer, configurationName, parameterObject);
		}
		catch (FileNotFoundException fnf)
		{
			LOG.error(fnf);
			// A missing parameter file is reported as ResourceNotFoundException naming the file;
			// any other IO failure becomes an unchecked GeneralFailureException.
			throw new ResourceNotFoundException(parameterXMLFile);
		}
		catch (IOException ioe)
		{
			LOG.error(ioe);
			throw new GeneralFailureException(ioe);
		}		
	}	
	
	private ProcessingDetails processDataTransfer(Model model, DataTransfer dataTransfer, String configurationName, Object parameterObject)
		throws OperationException, ResourceNotFoundException
	{
		// Wraps one transfer in a one-item work list so single runs and batch runs share
		// processDataTransfers.
		List workList = new LinkedList(); 
		workList.add(new Pair(dataTransfer, parameterObject));
		List processingDetailsList = processDataTransfers(null, model, workList, configurationName);  // no remote manager available
		// An empty result list means error handling was disabled and no handler produced details,
		// so callers get null.
		return processingDetailsList.isEmpty() ? null : (ProcessingDetails)processingDetailsList.get(0);
	}
	
	/**
	 * Turns a DynamicDataTransfer bean into an in-memory DataTransfer with one Step per bean step,
	 * checking that the source and any targets named are configured. The transfer's name is
	 * derived from the bean's hashCode, and a null bean yields null.
	 */
	private DataTransfer buildDataTransfer(Model model, DynamicDataTransfer ddt) throws OperationException
	{
		DataTransfer dataTransfer = null;
		if (ddt != null)
		{
			dataTransfer = new DataTransfer("DynamicDataTransfer"+ddt.hashCode());
			String source = ddt.getSource();
			// The source is mandatory and shared by all steps; an unknown source name fails before
			// any step is built.
			if (null == model.getSourceDefinition(source))
				throw new OperationException("Undefined source "+source);
			
			String target = ddt.getTarget();
			TargetDefinition tgtDef = null;
			// A transfer-level target is optional, but a named one must exist; it becomes the
			// default for steps that name no target of their own.
			if (target != null)
			{
				tgtDef = model.getTargetDefinition(target);
				if (null == tgtDef)
					throw new OperationException("Undefined target "+target);
			}
			
			List stepsAsList = ddt.getStepAsList();
			// seq is the 0-based position of each step in the bean's list, e.g. the third step
			// gets 2.
			int seq = 0;
			for (Iterator i2=stepsAsList.iterator(); i2.hasNext(); seq++)
			{
				DynamicStep dynStep = (DynamicStep)i2.next();
				String stepName = dynStep.getName();
				
				// A step's own target wins over the transfer-level one: with transfer target T1, a
				// step naming T2 uses T2, a step naming none uses T1, and a step with neither
				// fails below.
				TargetDefinition stepTargetDef = tgtDef;
				String stepTarget = target;
				String dynStepTarget = dynStep.getTarget();
				if (dynStepTarget != null)
				{
					stepTargetDef = model.getTargetDefinition(dynStepTarget);
					if (null == stepTargetDef)
					{
						throw new OperationException("Unknown target: "+dynStepTarget+" in step "+stepName);
					}
					stepTarget = dynStepTarget;
				}
				
				if (stepTargetDef == null)
				{
					throw new OperationException("No target defined for DynamicDataTransfer in step "+stepName);
				}
				
				// Resource IDs default to the step name; an unknown resource only logs a warning
				// and does not stop the build.
				String targetResourceID = dynStep.getTargetResourceID();
				if (targetResourceID == null)
					targetResourceID = stepName;
				if (null == stepTargetDef.getResourceDefinition(targetResourceID))
					LOG.warn("Undefined target resource: " + targetResourceID);
				
				String sourceResourceID = dynStep.getSourceResourceID();
				if (sourceResourceID == null)
					sourceResourceID = stepName;
				if (null == model.getSourceDefinition(source).getResourceDefinition(sourceResourceID))
					LOG.warn("Undefined source resource: " + sourceResourceID);
	
				// the new step is attached to dataTransfer by its constructor
				new Step(dataTransfer, stepName, seq, source, stepTarget, sourceResourceID, targetResourceID);
			}
		}
		return dataTransfer;
	}
	
	/**
	 * Runs an ad-hoc transfer: builds it, flattens its Parameter beans into a name-to-value map,
	 * and runs it under the bean's configuration name; the processing details returned are
	 * discarded.
	 */
	public void process(DynamicDataTransfer ddt) throws OperationException
	{
		Model model = getModel();
		DataTransfer dataTransfer = buildDataTransfer(model,ddt);
		
		List parameterAsList = ddt.getParameterAsList();
		
		// params stays null when the bean has no parameter list; a repeated parameter name keeps
		// only its last value in the HashMap.
		Map params = null;
		if (parameterAsList != null)
		{
			params = new HashMap();
			for (Iterator it = parameterAsList.iterator();it.hasNext();)
			{
				Parameter param = (Parameter)it.next();
				params.put(param.getName(),param.getValue());
			}
		}
		
		processDataTransfer(model, dataTransfer, ddt.getConfigurationName(), params);
	}
	
	/**
	 * Accepts Pairs whose first element is a data transfer name or a DynamicDataTransfer and
	 * rewrites each Pair in place to (DataTransfer, parameter), so the caller's collection is
	 * modified. Pairs already holding a DataTransfer pass through untouched, named entries keep
	 * their second element as the parameter, and dynamic entries get a map built from the bean's
	 * parameters, replacing whatever second held.
	 */
	public List processMixed(Collection workList,String configurationName)
	throws OperationException, ResourceNotFoundException
	{
		Model model = getModel();
		for (Iterator it=workList.iterator();it.hasNext();)
		{
			Pair pair = (Pair)it.next();
			if (pair.first() instanceof String)
			{
				DataTransfer dataTransfer = model.getDataTransfer((String)pair.first());
				// Unlike the other entry points, an unknown name here is rejected with its name
				// before any transfer in the list runs.
				if (null == dataTransfer)
					throw new OperationException("Unknown data transfer "+pair.first());				
				
				pair.first = dataTransfer;
			}
			else if (pair.first() instanceof DynamicDataTransfer)
			{
				DataTransfer dataTransfer = buildDataTransfer(model, (DynamicDataTransfer)pair.first());
				List parameterAsList = ((DynamicDataTransfer)pair.first()).getParameterAsList();
				Map paramMap = null;
				if (parameterAsList != null)
				{
					paramMap = new HashMap();
					for (Iterator it2 = parameterAsList.iterator();it2.hasNext();)
					{
						Parameter param = (Parameter)it2.next();
						paramMap.put(param.getName(),param.getValue());
					}
				}
				pair.second = paramMap;
				// first is replaced only after the bean's parameters have been read from it above.
				pair.first = dataTransfer;
			}
		}
		return processDataTransfers(null, model, workList, configurationName);
	}
	
	
	public Model.Session createSession(String configurationName)
	{
		// The session is created from the model current at call time and without a remote
		// interface manager.
		return getModel().createSession(null, configurationName);
	}

	/**
	 * Opens one Model.Session for the whole work list, then for each (DataTransfer, parameter)
	 * pair opens a DataTransferSession, creates a fresh exception handler for that transfer and
	 * runs it. Items run one after another in iteration order, and the first failure that escapes
	 * stops the rest. Returns each handler's details in order; any failure is rethrown as
	 * BackBusOperationException carrying the details gathered so far, including those of the
	 * failing transfer.
	 */
	private List processDataTransfers(RemoteInterfaceManager remoteMgr,
									  Model model,
									  Collection workList,
									  String configurationName)
			throws OperationException, ResourceNotFoundException
	{
		Model.Session session;
		
		try
		{
			session = model.createSession(remoteMgr, configurationName);
		}
		catch (ResourceNotFoundException rnfe)
		{
			// An unknown configuration is logged and rethrown unchanged, before any transfer
			// starts and without being wrapped in BackBusOperationException.
			LOG.error("Configuration '", configurationName, "' does not exist. Reason: ", rnfe.getMessage());
			throw rnfe;
		}
		
		List exceptionHandlerDetails = new LinkedList();
		
		try
		{
			for (Iterator it2 = workList.iterator(); it2.hasNext(); )
			{
				Pair pair = (Pair)it2.next();
				DataTransfer dataTransfer = (DataTransfer)pair.first();
				Object parameter = pair.second();
				Model.Session.DataTransferSession dtSession = session.getDataTransferSession(dataTransfer, parameter);
				ExceptionHandlerDataTransfer exceptionHandler = this.getExceptionHandler(session, dataTransfer.getName());
			
				try
				{
					processDataTransferSession(dtSession, exceptionHandler);
				}
				catch (RuntimeException re)
				{					
					LOG.error("Failed to process data transfer ", dataTransfer.getName());
					throw re;
				}
				catch (OperationException oe)
				{
					LOG.error("Failed to process data transfer ", dataTransfer.getName());
					throw oe;
				}
				finally
				{
					// Details are recorded in finally, so a transfer that failed still contributes
					// its details to the exception thrown below.
					if (exceptionHandler != null)
					{
						exceptionHandlerDetails.add(exceptionHandler.getDetails());
					}
				}
			}
			
			return exceptionHandlerDetails;
		}
		catch (OperationException oe)
		{
			LOG.error("Operation Exception - ", oe.getMessage(), "\nStack Trace\n", StringUtil.getStackTraceString(oe));
			throw new BackBusOperationException(oe, exceptionHandlerDetails);
		}
		catch (ResourceNotFoundException rnf)
		{
			LOG.error("ResourceNotFound Exception - ", rnf.getMessage(), "\nStack Trace\n", StringUtil.getStackTraceString(rnf));
			OperationException oe = BackBusUtil.unwrapOperationException(rnf);  // returns an OperationException if one was found
			
			if (oe != null)
			{
				LOG.error("Unwrapped OperationExcepton: ", oe.getMessage());
				throw new BackBusOperationException(oe, exceptionHandlerDetails);
			}
			
			throw new BackBusOperationException(rnf, exceptionHandlerDetails);
		}
		catch (RuntimeException rt)
		{
			LOG.error("Runtime Exception type '", rt.getClass().getName(), "'  msg: ", rt.getMessage(), "\nStack trace\n", StringUtil.getStackTraceString(rt));
			OperationException oe = BackBusUtil.unwrapOperationException(rt);  // returns an OperationException if one was found
			
			// An OperationException found inside a runtime failure is preferred as the cause, e.g.
			// a RuntimeException wrapping an OperationException is reported as that
			// OperationException.
			if (oe != null)
			{
				LOG.error("Unwrapped OperationExcepton: ", oe.getMessage());
				throw new BackBusOperationException(oe, exceptionHandlerDetails);
			}
			
			throw new BackBusOperationException(rt, exceptionHandlerDetails);
		}
	}
	
	/**
	 * Returns null when the model disables error handling; handleException then rethrows every
	 * failure, so errors abort instead of being logged and skipped. Otherwise a new handler is
	 * built for each transfer from the model's log directory, abort flag, history count and
	 * stack-trace option.
	 */
	private ExceptionHandlerDataTransfer getExceptionHandler(Model.Session session, String dataTransferName)
	{
		Model model = session.getModel();
		if (model.getDisableErrorHandling())
			return null;
		
		return new ExceptionHandlerDataTransfer(model.getErrorLogDirectory(),
							 					dataTransferName,
							 					model.getAbortDataTransferOnError(),
							 					model.getErrorLogHistoryCount(),
							 					model.getIncludeStackTraceInLog());
	}
	
	/**
	 * Runs every step of one transfer session from its StepQueue, sequentially on the caller's
	 * thread or, when the transfer's thread count exceeds 1, across a ThreadQueue. Whatever
	 * happens, the exception handler and then the session are released at the end; a
	 * RuntimeException from session release is converted to BackBusOperationException, which
	 * replaces any exception already propagating.
	 */
	public void processDataTransferSession(final Model.Session.DataTransferSession session, final ExceptionHandlerDataTransfer exceptionHandler)
		throws OperationException, ResourceNotFoundException
	{
		final Model model = session.getModel();
		// Read once here so the worker handlers below share one final value.
		final boolean abortDataTransferOnError = model.getAbortDataTransferOnError();

		try
		{
			if (exceptionHandler != null)
				exceptionHandler.start();  // start the timer for this datatransfer

			final StepQueue steps = session.getStepQueue();
			int threadCount = session.getDataTransfer().getThreadCount();
			
            if (threadCount > 1)
            {
                // threadBoost comes from the diagnostic flag of that name and defaults to 2 when
                // unset; a non-numeric value throws NumberFormatException before any step runs.
                final String threadBoostStr = (String)model.getDiagnosticFlags().get("threadBoost");
                int threadBoost = StringUtil.isEmpty(threadBoostStr) ? 2 : Integer.parseInt(threadBoostStr);
                // Shared by all worker handlers: it keeps the first Exception and the first Error
                // raised by any step, so later steps can be skipped and the failure rethrown on
                // the calling thread once the queue is done.
                final ExceptionHolder exHolder = new ExceptionHolder();
                ThreadQueue threadQueue = new ThreadQueue(true);
                threadQueue.setThreadBoost(threadBoost);

                // One handler is registered per configured thread, e.g. a thread count of 4 adds
                // four handlers; all of them share exHolder, steps and session.
                for (int i=0; i<threadCount; i++)
                {
                    threadQueue.addEventHandler(new ThreadQueue.EventHandler() {
                    	public boolean handleEvent(Object obj)
                        {
                    		StepBase baseStep = (StepBase)obj;
                    		
                    		long timeStart = 0;
                    		
                    		// With info logging on, the thread-local gives the time of this
                    		// thread's previous step start or end, so the log shows the gap in
                    		// seconds, e.g. 1500 ms prints 1.5.
                    		if (LOG.isInfoEnabled())
                    		{
                    			Long last = (Long)timeStamps.get();
                    			timeStart = System.currentTimeMillis();
                    			timeStamps.set(new Long(timeStart));
                    			
                    			if (last != null)
                    			{
                    				LOG.info("Thread:", Thread.currentThread().getName(), " Commencing Step:", baseStep.getName(),
                    						" Delay since last Step:" +  ((double)(timeStart - last.longValue()) / 1000));
                    			}
                    			else
                    			{
                    				LOG.info("Thread:", Thread.currentThread().getName(), " Commencing Step:", baseStep.getName(),
                    						" (Thread's initial Step)");
                    			}
                    		}
                    		
                    		try
                    		{                    		
	                    		// Once an Error is recorded, every later step is skipped whatever
	                    		// the abort setting, but it is still passed to
	                    		// steps.stepCompleted, as processStep does for the steps it runs.
	                    		if (exHolder.getErrorOccurred())
	                    		{
	                    			LOG.debug("An error has already occurred - skipping Step: ", baseStep.getName());
	                   					steps.stepCompleted(baseStep);
	                    			return true;  // skip this event
	                    		}
	                    		
	                    		// A recorded Exception skips later steps only when the model
	                    		// aborts on error; otherwise the remaining steps run, and only the
	                    		// first exception is rethrown at the end.
	                    		if (exHolder.getException() != null && abortDataTransferOnError)
	                    		{
	                    			LOG.debug("Exception has already occurred - skipping Step: ", baseStep.getName());
	                   					steps.stepCompleted(baseStep);
	                    			return true;  // skip this event
	                    		}
	                    		
	                    		try
	                    		{
	                    			processStep(session, steps, baseStep, exceptionHandler);
	                    		}
	                    		catch (Exception ex)
	                    		{
	                    			// Failures are stored instead of being thrown out of
	                    			// handleEvent, so the calling thread can rethrow them after
	                    			// waitUntilDone.
	                    			exHolder.setException(ex, baseStep);
	                    		}
	                    		catch (Error err)
	                    		{
	                    			LOG.debug("processStep failed with error");
	                    			exHolder.setError(err, baseStep);
	                    		}
                    		}
                    		finally
                    		{
                        		if (LOG.isInfoEnabled())
                        		{
                        			long timeEnd = System.currentTimeMillis();
                        			timeStamps.set(new Long(timeEnd));
                        			LOG.info("Thread:", Thread.currentThread().getName(), " Completed Step:", baseStep.getName(),
                        					" Time:" +  ((double)(timeEnd - timeStart) / 1000));
                        		}
                    		}
                    		
                            return true;
                        }
                    });
                }

                if (LOG.isDebugEnabled())
                	LOG.debug("created thread queue size " +  threadCount);
                
                for (StepBase baseStep = steps.getNext(); baseStep != null; baseStep = steps.getNext())
                {
                    threadQueue.addObject(baseStep);
                }
                
                LOG.debug("added all Steps to thread queue");

                // exHolder is inspected only after waiting for the queue and shutting it down.
                threadQueue.waitUntilDone();
                LOG.debug("calling shutdown");
                threadQueue.shutdown();
                LOG.debug("done shutdown");
                
                // A recorded Error takes priority over a recorded Exception, and an Exception that
                // is neither RuntimeException nor OperationException is wrapped in a new
                // OperationException.
                if (exHolder.getErrorOccurred())
                {
                	LOG.error("Error occurred in Step :", exHolder.getStep().getName(), " thread :", exHolder.getThreadName());
                	throw exHolder.getError();
                }
                
                Exception ex = exHolder.getException();	
                if (null != ex)
                {
                	LOG.error("Exception occurred in Step :", exHolder.getStep().getName(), " thread :", exHolder.getThreadName());
                	if (ex instanceof RuntimeException)
                		throw (RuntimeException)ex;
                	else if (ex instanceof OperationException)
                		throw (OperationException)ex;
                	else
                		throw new OperationException(ex);
                }
                
                
            }
            else
            {
            	LOG.debug("Single threaded execution");
            	// Sequential path: the first exception that processStep lets escape ends the loop
            	// and leaves the remaining steps unrun.
            	for (StepBase baseStep = steps.getNext(); baseStep != null; baseStep = steps.getNext())
            	{
            		processStep(session, steps, baseStep, exceptionHandler);
            	}
            }
        }
		catch (Error err)
		{
			LOG.debug("unexpected error");
			
			// An Error from either path is first written to the transfer's error log as a
			// GeneralFailureException with continueOnError false; anything that logging throws is
			// swallowed, so the original Error is what propagates.
			if (exceptionHandler != null)
			{
				String msg = err.getMessage();
				String errMsg;
				
				if (!StringUtil.isEmpty(msg))
				{
					// E.g. an OutOfMemoryError with message 'Java heap space' is logged as
					// 'Unexpected java.lang.OutOfMemoryError Msg:Java heap space'.
					errMsg = "Unexpected " + err.getClass().getName() + " Msg:" + msg;
				}
				else
				{
					errMsg = "Unexpected " + err.getClass().getName() + " <no msg available>";
				}
								
				try
				{
					this.handleException(exceptionHandler, "Processing Aborted", new GeneralFailureException(errMsg), false);
				}
				catch (Throwable ignoreception)
				{
				}
				// exception will be raised because continueOnError is false
			}
			throw err;
		}
        finally
        {
        	// The handler is released before the session, and both are released even when the
        	// steps failed.
        	if (exceptionHandler != null)
        	{
        		exceptionHandler.release();
        	}
        	
			try
			{
	            session.release();
			}
			catch (RuntimeException re)
			{
				LOG.error("Data Transfer: '", session.getDataTransfer().getName(),
						  "' Configuration: '", session.getConfigurationName(),
						  "'  RuntimeException during DataTransferSession release. Msg: ", re.getMessage(), " Exception class: ", re.getClass().getName());
				
				throw new BackBusOperationException(re);  // convert exception
			}

        }
	}

	/**
	 * Runs one step and sends an OperationException or RuntimeException through handleException
	 * with continueOnError true, so with a handler present the failure is recorded and the next
	 * step may still run, while without one the failure propagates. A RuntimeException wrapping an
	 * OperationException is reported as the inner OperationException, and an Error is logged and
	 * rethrown untouched.
	 */
	private void processStep(Model.Session.DataTransferSession session, StepQueue steps, StepBase baseStep, ExceptionHandlerDataTransfer exceptionHandler)
		throws OperationException, ResourceNotFoundException
	{
		String dataTransferName = session.getDataTransfer().getName();
		String configurationName = session.getConfigurationName();

		LOG.debug("Processing  DataTransfer: ", dataTransferName, " Configuration: ", configurationName, " Step: ", baseStep.getName());

		try
		{
    		try
    		{
    			baseStep.executeStep(this, session, exceptionHandler);
    		}
    		catch (OperationException oe)
    		{
    			LOG.error("DataTransfer failed ", session.getDataTransfer().getName());
    			this.handleException(exceptionHandler, baseStep, oe, true);
    			LOG.debug("done handle Exception");
    		}
    		catch (RuntimeException t)
    		{
    			LOG.error("DataTransfer failed ", session.getDataTransfer().getName());
    			OperationException oe = BackBusUtil.unwrapOperationException(t);  // returns an OperationException if one was found
    			if (oe != null)
    			{
    				this.handleException(exceptionHandler, baseStep, oe, true);
    			}
    			else
    			{
    				this.handleException(exceptionHandler, baseStep, t, true);	
    			}
    		}
    		catch (Error err)
    		{
    			LOG.error("Unexpected error executing step:", baseStep.getName());
    			throw err;
    		}
		}
		finally
		{
			try
            {
    			LOG.debug("Calling stepCompleted:", baseStep.getName());
				// stepCompleted runs in finally, even for a failed step; a RuntimeException from
				// it is logged with the step's context and replaces whatever exception the step
				// threw.
				steps.stepCompleted(baseStep);
            }
            catch (RuntimeException re)
            {
            	LOG.error("DataTransfer: ", dataTransferName,
   					  	  " Configuration: ", configurationName,
   					  	  " Step: ", baseStep.getName(),
   					  	  " aborted. RuntimeException during stepCompleted. Msg: ", re.getMessage(), " Exception class: ", re.getClass().getName());
            	
            	throw re;
            }			
		}
	}
	
	/**
	 * Decides which populated-members collection to pass to the target. It returns null when the
	 * input is null, or when a CIS type name is given and the input covers every member of that
	 * type ignoring case; otherwise it returns a read-only view of the input. E.g. {ID, name} for
	 * a type with members {id, Name} gives null, while {id} alone gives the view.
	 */
	Collection filterPopulatedMembers(Model model, Collection populatedMembers, String cisTypeName)
	{
		// we only filter populatedMembers if the cislinkType name is set.
		// and if all the members of the specified cisTypeName are included
		// in populatedMembers then we can assume that all members will be
		// populated so we may return null;
		
		if (populatedMembers == null)
		{
			return populatedMembers;
		}
		
		if (!StringUtil.isEmpty(cisTypeName))
		{
			// The case-insensitive comparator makes 'ID' and 'id' the same member; it compares
			// elements as Strings, so the collection must hold Strings.
			TreeSet ts = new TreeSet(String.CASE_INSENSITIVE_ORDER);
			ts.addAll(populatedMembers);
			
			if (ts.containsAll(model.getCISTypeMembersList(cisTypeName)))
			{
				return null;
			}
		}
		
		return Collections.unmodifiableCollection(populatedMembers);
	}
	
	/**
	 * Wraps Iterator.hasNext so that a RuntimeException carrying an OperationException surfaces as
	 * that checked OperationException, which moveData's OperationException handlers then catch;
	 * other RuntimeExceptions pass through unchanged.
	 */
	private boolean callHasNext(Iterator iter) throws OperationException
	{
        try
        {
            return iter.hasNext();
        }
        catch (RuntimeException re)
        {
            OperationException oe = BackBusUtil.unwrapOperationException(re);
            
            if (oe != null)
            {
                throw oe;
            }
            else
            {
                throw re;
            }
        }
	}
	
	/**
	 * Same unwrapping as callHasNext but for next(), so moveData can handle a failing row as an
	 * OperationException and move on to the next one.
	 */
	private Object callNext(Iterator iter) throws OperationException
	{
        try
        {
            return iter.next();
        }
        catch (RuntimeException re)
        {
            OperationException oe = BackBusUtil.unwrapOperationException(re);
            
            if (oe != null)
            {
                throw oe;
            }
            else
            {
                throw re;
            }
        }
	}

	// NESTED CLASS
	private class ExceptionHolder
	{
		/**
		 * Only the first Exception is kept and later ones are ignored; every accessor is
		 * synchronized because worker threads write while other threads read.
		 */
		Exception ex = null;
		/**
		 * Errors are tracked apart from ex so that an Error skips every remaining step even when
		 * the transfer does not abort on error.
		 */
		Error err;
		/**
		 * step and threadName are set by the first Exception and by the first Error, so when both
		 * occur they describe whichever of the two was recorded later.
		 */
		StepBase step;
		String threadName;
		
		synchronized void setException(Exception ex, StepBase step)
		{
			if (this.ex == null)
			{
				this.ex = ex;
				this.step = step;
				this.threadName = Thread.currentThread().getName();
				LOG.debug("Recording exception in Step :", step.getName(), " thread :", threadName);
			}
		}
		
		synchronized void setError(Error err, StepBase step)
		{
			if (this.err == null)
			{
				this.err = err;
				this.step = step;
				this.threadName = Thread.currentThread().getName();
				LOG.debug("Recording error in Step :", step.getName(), " thread :", threadName);
			}
		}
		
		synchronized Exception getException()
		{
			return this.ex;
		}
		
		synchronized Error getError()
		{
			return this.err;
		}
		
		synchronized boolean getErrorOccurred()
		{
			return this.err != null;
		}
		
		synchronized String getThreadName()
		{
			return this.threadName;
		}
		
		synchronized StepBase getStep()
		{
			return this.step;
		}
	}

	/**
	 * Moves data from the source to the target.
	 *
	 * @throws OperationException
	 * @return the number of rows moved
	 */
	public int moveData(Model.Session.DataTransferSession session,
						SourceIteratorFactory sourceFactory,
						TargetFactory targetFactory,
						String sourceResourceID,
						DataDescriptor dataDescriptor,
						String ctx,
						ExceptionHandlerStep stepExceptionHandler)
			throws OperationException
	{
		// Moves rows from a source iterator into a target for one step, in a fixed order: start
		// the step timer, create the iterator, create the target, call target.begin once before
		// the first non-null row (or after the loop when none arrived), process each row, call
		// targetEnd with any failure, then release the iterator and the step handler.
		LOG.info("Moving data Resource :", sourceResourceID, " ctx :", ctx);		
		
		Iterator sourceIterator = null;
		// Counts only rows that target.process accepted, so the row# in messages is the number of
		// successes so far, not the position in the source.
		int resultCounter = 0;	

		try
		{
			if (stepExceptionHandler != null)
			{
				stepExceptionHandler.start();  // start the timer
			}
						
			try
			{
				// A creation failure is reported to the step handler with continueOnError false
				// and then rethrown, so no target is created; the outer finally still releases the
				// handler.
				sourceIterator = sourceFactory.createSourceIterator();
			}
			catch (OperationException oe)
			{
				LOG.error("OperationException in createSourceIterator. ", ctx, " Error :",  oe.getMessage(), " Exception class ", oe.getClass().getName());
				this.handleException(stepExceptionHandler, "source.getSourceIterator", oe, false);
				throw oe;
			}
			catch (RuntimeException t)
			{
				LOG.error("RuntimeException in createSourceIterator. ", ctx, " Error :",  t.getMessage(), " Exception class ", t.getClass().getName());
				this.handleException(stepExceptionHandler, "source.getSourceIterator", t, false);
				throw t;
			}
	
			Target target;
			
			try
			{
				// If target creation fails, the source iterator that already exists is released by
				// the outer finally.
				target = targetFactory.createTarget();
			}
			catch (OperationException oe)
			{
				LOG.error("OperationException in createTarget(). ", ctx, " Error :",  oe.getMessage(), " Exception class ", oe.getClass().getName());
				this.handleException(stepExceptionHandler, "session.createTarget", oe, false);
				throw oe;
			}
			catch (RuntimeException t)
			{
				LOG.error("RuntimeException in createTarget(). ", ctx, " Error :",  t.getMessage(), " Exception class ", t.getClass().getName());
				this.handleException(stepExceptionHandler, "session.createTarget", t, false);
				throw t;
			}
	
			// commitException passes a failure on to targetEnd, unexpectedError suppresses both
			// the late begin and targetEnd after an Error, and beginMethodCalled makes begin run
			// exactly once.
			Exception commitException = null;
			boolean unexpectedError = false;
			boolean beginMethodCalled = false;

			try
			{
				try
				{
					while (callHasNext(sourceIterator))  // callHasNext traps RuntimeExceptions wrapping OperationExceptions
					{
						Object obj = null;
						
	                    try
	                    {
	                        obj = callNext(sourceIterator);  // callNext traps RuntimeExceptions wrapping OperationExceptions
	                    }
	                    catch (OperationException oe)
	                    {
	                        // A failing next() is reported with the current success count and the
	                        // loop moves on if the handler allows it, e.g. after 10 accepted rows
	                        // the message names 'next ( row#10 )'.
	                        this.handleException(stepExceptionHandler, "next ( row#" + resultCounter + " )", oe, true);
	                        continue;
	                    }
	                    catch (RuntimeException re)
	                    {
	                        this.handleException(stepExceptionHandler, "next ( row#" + resultCounter + " )", re, true);
	                        continue;
	                    }
						
						// Null rows are skipped: they neither trigger begin nor count.
						if (obj == null)
						{
							LOG.debug("next() returned null");
							continue;
						}					
						
						if (!beginMethodCalled)
						{
							beginMethodCalled = true;
		
							// begin is deferred until the first non-null row, after the
							// populated-members list from a PopulatedMemberInfo iterator has been
							// set on the descriptor.
							if (sourceIterator instanceof PopulatedMemberInfo)
							{
								// if the source iterator reports which members it populates,
								// pass that on to the target.
								dataDescriptor.setPopulatedMembers(filterPopulatedMembers(session.getModel(),
																						  ((PopulatedMemberInfo)sourceIterator).getPopulatedMembers(),
																						  dataDescriptor.getCISTypeName()));
							}
	
							try
							{
								target.begin(dataDescriptor);
							}
							catch (OperationException oe)
							{
								// A begin failure is reported with continueOnError false and
								// rethrown, ending the row loop.
								this.handleException(stepExceptionHandler, "begin TargetID:" + dataDescriptor, oe, false);
								throw oe;
							}
							catch (RuntimeException re)
							{
								this.handleException(stepExceptionHandler, "begin TargetID:" + dataDescriptor, re, false);
								throw re;
							}
						}
	
						Integer lineNumberWrapper = null;
						Object sourceObj = null;
	
						// Line number and raw source data are available only from SourceIterator
						// implementations; for other iterators the context holds nulls.
						if (sourceIterator instanceof SourceIterator)
						{
							lineNumberWrapper = ((SourceIterator)sourceIterator).getLineNumber();
							sourceObj = ((SourceIterator)sourceIterator).getSourceData();
						}
	
						SourceContext sourceContext = new SourceContext(sourceResourceID, lineNumberWrapper, sourceObj);  // context may be useful for error messages
						DataElementImpl dataElement = new DataElementImpl(obj, sourceContext, dataDescriptor.getDataClass());
	
						try
						{
							target.process(dataElement);
							resultCounter++;
						}
						catch (SystemConfigurationException sce)
						{
							if (LOG.isDebugEnabled())
							{
								LOG.debug("SystemConfigurationException during process() - processing aborted on row#" + resultCounter + " for Target ctx:", ctx);
							}
	
							// Configuration problems are reported with continueOnError false,
							// while the OperationException and RuntimeException cases below pass
							// true, so one bad row need not stop the transfer.
							this.handleException(stepExceptionHandler, dataElement, sce, false);
						}
						catch (OperationException oe)
						{
							this.handleException(stepExceptionHandler, dataElement, oe, true);
						}
						catch (RuntimeException re)
						{
							this.handleException(stepExceptionHandler, dataElement, re, true);
						}
					}
				}
				catch (Error err)
				{
					// Marks the Error so that neither the late begin nor targetEnd runs; the outer
					// catch then logs it to the step handler.
					unexpectedError = true;
					throw err;
				}
				finally
				{
					// we must start the begin processing even if no data was found
					// from the source.
					if (!beginMethodCalled && !unexpectedError)
					{
						// After an Error this begin is skipped; failures here go to the handler
						// with continueOnError false.
						try
						{
							target.begin(dataDescriptor);
						}
						catch (RuntimeException re)
						{
							this.handleException(stepExceptionHandler, dataDescriptor, re, false);
						}
						catch (OperationException oe)
						{
							this.handleException(stepExceptionHandler, dataDescriptor, oe, false);
						}
					}
				}
			}
			catch (RuntimeException re)
			{
			    OperationException oe = BackBusUtil.unwrapOperationException(re);  // returns an OperationException if one was found
			    
			    // A wrapped OperationException is rethrown as itself, so callers see the checked
			    // type and not the RuntimeException around it.
			    if (oe != null)
			    {
			    	LOG.error("OperationException (wrapped) row#" + resultCounter + " executing ", ctx, " Error :",  oe.getMessage(), " Exception class :", oe.getClass().getName());
			    	commitException = oe;  // need to set this so that session.targetEnd() is called with the exception
			    	throw oe;
			    }
			    
		    	LOG.error("RuntimeException row#" + resultCounter, " ", ctx, " Error :",  re.getMessage(), " Exception class ", re.getClass().getName());
		    	commitException = re;  // need to set this so that session.targetEnd() is called with the exception
		    	throw re;
			}
			catch (OperationException oe)
			{
		    	LOG.error("OperationException row#" + resultCounter + " executing ", ctx, " Error :",  oe.getMessage(), " Exception class :", oe.getClass().getName());
		    	commitException = oe;  // need to set this so that session.targetEnd() is called with the exception
		    	throw oe;
			}
			catch (Error t)
			{
			    // unexpected error
			    unexpectedError = true;
				
				LOG.error("Unexpected error row#" + resultCounter + " ", t.getClass().getName(), " Msg:", t.getMessage(), 
						  "\nStack Trace\n", StringUtil.getStackTraceString(t));
				
				String msg = t.getMessage();
				String errMsg;
				
				if (!StringUtil.isEmpty(msg))
				{
					errMsg = "Unexpected " + t.getClass().getName() + " Msg:" + msg;
				}
				else
				{
					errMsg = "Unexpected " + t.getClass().getName() + " <no msg available>";
				}
								
				try
				{
					this.handleException(stepExceptionHandler, "Processing Aborted", new GeneralFailureException(errMsg), false);
				}
				catch (Throwable ignoreception)
				{
				}
				// exception will be raised because continueOnError is false
				
			    throw t;
			}
			finally
			{
				// targetEnd runs after normal completion and after OperationException or
				// RuntimeException, receiving null or the failure; its own failures are reported
				// with continueOnError true, so with a handler present the step can still finish.
				if (!unexpectedError && target != null)
				{
					try
					{
						session.targetEnd(target, commitException);
					}
					catch (RuntimeException re)
					{
						LOG.error("RuntimeException in Target.end() ", ctx, " Error :",  re.getMessage(), " Exception class :", re.getClass().getName(), " Row#" + resultCounter);
						// don't check the exception - continue processing - ie transfer whatever we can.
						this.handleException(stepExceptionHandler, "target.end", re, true);
					}
					catch (OperationException oe)
					{
						LOG.error("OperationException in Target.end() ", ctx, " Error :",  oe.getMessage(), " Exception class :", oe.getClass().getName(), " Row#" + resultCounter);
						this.handleException(stepExceptionHandler, "target.end", oe, true);
					}
				}
			}
		}
		finally
		{
			try
			{
				// The iterator is released before the step timer is stopped and the step handler
				// released, and the nested finally makes the handler cleanup run even if releasing
				// the iterator throws.
				if (sourceIterator != null)
				{
					BackBusUtil.release(sourceIterator);
				}
			}
			finally
			{
				if (stepExceptionHandler != null)
				{
				   stepExceptionHandler.stopTimer();
				   stepExceptionHandler.release();
				}
			}
		}

		// Reached only when no exception escaped; e.g. 5 rows read with one rejected by the target
		// and handled gives 4.
		return resultCounter;
	}

	public SessionObject getPersistantSessionObject(String sessionObjectName, String configurationName)
	{
		// Delegates to the model snapshot current at call time.
		return getModel().getPersistantSessionObject(sessionObjectName, configurationName);
	}
	
	/**
	 * Reads the whole file as an XML string, converts it to a map and maps that onto an instance
	 * of the class named by paramObjectClassName; used by the file-based process overload and by
	 * main.
	 */
	private static Object getParameterObject(String parameterFileName, String paramObjectClassName) 
			throws IOException
	{
		String xml = FileUtil.readFile(parameterFileName);  // throws FileNotFoundException, which is in IOException
		return MapObjectConverter.convert(MapXMLConverter.convert(xml), BackBusUtil.getClass(paramObjectClassName));
	}	

    /**
     * Handles the exception according to the current exception handler. 
     * @param source - descriptive text indicating where the error occurred
     * @param re - the exception to report on
     * @param continueOnError - specifies whether processing may continue after the error.
     * if Exception Handling is turned off then all exceptions will be thrown and thus aborted.
     * 
     * if it is not turned off then the error will be written into the data transfer
     * error log file. If the exception is not thrown then processing will continue.
     * 
     * Recording the exception is always deferred to the exception handler.
     * 
     */
	static void handleException(BackBusExceptionHandler exceptionHandler, Object source, RuntimeException re, boolean continueOnError) throws OperationException
	{
		// we let the exception handler decide whether to abort or not
		if (exceptionHandler != null)
		{
			// The handler receives the continueOnError flag along with the exception and the
			// source, which describes where the failure happened.
			exceptionHandler.handleException(source, re, continueOnError);
		}
		else
		{
			// exception handling is turned off - just throw the exception
			throw re;
		}		
	}
	
	/**
	 * The same routing as the RuntimeException overload, for checked OperationExceptions; having
	 * two overloads lets callers keep the static exception type, so an OperationException is
	 * rethrown as itself when handling is off.
	 */
	static void handleException(BackBusExceptionHandler exceptionHandler, Object source, OperationException oe, boolean continueOnError) throws OperationException
	{
		// we let the exception handler decide whether to abort or not
		if (exceptionHandler != null)
		{
			exceptionHandler.handleException(source, oe, continueOnError);
		}
		else
		{
			// exception handling is turned off - just throw the exception
			throw oe;
		}		
	}
	
//	 -------------------------------------------------------------------------
    //  Execution point when running from command-line.
    // -------------------------------------------------------------------------
    private static void usage()
    {
        // dataTransfer may be repeated to run several transfers in the given order.
        String mess =
            "Usage: BackBus xmlFile=<backbus-conf.xml> " +
            "[paramXMLFile=<xmlFile> paramObjectClass=<fullyQualifiedClassName>] " +
            "[config=<configurationName>] " +
            "[dataTransfer=<dataTransferName>] [dataTransfer=<dataTransferName>] ...";
        System.out.println( mess );
    }

    /**
     * Execution point when running from command-line.
     */
    public static void main( String[] args )
    {
        // Command-line driver: requires xmlFile, builds one parameter object from paramXMLFile and
        // paramObjectClass when both are given, loads BackBus, then runs each dataTransfer
        // argument in order with the same config and parameter object. An OperationException from
        // one transfer is printed and the next one still runs; any other exception prints its
        // stack trace and exits with code 1.
        try
        {
            CommandLineParser clp = new CommandLineParser( args );

            String xmlFile = clp.get( "xmlFile" );
            if( StringUtil.isEmpty( xmlFile ) )
            {
                usage();
                System.exit( 1 );
            }
            
            Object parameterObject = null;
            
            // The two parameter arguments go together, e.g. paramXMLFile without paramObjectClass
            // prints the message and exits with code 1.
            if (clp.hasArg("paramXMLFile") && clp.hasArg("paramObjectClass"))
            {
            	parameterObject = getParameterObject(clp.get("paramXMLFile"), clp.get("paramObjectClass"));
            }
            else if (clp.hasArg("paramXMLFile") || clp.hasArg("paramObjectClass"))
            {
                System.out.println("Parameters 'paramXMLFile' and 'paramObjectClass' must be used in conjunction.");
                usage();
                System.exit( 1 );
            }
         
            // Constructing BackBus runs init, so an enabled FTP server and the error-log cleanup
            // happen before any transfer.
            BackBus bb = new BackBus( xmlFile );
             
            // When getMulti returns null, nothing runs after the config is loaded.
            Collection dataTransferNames = clp.getMulti("dataTransfer");
            if (dataTransferNames != null)
            {
            	// The config value is passed on as the configuration name exactly as the parser
            	// returns it.
            	String config = clp.get("config");
	            for( Iterator iter = dataTransferNames.iterator(); iter.hasNext(); )
	            {
	                String dataTransferName = (String)iter.next();

	                LOG.output("Running dataTransfer ", dataTransferName);
	                
	                try
	                {
	                    bb.process( dataTransferName, config, parameterObject );
	                }
	                catch( OperationException e2 )
	                {
	                	LOG.output("OperationException ", e2.getMessage());
	                }
	            }
            }
        }
        catch( Exception e )
        {
            System.out.println( "Exception (" + e.getClass() + "):\n" + e.getMessage() );
            System.out.println( LogCategory.getStackTraceString( e ) );
            System.exit( 1 );
        }
    }
} // class BackBus
