/*
 * Wraps a JDBC bulk Importer as a backbus session that loads step data into database tables and
 * can hand steps back in database dependency order. configure turns the session config into an
 * ImporterConfig and creates the Importer, and configureResource then adjusts per-entity settings.
 * optimizeForSteps turns each matching Step, and each Informatica mapping aimed at one of this
 * session's targets, into an import item indexed by that step or mapping, and can also run cache
 * optimization and table deletion. createStepQueue loads those same items into the importer's
 * ordered queue and wraps it, so the caller pulls steps with getNext and reports them with
 * stepCompleted. addStats collects per-resource timings during the load, and release logs them as
 * CSV plus totals after freeing the importer.
 */
package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.api.backbus.AbstractSessionObject;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.AbstractStepQueue;
import com.i2.cis.backbus.OptimizeForStepsInDataTransfer;
import com.i2.cis.backbus.Step;
import com.i2.cis.backbus.StepBase;
import com.i2.cis.backbus.StepQueue;
import com.i2.cis.backbus.StepQueueFactory;
import com.i2.cis.backbus.informatica.InformaticaMapping;
import com.i2.cis.backbus.informatica.InformaticaSession;
import com.i2.cis.backbus.stdinterfaces.sql.beans.JDBCImporterResourceConfig;
import com.i2.cis.backbus.stdinterfaces.sql.beans.JDBCImporterSessionConfig;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.logistics.util.ElapsedTimer;
import com.i2.logistics.util.jdbc.ConnectionParameters;
import com.i2.logistics.util.jdbc.dataimport.ImportItemHolder;
import com.i2.logistics.util.jdbc.dataimport.ImportItemQueue;
import com.i2.logistics.util.jdbc.dataimport.Importer;
import com.i2.logistics.util.jdbc.dataimport.ImporterConfig;
import com.i2.logistics.util.jdbc.dataimport.ItemImporter;
import com.i2.logistics.util.jdbc.dataimport.TableDoesNotExistException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts both as a step queue factory and as a receiver of the full step list ahead of the transfer;
 * configure must run first because every other method uses the importer or the timer it sets up.
 */
