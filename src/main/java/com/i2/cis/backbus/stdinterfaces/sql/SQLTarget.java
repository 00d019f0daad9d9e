/*
 * Writes back-bus data elements to a database by running one prepared SQL statement per element.
 * configure takes the shared SQLTargetSession for the mapping file, engine bit position and
 * connections, and configureResource registers each resource's SQL, parameter types and optional
 * commit size. A load must run begin, then process once per element, then end. The connection,
 * statement, targetID and rowCount fields carry state across that sequence, so process and
 * getQueryDetails work only between begin and end.
 */
package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.api.backbus.AbstractTarget;
import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.DataElement;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.stdinterfaces.sql.beans.DataProperty;
import com.i2.cis.backbus.stdinterfaces.sql.beans.SQLTargetResourceConfig;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.logistics.util.jdbc.JDBCUtil;
import com.i2.logistics.util.jdbc.SQLExceptionUnchecked;
import com.i2.logistics.util.jdbc.StatementUtil2;
import com.i2.logistics.util.propertyarray.PropertyArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SQLTarget extends AbstractTarget {
    private static final LogCategory LOG         = new LogCategory(SQLTarget.class);
    private SQLTargetSession     session;
    private SQLResourceHelper    resourceHelper  = new SQLResourceHelper();

    /**
     * Fetched lazily from the session by getCachedConnection and held until
     * releaseCachedConnection, so one load uses one connection.
     */
    private Connection           connection  = null;
    private PreparedStatement    st          = null;
    private String               statementSQL;
    private DataDescriptor       targetID    = null;
    /**
     * A value of 1 or less means auto-commit per row; a larger value means an explicit commit
     * every commitSize rows.
     */
    private int                  commitSize;
    private int                  rowCount;
    /**
     * Resource ID to Integer commit size from the resource config; resources with no entry fall
     * back to the session's default commit size.
     */
    private Map                  commitSizes = new HashMap();

    public SQLTarget() {}

    /**
     * This method will configure the target sql target with any auxilary data
     * requred for the processing of the target.
     *
     * @param targetConfig  target configuration.
     * @param sessionObject the SQLTargetSession this target belongs to.
     */
    public void configure(Object targetConfig, SessionObject sessionObject) {
        LOG.debug("SQLTargetResource configure");
        session = (SQLTargetSession) sessionObject;
        String lpm = session.getLogicalToPhysicalMappingFile();
        if (!StringUtil.isEmpty(lpm)) {
            resourceHelper.setLogicalToPhysicalMappingFile(lpm);
        }
        else {
            LOG.debug("Not using LogicalToPhysicalMapping file");
        }
        resourceHelper.addMacroFunction("matchEngineId", new MatchEngineIDFunction(session.getBitPosition()));
    }

    public SQLResourceHelper.QueryDetails getQueryDetails() {
        // targetID is set by begin and cleared by end, so this needs an active load.
        return resourceHelper.getQueryDetails(targetID.getResourceID());
    }

    /**
     * Start the process of loading data.
     *
     * @param targetID - Target Id indication data output context.
     */
    public void begin(DataDescriptor targetID) {
        LOG.debug("SQLTargetResource begin");
        this.targetID = targetID;
        Integer commit = (Integer) (commitSizes.get(targetID.getResourceID()));
        // The commit size must be set before getCachedConnection runs on the next lines, because
        // the connection's auto-commit mode is chosen from it when it is first fetched.
        commitSize = commit != null ? commit.intValue() : session.getDefaultCommitSize();
        statementSQL = getQueryDetails().getSql();
        st = JDBCUtil.prepareStatement(getCachedConnection(),statementSQL);
        rowCount = 0;
    }

    public void configureResource(String resourceID, Object resourceConfig, Map parameters) {
        SQLTargetResourceConfig sqlResourceConfig = (SQLTargetResourceConfig) resourceConfig;
        if (sqlResourceConfig != null) {
            List dataProperties = sqlResourceConfig.getDataPropertyAsList();
            Map dataPropertyTypes = null;
            if (dataProperties != null) {
                dataPropertyTypes = new HashMap();
                Iterator ix = dataProperties.iterator();
                while (ix.hasNext()) {
                    DataProperty dp = (DataProperty)ix.next();

                    // If two data properties share a name, the later type replaces the earlier
                    // one.
                    dataPropertyTypes.put(dp.getName(), dp.getType());
                }
            }
            // dataPropertyTypes stays null when the config lists no data properties.
            resourceHelper.configureSQLResource(resourceID, sqlResourceConfig.getSql(), dataPropertyTypes, parameters);
            if (sqlResourceConfig.getCommitSize() != null) {
                commitSizes.put(resourceID, sqlResourceConfig.getCommitSize());
            }
        }
        else {
            LOG.debug("Configuring resource without data: ", resourceID);
        }

    }

    /**
     * This method will process a row of data from the target.
     *
     * @param elem - row of data to be processed.
     */
    public void process(DataElement elem) throws OperationException {
        LOG.debug("SQLTargetResource process");

        SQLResourceHelper.QueryDetails qry = getQueryDetails();
        Map params = createParameterMap(elem);

        try {
                StatementUtil2.executeUpdate(st, qry.buildParameters(params));
                ++rowCount;
                // With commitSize 100 and 250 rows, commits happen after rows 100 and 200, and
                // releaseCachedConnection commits the last 50 at end. With commitSize 1 or less,
                // nothing is committed here and auto-commit applies.
                if (commitSize > 1 && rowCount % commitSize == 0) {
                    JDBCUtil.commit(connection);
                }
        }
        catch (SQLExceptionUnchecked x) {
            LOG.error("SQLException executing SQL '", statementSQL, "' SQLState :", x.getSQLState(), " Msg ", x.getMessage());
            throw new OperationException(x);
        }
    }

    /**
     * This method will end the loading of data, closing the associated sql statements and
     * commiting any updates.
     */
    public void end(Exception e) {
        LOG.debug("SQLTargetResource end");
        targetID = null;
        if (st != null) {
            JDBCUtil.close(st);
            st = null;
        }

        releaseCachedConnection();
    }

    protected Connection getCachedConnection() {
        if (connection == null) {
            connection = session.getConnection();
            // Auto-commit is on only when no batching is configured (commitSize <= 1).
            JDBCUtil.setAutoCommit(connection, commitSize <= 1);
        }
        return connection;
    }

    protected void releaseCachedConnection() {
        if (connection != null) {
            // Commits rows left over since the last batch commit before the connection is closed.
            if (commitSize > 1) {
                JDBCUtil.commit(connection);
            }
            JDBCUtil.close(connection);
            connection = null;
        }
    }

    /**
     * Builds the bind-parameter map for one row by combining the descriptor's parameters with the
     * element's properties. A name found in both sources is rejected as a configuration error.
     */
    protected Map createParameterMap(DataElement elem) throws OperationException
    {
        PropertyArray row = BackBusUtil.asPropertyArray(elem);
        Map elemMap = row.getPropertiesAsMap();
        Map params = new HashMap();
        if (targetID.getParameters() != null) {
             params.putAll(targetID.getParameters().getParametersAsMap());
        }

        Iterator ix = params.keySet().iterator();
        while (ix.hasNext()) {
            String key = (String)ix.next();
            // The class and flexFields keys are exempt because the loop below skips the first and
            // expands the second rather than binding them directly.
            if (!key.equals("class") && !key.equals("flexFields") && elemMap.containsKey(key)) {
                throw new SystemConfigurationException("SQL Parameter "
                              + key
                              + " is defined in both the parameter configuration and data propery list");
            }
        }

        ix = elemMap.entrySet().iterator();
        while (ix.hasNext()) {
            Map.Entry e = (Map.Entry)ix.next();
            String key = (String)e.getKey();
            if (key.equals("class")) {
                continue;
            }
            else if (key.equals("flexFields")) {
               // Entries inside flexFields are merged into the top-level map. The duplicate check
               // above does not look inside this map, so a flex field whose name matches a
               // descriptor parameter replaces that parameter.
               Map fieldMap = (Map)e.getValue();
               if (fieldMap != null) {
                   params.putAll(fieldMap);
                }
            }
            else {
                params.put(key, e.getValue());
            }
        }
        return params;
    }

}
