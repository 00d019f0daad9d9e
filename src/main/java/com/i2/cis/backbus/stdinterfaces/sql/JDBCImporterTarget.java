/*
 * Feeds records from a BackBus flow into a JDBC item importer, one run per begin/end pair:
 * configure stores the session, begin resets per-run state and fetches the import item, process
 * converts each element and passes it with its source row details to the importer, and end
 * finishes and releases the importer and reports timing statistics to the session. Calls must come
 * in the order configure, configureResource, begin, process any number of times, end. begin needs
 * the session set by configure, and process needs the timer and item set by begin. end clears the
 * importer, item, column set and timer, so a further run needs another begin.
 */
package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.api.backbus.AbstractTarget;
import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.DataElement;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.DataDescriptorStep;
import com.i2.cis.backbus.SourceContext;
import com.i2.cis.backbus.SourceContextSupplier;
import com.i2.cis.backbus.errorhandling.ExceptionHandlerStep;
import com.i2.cis.backbus.stdinterfaces.sql.beans.JDBCImporterResourceConfig;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.logistics.util.ElapsedTimer;
import com.i2.logistics.util.GenericFactory;
import com.i2.logistics.util.jdbc.dataimport.ImportItem;
import com.i2.logistics.util.jdbc.dataimport.ImportLineDetail;
import com.i2.logistics.util.jdbc.dataimport.ItemImporter;
import com.i2.logistics.util.jdbc.oracle.OracleHelper;
import com.i2.logistics.util.propertyarray.PropertyArray;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:  Adapts <code>BackBusTarget</code> to an
 * <code>ItemImporter</code> for loading data into a target
 * DB using JDBC.
 *
 * The <code>DataElement</code> passed to the import target
 * is converted to a <code>PropertyArray</code>.
 *
 * The underlying <code>JDBCImporterSession</code> supplies the
 * import item and creates the <code>ItemImporter</code>, which is
 * set up lazily on the first processed record using the flex fields
 * of that record and the populated members of the data descriptor.
 */
public class JDBCImporterTarget extends AbstractTarget
{
    private static final LogCategory LOG = new LogCategory(JDBCImporterTarget.class);
    /**
     * Read once when the class loads, so a later change of log level does not affect the
     * per-record debug output in process.
     */
    private static final boolean isDebugEnabled = LOG.isDebugEnabled();
    private static final boolean isInfoEnabled = LOG.isInfoEnabled();

    /**
     * Cast from the SessionObject given to configure; every other method relies on it, so
     * configure must run first.
     */
    private JDBCImporterSession session;

    /**
     * Null until the first record reaches getItemImporter, and set back to null by begin and end;
     * end skips finishing the importer while it is still null, that is, when no record got as far
     * as creating it.
     */
    private ItemImporter itemImporter;
    private ImportItem currentItem;
    /**
     * Counts records the importer accepted; it is incremented only after process returns normally,
     * so failed records are not counted.
     */
    private int rowCount;
    /**
     * Counts every call to process, including those that throw; end reports called minus rowCount
     * as the failed count, e.g. 10 calls with 8 successes gives 2.
     */
    private int called;
    
    private String resourceID;
    /**
     * Populated members of the data descriptor, passed to the session when the importer is
     * created.
     */
    private Collection populatedColumns;

    private ElapsedTimer timer;
    /**
     * Seconds from begin until the first process call. It is taken while rowCount is 0, so if the
     * first record fails, it is taken again on the next call.
     */
    private double firstRowSeconds;

    public JDBCImporterTarget() {
        LOG.debug("JDBCImporterTarget initializing");
    }

    public void configure(Object targetConfig, SessionObject sessionObject)
    {
        // Throws ClassCastException if the session object is of another type.
        session = (JDBCImporterSession)sessionObject;
    }

    public void configureResource(String resourceID, Object resourceConfig, Map parameters, String cisTypeName , Class dataClass) {
        // Delegates to the session; requires configure to have been called first, otherwise
        // session is null.
        session.configureResource(resourceID , (JDBCImporterResourceConfig)resourceConfig , cisTypeName);
    }