public class JDBCImporterSession extends AbstractSessionObject implements StepQueueFactory,
		OptimizeForStepsInDataTransfer {
	private static final LogCategory LOG = new LogCategory(JDBCImporterSession.class);
	/**
	 * Set by configure and cleared by release; every item, queue and item importer comes from this
	 * instance.
	 */
	private Importer importer;
	// This index is used to lookup import items by step (or mapping) during step tracking
	private Map importItemIndex = new Hashtable();

	/**
	 * Import items in step order, not in dependency order; replaced on each optimizeForSteps call
	 * and read again by createStepQueue.
	 */
	private List importItemList;
	private ImporterConfig importerCfg;
	/**
	 * True unless the config sets useDatabaseDependencyOrder to false; it controls both the step
	 * validation and whether createStepQueue returns a queue at all.
	 */
	private boolean supportsStepQueue;
	/**
	 * One PerfStats per addStats call, kept in arrival order and printed in that order by release.
	 */
	private List performanceStats = new LinkedList();
	private ElapsedTimer timer;
	/**
	 * Timer reading taken once configure has built the importer; release subtracts it so that
	 * setup time is kept out of the load time.
	 */
	private double initializedSeconds;

	public void release() {
		try {
			LOG.debug("JDBCImporterSession release:", getName());
			// Load time runs from the end of configure to the start of release, for example 120
			// seconds elapsed minus 5 seconds of setup gives 115.
			double loadTime = timer.elapsedSeconds() - initializedSeconds;

			if (importer != null) {
				try {
					// The finally drops the reference even when importer.release throws, so the
					// dead importer cannot be used again.
					importer.release();
				} finally {
					importer = null;
				}
			}
	
			//Performance stats logging
			if (LOG.isInfoEnabled()) {
				//Iterate the list of performance stats and output log output
				String perfOutput = "\n\nEntity,Seconds,FirstRowSeconds,EndSeconds,Rows,Errors,RowsPerSecond,Thread\n";
				PerfStats summaryPerfStats;
				int totalRows = 0;
				double totalTimeAcrossThreads = 0.0;
				double totalTimeInBegin = 0.0;
				double totalTimeInEnd = 0.0;
				DecimalFormat formatter = new DecimalFormat("##########0.00");
				for (Iterator i = performanceStats.iterator(); i.hasNext();) {
					summaryPerfStats = (PerfStats) i.next();
					perfOutput = perfOutput + summaryPerfStats.resource
							+ "," + formatter.format(summaryPerfStats.seconds)
							+ "," + formatter.format(summaryPerfStats.firstRowSeconds)
							+ "," + formatter.format(summaryPerfStats.endSeconds) + ","
							+ summaryPerfStats.rows + "," + summaryPerfStats.errors + ","
							+ formatter.format(summaryPerfStats.rowsPerSecond) + "," + summaryPerfStats.thread
							+ "\n";
					totalRows += summaryPerfStats.rows;
					totalTimeAcrossThreads += summaryPerfStats.seconds;
					totalTimeInBegin += summaryPerfStats.firstRowSeconds;
					totalTimeInEnd += summaryPerfStats.endSeconds;
				}
				LOG.info(perfOutput);

				//Output the summary total stats
				//Total time includes initialization and cleanup so doesn't match the sum of the individual totals
				double totalSeconds = timer.elapsedSeconds();
				// Guards against dividing by zero; 23000 rows over a 115 second load gives 200
				// rows per second.
				double rowsPerSecond = (loadTime != 0) ? totalRows / loadTime : 0;
				// Summed per-thread seconds as a percentage of wall-clock load time: 230
				// thread-seconds over 115 seconds gives 200, about two threads busy on average.
				double parallelEfficiency = (loadTime != 0) ? (totalTimeAcrossThreads * 100) / loadTime : 0;
				// Whatever remains of the total once setup and load are taken out, that is,
				// importer release and logging; 121 total minus 115 minus 5 gives 1 second.
				double cleanupTime = totalSeconds - (loadTime + initializedSeconds);
				LOG.info("Total load time:"
						+ formatter.format(totalSeconds) + " initializeTime:" + initializedSeconds
						+ " loadTime:" + loadTime + " cleanupTime:"
						+ formatter.format(cleanupTime) + " AverageRowsPerSecond:" + formatter.format(rowsPerSecond)
						+ " parallelEfficiency:" + formatter.format(parallelEfficiency)
						+ " totalTimeAcrossThreads:" + formatter.format(totalTimeAcrossThreads)
						+ " totalTimeInBegin:" + formatter.format(totalTimeInBegin) + " totalTimeInEnd:"
						+ formatter.format(totalTimeInEnd));
			}
		} catch (RuntimeException runTimeException) {
			// The failure is logged with its type and message and then rethrown unchanged, so the
			// caller still sees it; the stack trace is logged only at info level.
			LOG.error("Exception JDBCImporterSession.release() Type:",
			          runTimeException.getClass().getName(), " Msg:",
			          runTimeException.getMessage());
			if (LOG.isInfoEnabled()) {
			  LOG.info("StackTrace\n", StringUtil.getStackTraceString(runTimeException));
			}
			throw runTimeException;
		}catch (Error error) {
			// Errors get the same log-and-rethrow handling as runtime exceptions.
			LOG.error("Error JDBCImporterSession.release() Type:",
			          error.getClass().getName(), " Msg:",
			          error.getMessage());
			if (LOG.isInfoEnabled()) {
			  LOG.info("StackTrace\n", StringUtil.getStackTraceString(error));
			}
			throw error;
		}
	}

	/**
	 * Synchronized so that calls from several threads, each naming itself in the thread argument,
	 * append to the shared list one at a time.
	 */
	public synchronized void addStats(String resource, double seconds, double firstRowSeconds,
			double endSeconds, int rows, int errors, double rowsPerSecond, String thread) {
		performanceStats.add(new PerfStats(resource, seconds, firstRowSeconds, endSeconds, rows, errors,
				rowsPerSecond, thread));
	}

	public void configure(Object config) {
		// The timer starts here, so every time printed by release is measured from the start of
		// configure.
		timer = new ElapsedTimer();
		LOG.debug("JDBCImporterSession initializing:", getName());
		//JDBC importer needs configuration data
		if (config == null)
			throw new SystemConfigurationException(
					"JDBCImporterSession '" + getName() + "' requires JDBCImporterSessionConfig definition data in backbus config.");
		// Any other config type fails here with a ClassCastException rather than a configuration
		// error.
		JDBCImporterSessionConfig configData = (JDBCImporterSessionConfig) config;

		//Enables stepQueue processing; defaults to true when not configured.
		//Only supported if every step target is the JDBCImporter.
		supportsStepQueue = (configData.getUseDatabaseDependencyOrder() == null || configData
				.getUseDatabaseDependencyOrder().booleanValue());

		//keep importer config.
		importerCfg = new ImporterConfig();
		//logging is turned off in the interface.
		importerCfg.setEnableLogOutput(false);
		importerCfg.setLogicalToPhysicalMappingFile(configData.getLogicalToPhysicalMapping());
		importerCfg.setForeignKeysFile(configData.getForeignKeyDefinition());
		importerCfg.setUserDefinedFieldsFile(configData.getUserFields());
		importerCfg.setKeyGeneratorTableName(configData.getKeyGeneratorTableName());

		//Cache optimization defaults to true.
		if (configData.getOptimizeCache() != null) {
			// Null falls back to true, so optimizeForSteps runs cache optimization by default.
			importerCfg.setOptimizeCache(configData.getOptimizeCache().booleanValue());
		} else {
			importerCfg.setOptimizeCache(true);
		}
		//The global key cache defaults to useGlobalCache=true.
		boolean useGlobalCache = (configData.getUseGlobalKeyCache() == null || configData
				.getUseGlobalKeyCache().booleanValue());
		importerCfg.setUseGlobalKeyCache(useGlobalCache);
		// When no size is given the importer's own default is kept.
		if (configData.getGlobalKeyCacheSize() != null) {
			importerCfg.setGlobalKeyCacheSize(configData.getGlobalKeyCacheSize());
		}
		importerCfg.setDirectPathOptimizeConstraints(configData
				.getOracleDirectPathOptimizeConstraints());
		importerCfg.setDirectPathLogDir(configData.getOracleDirectPathLogDir());
		importerCfg.setDirectPathTmpDir(configData.getOracleDirectPathTmpDir());
		importerCfg.setDirectPathDB(configData.getOracleDirectPathDB());
		importerCfg.setDirectPathDebugMode(configData.getOracleDirectPathDebugMode());

		// Connection details are bundled into one object that the Importer uses for all database
		// access.
		ConnectionParameters connectionParameters = new ConnectionParameters(configData.getJdbcType(),
				configData.getConnectString(), configData.getUserName(),
				configData.getPassword(), configData.getSchemaName(), configData.getDriverClass());
		importerCfg.setConnectionParameters(connectionParameters);

		//Default key cache size.
		importerCfg.setCacheSize(configData.getDefaultKeyCacheSize());
		//Default batch size
		importerCfg.setCommitSize(configData.getDefaultCommitSize());
		importerCfg.setAutoDeleteTables(configData.getAutoDeleteTables());
		importerCfg.setEnableAuditing(configData.getEnableAuditing());
		// A null or empty inserter type leaves the importer's default inserter in place.
		if (!StringUtil.isEmpty(configData.getInserterType()))
			importerCfg.setInserterType(configData.getInserterType());
		// These Boolean and Integer overrides are applied only when present, so missing values
		// keep the ImporterConfig defaults.
		if (configData.getDriverStopsBatchOnFirstError() != null)
			importerCfg.setDriverStopsBatchOnFirstError(configData.getDriverStopsBatchOnFirstError()
					.booleanValue());
		if (configData.getMinCacheShare() != null)
			importerCfg.setMinCacheShare(configData.getMinCacheShare());
		// Built only after every global setting has been applied to importerCfg.
		importer = new Importer(importerCfg);
		// Taken after the Importer exists, so setup time includes any work the Importer
		// constructor does.
		initializedSeconds = timer.elapsedSeconds();
		if (LOG.isDebugEnabled())
			LOG.debug("Initialized JDBCImporter " + getName() + " in "
					+ initializedSeconds + " seconds" + "\n\tLogical2PhysicalMapping:"
					+ importerCfg.getLogicalToPhysicalMappingFile() + "\n\tFKeys:"
					+ importerCfg.getForeignKeysFile() + "\n\tUserDefineFields:"
					+ importerCfg.getUserDefinedFieldsFile() + "\n\tKeyGenTableName:"
					+ importerCfg.getKeyGeneratorTableName() + "\n\toptimizeCache:"
					+ importerCfg.getOptimizeCache() + "\n\tuseGlobalCache:"
					+ importerCfg.getUseGlobalKeyCache() + "\n\tglobalCacheSize:"
					+ importerCfg.getGlobalKeyCacheSize() + "\n\tjdbcType:"
					+ configData.getJdbcType() + "\n\tconnectString:"
					+ configData.getConnectString() + "\n\tuserName:"
					+ configData.getUserName() + "\n\tschemaName:"
					+ configData.getSchemaName() + "\n\tdriverClass:"
					+ configData.getDriverClass() + "\n\tdefaultPerEntityCacheSize:"
					+ importerCfg.getCacheSize() + "\n\tautoDeleteTables:"
					+ importerCfg.getAutoDeleteTables() + "\n\tauditingEnabled:"
					+ importerCfg.getEnableAuditing() + "\n\tinserterType:"
					+ importerCfg.getInserterType() + "\n\tdriverStopsBatchOnFirstError:"
					+ importerCfg.getDriverStopsBatchOnFirstError() + "\n\tminCacheShare:"
					+ importerCfg.getMinCacheShare() + "\n\toracleDirectPathDB:"
					+ importerCfg.getDirectPathDB() + "\n\toracleDirectPathDebugMode:"
					+ importerCfg.getDirectPathDebugMode() + "\n\toracleDirectPathLogDir:"
					+ importerCfg.getDirectPathLogDir() + "\n\toracleDirectPathTmpDir:"
					+ importerCfg.getDirectPathTmpDir() + "\n\toracleDirectPathOptimizeConstraints:"
					+ importerCfg.getDirectPathOptimizeConstraints());
	}

	//Entity level config settings.
	void configureResource(String logicalName, JDBCImporterResourceConfig resourceConfig, String cisTypeName) {
		// Called per logical entity to apply overrides on top of the session defaults set in
		// configure.
		LOG.debug("Configuring resource:", logicalName);
		if (resourceConfig != null) {
			// The entity config is fetched by logical name from the shared importerCfg, so the
			// overrides land in the same object the importer was built from.
			ImporterConfig.EntityConfig entityConfig = importerCfg
					.getEntityConfigByLogicalName(logicalName);
			// Each override is applied only when the resource config supplies it; otherwise the
			// entity keeps the session-level value.
			if (resourceConfig.getEnableInsertCache() != null)
				entityConfig.setCacheInserts(resourceConfig.getEnableInsertCache().booleanValue());
			//Optimized cache size.
			if (resourceConfig.getCacheSize() != null)
				entityConfig.setCacheSize(resourceConfig.getCacheSize().intValue());
			if (!StringUtil.isEmpty(resourceConfig.getInserterType()))
				entityConfig.setInserterType(resourceConfig.getInserterType());
			if (resourceConfig.getMinCacheShare() != null)
				entityConfig.setMinCacheShare(resourceConfig.getMinCacheShare().intValue());
		} else {
			//Still look up the entity config so the entity is registered with defaults
			importerCfg.getEntityConfigByLogicalName(logicalName);
		}
	}

	/*
	 * Optimize For Steps Interface
	 */
	public void optimizeForSteps(Collection steps) {
		LOG.debug("optimizeForSteps:", steps);
		// All import items are built up front, so cache sizing and table deletion can see the
		// whole batch before any row is loaded.
		buildImportItemList(steps);
	}

	/**
	 * Returns the prebuilt item when the external data is a step or mapping indexed by
	 * optimizeForSteps. Otherwise, including when externalData is null, it creates a new item that
	 * is put in neither the index nor the list.
	 */
	public ImportItemHolder getImportItem(String resourceId, Object externalData) {
		if (externalData != null) {
			ImportItemHolder importItem = (ImportItemHolder) importItemIndex.get(externalData);
			if (importItem != null) {
				return importItem;
			}
		}
		return createImportItem(resourceId, externalData);
	}

	/**
	 * Same log-and-rethrow handling as release, around the importer's item importer factory.
	 */
	ItemImporter createItemImporter(Collection flexFields, Collection populatedColumns) {
		try {
		  //Create an item importer for the flex fields and populated columns.
		  return importer.createItemImporter(flexFields, populatedColumns);
		} catch (RuntimeException runTimeException) {
			LOG.error("Exception JDBCImporterSession.createItemImporter() Type:",
			          runTimeException.getClass().getName(), " Msg:",
			          runTimeException.getMessage());
			if (LOG.isInfoEnabled()) {
			  LOG.info("StackTrace\n", StringUtil.getStackTraceString(runTimeException));
			}
			throw runTimeException;
		}catch (Error error) {
			LOG.error("Error JDBCImporterSession.createItemImporter() Type:",
			          error.getClass().getName(), " Msg:",
			          error.getMessage());
			if (LOG.isInfoEnabled()) {
			  LOG.info("StackTrace\n", StringUtil.getStackTraceString(error));
			}
			throw error;
		}
	}

	private void buildImportItemList(Collection steps) {
		LOG.debug("Creating ImportItems...");
		// Cleared first so that items from an earlier batch cannot be returned by getImportItem or
		// stepCompleted.
		importItemIndex.clear();

		ImportItemHolder importItem;
		//Note: we create unordered items here.
		importItemList = new ArrayList(steps.size());
		for (Iterator i = steps.iterator(); i.hasNext();) {
			StepBase step = (StepBase) i.next();
			// Only Step and InformaticaSession are handled; any other StepBase type passes through
			// without an import item.
			if (step instanceof Step) {
				Step standardStep = (Step) step;
				// Steps aimed at another target are skipped, so the list holds only work for this
				// session.
				if (!getTargetNames().contains(standardStep.getTargetName())) {
					LOG.debug("Not Building importItem for step:", standardStep.getName(), " unknown Target:",
							standardStep.getTargetName());
					continue;
				}
				LOG.debug("Building importItem for step:", standardStep.getName());
				importItem = createImportItem(standardStep.getTargetResourceID(), standardStep);
				importItemList.add(importItem);

				// Keyed by the Step itself, which is the same object later passed to stepCompleted
				// and getImportItem.
				importItemIndex.put(standardStep, importItem);
			} else if (step instanceof InformaticaSession) {
				InformaticaSession informaticaSession = (InformaticaSession) step;
				LOG.debug("Checking JDBCTarget mappings for InformaticaSession:", informaticaSession
						.getName());
				//Check all the target mappings to determine if any map to JDBCTarget beans.
				for (Iterator informaticaTargetMappingsIter = informaticaSession.getTargetMappings()
						.values().iterator(); informaticaTargetMappingsIter.hasNext();) {
					InformaticaMapping mapping = (InformaticaMapping) informaticaTargetMappingsIter
							.next();
					//If the target mapping is in the JDBCImporter targets then we want to have a dependent importItem created
					if (getTargetNames().contains(mapping.getInterfaceName())) {
						LOG.debug("Building importItem for Informatica Mapping - Target:", mapping
								.getInterfaceName(), " resource:", mapping.getResourceID());
						importItem = createImportItem(mapping.getResourceID(), mapping);
						importItemList.add(importItem);
						// Keyed by the mapping rather than the session, because each mapping has
						// its own item.
						importItemIndex.put(mapping, importItem);
					} else {
						LOG
								.debug("Not Building importItem for Informatica Mapping - unknown Target:",
										mapping.getInterfaceName());
					}
				}
			}
		}
		//Do cache optimization for batch
		if (importerCfg.getOptimizeCache()) {
			LOG.debug("Optimizing cache...");
			importer.optimizeCache(importItemList);
			LOG.debug("Done optimizing cache");
		} else
			LOG.debug("cacheOptimization disabled");
		//Delete tables
		if (importerCfg.getAutoDeleteTables()) {
			try {
				LOG.debug("Auto Deleting tables");
				// Tables for every collected item are deleted before any load begins; a failure is
				// logged with its stack trace and rethrown, which aborts optimizeForSteps.
				importer.deleteTables(importItemList, 1);
				LOG.debug("Done delete tables");
			} catch (RuntimeException e) {
				LOG.error("Delete tables failed :", e.getMessage(), "\nStack trace\n", StringUtil
						.getStackTraceString(e));
				throw e;
			}
		} else
			LOG.debug("Auto-delete tables disabled");
		LOG.debug("Created import items...");
	}

	/*
	 * Step Queue Factory
	 */
	public StepQueue createStepQueue(Collection steps) {
		if (LOG.isDebugEnabled())
			LOG.debug("Creating step queue.  Number of steps: " + steps.size());
		//Check to ensure all steps are compatible with use of step queue/database dependency order
		if (supportsStepQueue) {
			for (Iterator stepIter = steps.iterator(); stepIter.hasNext();) {
				StepBase step = (StepBase) stepIter.next();
				//Check if step is a supported use step queue
				if (!(step instanceof Step)) {
					LOG
							.debug(
									"JDBCImportTargetSession does not support useDatabaseDependencyOrder feature with non-standard step type :",
									step.getStepType(), " Name :", step.getName());
					throw new SystemConfigurationException(
							"JDBCImportTargetSession does not support useDatabaseDependencyOrder feature with non-standard step type :"
									+ step.getStepType() + " Name :" + step.getName());
				}
				//Check if it as a compatible target
				Step targetStep = (Step) step;
				if (!getTargetNames().contains(targetStep.getTargetName())) {
					LOG
							.debug(
									"JDBCImportTargetSession does not support useDatabaseDependencyOrder feature with non-JDBCImporter target :",
									targetStep.getTargetName());
					throw new SystemConfigurationException(
							"JDBCImportTargetSession does not support useDatabaseDependencyOrder feature with non-JDBCImporter target :"
									+ targetStep.getTargetName());
				}
			}
		}
		LOG.debug("Finished checking DataTransfer stepQueue compatibilty");
		//Create step queue.
		final ImportItemQueue queue = supportsStepQueue ? importer.createImportItemQueue() : null;
		if (queue == null) {
			LOG.debug("No step queue");
			//No DB dependency order: useDatabaseDependencyOrder is disabled or the importer provides no queue
			return null;
		}
		//Stuff job items to satisfy the step queue
		for (Iterator importItemIter = importItemList.iterator(); importItemIter.hasNext();) {
			queue.add((ImportItemHolder) importItemIter.next());
		}
		//Wrap the import item queue in an AbstractStepQueue.
		AbstractStepQueue stepQueue = new AbstractStepQueue() {
			//Retrieve the next step for processing
			public StepBase getNext() {
			  try {
    			Step nextStep = null;
    			// A null item gives a null step. The cast to Step depends on the items' external
    			// data being Steps, which the check above enforces for the steps passed in.
    			ImportItemHolder importItem = queue.getNext();
    			if (importItem != null)
    				nextStep = (Step) importItem.getImportItem().getExternalData();
    			return nextStep;
			  } catch (RuntimeException runTimeException) {
	  			LOG.error("Exception JDBCImporterSession.getNext() Type:",
	  			          runTimeException.getClass().getName(), " Msg:",
	  			          runTimeException.getMessage());
  			  if (LOG.isInfoEnabled()) {
  			    LOG.info("StackTrace\n", StringUtil.getStackTraceString(runTimeException));
  			  }
  			  throw runTimeException;
			  }catch (Error error) {
  			  LOG.error("Error JDBCImporterSession.getNext() Type:",
  			          error.getClass().getName(), " Msg:",
  			          error.getMessage());
  			  if (LOG.isInfoEnabled()) {
  			    LOG.info("StackTrace\n", StringUtil.getStackTraceString(error));
  			  }
  			  throw error;	
			  }
			}

			public void stepCompleted(StepBase step) {
			  try {
    			//Mark the step's import item complete in the step queue.
    			//Lookup ImportItem 
    			ImportItemHolder importItem = (ImportItemHolder) JDBCImporterSession.this.importItemIndex
    					.get(step);
    			queue.setCompleted(importItem);
    			// Removed once completed, so a finished step no longer maps to an item.
    			JDBCImporterSession.this.importItemIndex.remove(step);
			  } catch (RuntimeException runTimeException) {
          LOG.error("Exception JDBCImporterSession.stepCompleted() Type:",
                    runTimeException.getClass().getName(), " Msg:",
                    runTimeException.getMessage());
          if (LOG.isInfoEnabled()) {
            LOG.info("StackTrace\n", StringUtil.getStackTraceString(runTimeException));
          }
          throw runTimeException;
			  }catch (Error error) {
          LOG.error("Error JDBCImporterSession.stepCompleted() Type:",
                    error.getClass().getName(), " Msg:",
                    error.getMessage());
          if (LOG.isInfoEnabled()) {
            LOG.info("StackTrace\n", StringUtil.getStackTraceString(error));
          }
          throw error;         
			  }
			}
		};
		LOG.debug("Created step queue");
		return stepQueue;
	}

	/**
	 * The resource id is passed as both names the importer takes, and no further argument is
	 * given.
	 */
	private ImportItemHolder createImportItem(String resourceId, Object externalData) {
		ImportItemHolder importItem;
		try {
			importItem = importer.createImportItem(resourceId, resourceId, null, externalData);
		} catch (TableDoesNotExistException tdne) {
			LOG.error("TableDoesNotExistException ", tdne.getLocalizedMessage());
			throw new ResourceNotFoundException(tdne.getLocalizedMessage());
		}

		return importItem;
	}

	public Importer getImporter() {
		return importer;
	}

	/**
	 * Returns the live config object, so changes made through it, as configureResource does,
	 * affect the importer's settings.
	 */
	public ImporterConfig getImporterConfig() {
		return importerCfg;
	}

	//Summary Performance stats structure
	private static class PerfStats {
		String resource;
		double seconds;
		double firstRowSeconds;
		double endSeconds;
		int rows;
		int errors;
		double rowsPerSecond;
		String thread;

		PerfStats(String resource, double seconds, double firstRowSeconds, double endSeconds, int rows,
				int errors, double rowsPerSecond, String thread) {
			this.resource = resource;
			this.seconds = seconds;
			this.firstRowSeconds = firstRowSeconds;
			this.endSeconds = endSeconds;
			this.rows = rows;
			this.errors = errors;
			this.rowsPerSecond = rowsPerSecond;
			this.thread = thread;
		}
	}
}