    public void begin(DataDescriptor dataDescriptor) {
        try {
            // A fresh timer for each run; process and end measure from this point.
            timer = new ElapsedTimer();
            this.resourceID = dataDescriptor.getResourceID();
            populatedColumns = dataDescriptor.getPopulatedMembers();
            
            if (LOG.isInfoEnabled())
                LOG.info("JDBCImporterTarget begin. Thread:", Thread.currentThread().getName(), " resourceID:", resourceID, " populatedColumns:", populatedColumns);
    
            // The descriptor must be a DataDescriptorStep; its step or mapping, together with the
            // resource ID, selects the import item.
            Object stepOrMapping = ((DataDescriptorStep)dataDescriptor).getStepOrMapping();
    
            // currentItem is shared by the importer's begin and by every ImportLineDetail built in
            // process.
            currentItem = session.getImportItem(resourceID, stepOrMapping).getImportItem();
            // The item importer is created on the first processed record
            itemImporter = null;
            // The counters are reset for each run, so the statistics in end cover only this run.
            rowCount = 0;
            called = 0;

        	// Registers per-thread factories that the Oracle helper can call for its log and
        	// bad-data writers. Each factory looks up the exception handler bound to the calling
        	// thread at call time and yields null when there is none.
        	OracleHelper.setLogWriterFactoriesForThread(
        			new GenericFactory() {
        				public Object create(Object param) {
        					ExceptionHandlerStep h = ExceptionHandlerStep.getExceptionHandlerForThread();
							return h != null ? h.getLogWriter() : null; 
						}
        			},
        			new GenericFactory() {
        				public Object create(Object param) {
                			ExceptionHandlerStep h = ExceptionHandlerStep.getExceptionHandlerForThread();
							return h != null ? h.getBadDataWriter() : null;
						}
        			}
        	);
        }
        catch(RuntimeException x) {
            // Logs and rethrows the exception unchanged; the stack trace is logged only at info
            // level.
            LOG.error("Exception JDBCImporterTarget.begin() Type:", x.getClass().getName(), " Msg:", x.getMessage());
            if (LOG.isInfoEnabled()) {
                LOG.info("StackTrace\n", StringUtil.getStackTraceString(x));
            }
            throw x;
        }
        catch(Error x) {
            // Errors get the same log-and-rethrow treatment as runtime exceptions.
            LOG.error("Error JDBCImporterTarget.begin() Type:", x.getClass().getName(), " Msg:", x.getMessage());
            if (LOG.isInfoEnabled()) {
                LOG.info("StackTrace\n", StringUtil.getStackTraceString(x));
            }
            throw x;
        }
    }

    /**
     * Builds the importer once per run from the first record that reaches it. If the record's spec
     * has a flexFields property holding a non-empty map, the map's keys become the flex field set;
     * otherwise null is passed. Later records reuse the same importer even if their flex fields
     * differ. Synchronized so two threads on the same target cannot both create an importer.
     */
    private synchronized ItemImporter getItemImporter(PropertyArray data)
    {
        if(itemImporter == null) {

            Set flexFields = null;
            // When the spec lists several flexFields properties, only the first index is used.
            List flexFieldIndex = data.getSpec().getPropertyIndexes("flexFields");
            if (flexFieldIndex != null && flexFieldIndex.size()>0) {
                Map flexFieldValues = (Map)data.getProperty((Integer)flexFieldIndex.get(0));
                
                if (flexFieldValues != null && flexFieldValues.size()>0) {
                    
                    flexFields = flexFieldValues.keySet();
                }
                
            }
            LOG.info("Creating itemImporter for resourceID:", resourceID, " flexFields:", flexFields, " populatedColumns:",populatedColumns);

            ItemImporter importer = session.createItemImporter(flexFields, populatedColumns);
            // begin is called before the field is assigned, so if begin throws, itemImporter stays
            // null and the next record tries again.
            importer.begin(currentItem);
            itemImporter = importer;
        }

        return itemImporter;
    }

    public void process(DataElement data)
        throws OperationException
        {
        try {
            if(rowCount == 0)
                firstRowSeconds = timer.elapsedSeconds();
            // Counted before any work is done, so failed records are included.
            called++;
            // This is the map representing the data
            PropertyArray record = BackBusUtil.asPropertyArray(data);

            // Both stay null when the element carries no source context, and the detail is then
            // built with a null row number and null input.
            Integer rowNumber = null;
            Object inputData = null;

            if (isDebugEnabled) {
                if (rowCount ==0) {
                    // The spec is logged while rowCount is 0, that is, until the first record
                    // succeeds.
                    LOG.debug("Spec :", record!=null ? record.getSpec() : null);
                }
                LOG.debug("Data :", record);
            }

            if(data instanceof SourceContextSupplier) {
                // The source context allows us to report the source line
                // if an error occurs in the import.
                SourceContext c = ((SourceContextSupplier)data).getSourceContext();
                if(c!= null) {
                    rowNumber = c.getRowNumber();
                    inputData = c.getInputData();
                }
            }

            ImportLineDetail detail =
                    new ImportLineDetail(
                            currentItem,
                            StringUtil.toString(inputData),
                            rowNumber);

            // The item importer is created and begun on the first record
            getItemImporter(record).process(record, detail);

            // Reached only when the importer accepted the record.
            rowCount++;
         }
        catch(RuntimeException x) {
            LOG.error("Exception JDBCImporterTarget.process() Type:", x.getClass().getName(), " Msg:", x.getMessage());
            if (LOG.isInfoEnabled()) {
                LOG.info("StackTrace\n",  StringUtil.getStackTraceString(x));
            }
            throw x;
        }
        catch(Error x) {
            LOG.error("Error JDBCImporterTarget.process() Type:", x.getClass().getName(), " Msg:", x.getMessage());
            if (LOG.isInfoEnabled()) {
                LOG.info("StackTrace\n",  StringUtil.getStackTraceString(x));
            }
            throw x;
        }
    }

    /**
     * Passes true to the importer's end when e is null, that is, when the flow finished without an
     * exception. release runs even if end throws. In the finally block, statistics go to the
     * session and per-run state is cleared, whether or not end or release failed.
     */
    public void end(Exception e)
    {
        RuntimeException rx = null;
        Error errx = null;
        // Taken before the importer's end and release, so elapsed minus elapsedBeforeEnd is the time
        // those two calls took.
        double elapsedBeforeEnd = timer.elapsedSeconds();
        String troubleFlag = "";
        double elapsed = 0;
        double rowsPerSec = 0;
        try {
            // When no importer was created, nothing is finished and only the statistics are
            // recorded.
            if(itemImporter != null) {
                if(LOG.isInfoEnabled()) 
                    LOG.info("Calling itemImporter.end( " + (e==null) + ")");
                try {
                    itemImporter.end(e==null);
                }
                finally {
                    LOG.info("Calling itemImporter.release()");
                    itemImporter.release();
                }
                // Logged only when both end and release returned normally.
                LOG.info("Release completed ok");
            }
        }
        catch(RuntimeException x) {
            // Kept so the finally block can tag the summary log line before the exception
            // propagates.
            rx = x;
            LOG.error("Exception JDBCImporterTarget.end() Type:", x.getClass().getName(), " Msg:", x.getMessage());
            if (LOG.isInfoEnabled()) {
                LOG.info("StackTrace\n",  StringUtil.getStackTraceString(x));
            }
            throw x;
        }
        catch(Error x) {
            errx = x;
            LOG.error("Error JDBCImporterTarget.end() Type:", x.getClass().getName(), " Msg:", x.getMessage());
            if (LOG.isInfoEnabled()) {
                LOG.info("StackTrace\n",  StringUtil.getStackTraceString(x));
            }
            throw x;
        }
        finally {
            
            elapsed = timer.elapsedSeconds();
            rowsPerSec = 0.0;
            // Example: 500 rows in 2.0 seconds gives 250 rows per second. A zero elapsed time
            // leaves the rate at 0 rather than producing Infinity or NaN.
            if(elapsed != 0)
                rowsPerSec = ((double) rowCount) / elapsed;
            // The arguments are total seconds, seconds to the first row, seconds spent in the
            // importer's end and release, accepted rows, failed calls, the rate, and the thread
            // name.
            session.addStats(resourceID , elapsed , firstRowSeconds , elapsed-elapsedBeforeEnd , rowCount , called-rowCount , rowsPerSec, Thread.currentThread().getName());
            if(LOG.isInfoEnabled()) {
                if(errx != null) {
                    troubleFlag = " (with Error)";
                }
                else if(rx != null) {
                    troubleFlag = " (with Exception)";
                }
                LOG.info("JDBCImporterTarget end." ,troubleFlag, " Thread:", Thread.currentThread().getName(),
                        " resourceID :" + resourceID +
                        " row count :" + rowCount +
                        " in " + elapsed + " seconds." +
                        " Rows per second:" + rowsPerSec);
                // The exception the flow ended with is only logged here; it is not rethrown.
                if(e != null) {
                    LOG.info("Exception prior to end:" + e.getClass().getName() + " Msg:" + e.getMessage() +
                    "\nStackTrace\n" + StringUtil.getStackTraceString(e));
                }
            }
            // Cleared so a finished target holds no importer, item, column set or timer until the
            // next begin.
            itemImporter = null;
            currentItem = null;
            populatedColumns = null;
            timer = null;
        }
    }
}
