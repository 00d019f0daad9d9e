package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.api.backbus.AbstractSource;
import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.stdinterfaces.beans.BackBusGeneric;
import com.i2.cis.backbus.stdinterfaces.sql.beans.SQLSourceConfig;
import com.i2.cis.backbus.stdinterfaces.sql.beans.SQLSourceResourceConfig;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.logistics.util.Mapping;
import com.i2.logistics.util.jdbc.ConnectionFactoryURL;
import com.i2.logistics.util.jdbc.ConnectionParameters;
import com.i2.logistics.util.jdbc.JDBCUtil;
import com.i2.logistics.util.jdbc.PropertyArraySelector;
import com.i2.logistics.util.jdbc.metadata.TableDefinition;
import com.i2.logistics.util.jdbc.metadata.TableDefinitionCatalog;
import com.i2.logistics.util.propertyarray.PropertyArray;
import com.i2.logistics.util.propertyarray.PropertyArrayBeanAdapter;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Map;

/**
 * This is an implementation of a source back bus component. It is responsible for reading records
 * from a database via an SQL query, creating an Iterator over the resultant data set and creating a
 * BackBusGeneric for each row.
 * <p/>
 * Configuration of the source involves supplying an SQL query (optionally with parameters) for each
 * type of data that you wish to read. This type of data is referred to as a logical entity within
 * the back bus and the SQL query defines the resultsets columns which are mapped to logical
 * attributes. See SQLResourceHelper for details on how you specify the mapping between a resultset
 * column and a logical attribute
 *
 */
public class SQLSource extends AbstractSource {
    private static final LogCategory LOG         = new LogCategory(SQLSource.class);
    /**
     * The debug flag is read once when the class loads. The per-parameter dump in getIterator
     * therefore follows the log level at that time and ignores later changes.
     */
    private static final boolean     isDebugEnabled  = LOG.isDebugEnabled();
    private SQLResourceHelper resourceHelper = new SQLResourceHelper();

    private ConnectionFactoryURL connectionFactory;
    private TableDefinitionCatalog catalog = new TableDefinitionCatalog();

    /**
     * Configure with datasource details.
     */
    public void configure(Object config, SessionObject sessionObject)
    throws ResourceNotFoundException, SystemConfigurationException
    {
        LOG.debug("inside configure");
        SQLSourceConfig myconfig = (SQLSourceConfig) config;

        if (myconfig == null)
        {
            throw new SystemConfigurationException("SQLSource '"
                           + getName()
                           + "' missing SQLSourceConfig configuration element in Backbus config");
        }
        // The LogicalToPhysicalMapping value wins, and mappings is used only when it is empty. If
        // both are empty, no mapping file is set on the helper.
        String lpm = myconfig.getLogicalToPhysicalMapping();
        if (StringUtil.isEmpty(lpm))
        {
            lpm = myconfig.getMappings(); // fall back to mappings
        }

        if (!StringUtil.isEmpty(lpm))
        {
            resourceHelper.setLogicalToPhysicalMappingFile(lpm);
        }
        else
        {
            LOG.debug("Not using LogicalToPhysicalMapping file");
        }
        ConnectionParameters params = new ConnectionParameters(myconfig.getJdbcType(),
                                                               myconfig.getConnectString(),
                                                               myconfig.getUserName(),
                                                               myconfig.getPassword(),
                                                               myconfig.getSchemaName(),
                                                               myconfig.getDriverClass());
        this.connectionFactory = new ConnectionFactoryURL(params);

        // This query goes through the connection factory built just above, so the factory must
        // exist first. The bit position feeds the matchEngineId macro.
        Integer bitPosition = new InstanceIdHelper(connectionFactory,
                                                   myconfig.getInstanceId(),
                                                   myconfig.getInstanceIdQuerySQL(),
                                                   myconfig.getEngineId()).getBitPosition();

        // This registers the macro so that SQL containing $matchEngineId can expand it, including
        // the SQL that getQueryDetails generates.
        resourceHelper.addMacroFunction("matchEngineId", new MatchEngineIDFunction(bitPosition));
    }

    /**
     * @see com.i2.cis.api.backbus.AbstractSource#configureResource
     */
    public void configureResource(String resourceId, Object resourceConfig, Map parameters)
    {
        SQLSourceResourceConfig sqlResourceConfig = (SQLSourceResourceConfig) resourceConfig;
        if (sqlResourceConfig != null)
        {
            // A resource with no SQL is left unconfigured here. getQueryDetails later generates a
            // select for it from the catalog.
            if (!StringUtil.isEmpty(sqlResourceConfig.getSql()))
            {
                resourceHelper.configureSQLResource(resourceId, sqlResourceConfig.getSql(), parameters);
            }
            else
            {
                LOG.debug("Configuraing resource without SQL :", resourceId);
            }
        }
        else
        {
            LOG.debug("Configuring resource without data: ", resourceId);
        }
    }

    /**
     * This method will either create or retrieve the query details to be issued for a
     * specific data resource.
     *
     * @param  resource The resource for which the sql query should be issued or created.
     * @param  con The connection SQL is generated against if no SQL provided for the resource
     * @return The query details to be used against a resource.
     */
    public synchronized SQLResourceHelper.QueryDetails getQueryDetails(String resource, Connection con) {
        // This is synchronized because the first request for an unconfigured resource reads the
        // catalog and registers generated SQL, which concurrent callers would otherwise both do.
        // With a null connection, an unconfigured resource returns null.
        SQLResourceHelper.QueryDetails qry = resourceHelper.getQueryDetails(resource);
        if (qry == null && con != null) {
            String phyName = resourceHelper.getMappingHelper().getPhysicalEntityName(resource);
            // The table is looked up by its physical name from the mapping helper.
            TableDefinition def = catalog.getTableDefinition(con, phyName);
            if (def == null) {
                String msg = "Cannot automatically generate SQL for resource '"
                                + resource
                                + "' - No table called :"
                                + phyName;
                LOG.error(msg);
                throw new SystemConfigurationException(msg);
            }
            String sql;
            // Tables with an ENGINE_ID column are filtered through the macro. For example,
            // resource ORDERS gives "select * from ORDERS where $matchEngineId( ORDERS)".
            if (def.getColumn("ENGINE_ID") != null) {
                sql = "select * from " + resource + " where $matchEngineId( " + resource + ")";
            }
            else {
                sql = "select * from " + resource;
            }

            // Registering the generated SQL stores it in the helper, so later calls for this
            // resource find it without reading the catalog.
            qry = resourceHelper.configureSQLResource(resource, sql, null);
        }
        return qry;
    }

    /**
     * Retrieve an iterator over a sql query. The descriptor's resourceID will be used as the query
     * name, and the descriptor's parameters containg the SQL bind paramters.
     * If the descriptor contains a CISTypeName and a dataClass that is neither a
     * PropertyArray nor BackBusGeneric, a PropertyArrayBeanAdapter building beans of
     * that class is passed to the selector.
     *
     * @param  descriptor The DataDescriptor containing the query to be run the fetch the
     *         data iterator over.
     * @return An iterator containing the results for the descriptor.
     */
    public Iterator getIterator(DataDescriptor descriptor) {
        String resource = descriptor.getResourceID();
        LOG.debug("Get Iterator :", resource);
        Map parameters = null;
        if (descriptor.getParameters() != null) {
            parameters = descriptor.getParameters().getParametersAsMap();
        }
        PropertyArrayBeanAdapter helper = null;
        Class clazz = descriptor.getDataClass();

        // Beans are built only when the descriptor has a CISTypeName and a class that is neither
        // PropertyArray nor BackBusGeneric. Otherwise helper stays null and isBean is false.
        boolean isBean = !StringUtil.isEmpty(descriptor.getCISTypeName()) &&
                        clazz != null && !PropertyArray.class.isAssignableFrom(clazz) &&
                        clazz != BackBusGeneric.class;

        if (isBean) {
            helper = new PropertyArrayBeanAdapter(resource, descriptor.getDataClass());
        }
        // The returned iterator owns this connection and closes it on release. It is closed here
        // only if a runtime failure occurs before the iterator is handed back.
        Connection con = connectionFactory.getConnection();
        try {
            SQLResourceHelper.QueryDetails qry = getQueryDetails(resource, con);
            String query = qry.getSql();
            PropertyArray params = qry.buildParameters(parameters);

            LOG.info("SQLSource: ", getName(), " Resource: ", resource, " SQL [", query, "] Query parameters [", params, "]");
            Mapping beanMapping = qry.getPhysicalToLogicalMapping();
            LOG.debug(beanMapping != null ? "got mapping for entity :" : "no mapping for resource :", resource);
            PropertyArraySelector selector = new PropertyArraySelector(helper, beanMapping, isBean);
            if (isDebugEnabled) {
                if (params != null) {
                    LOG.debug("Executing SQL with parameters [", query, "]");
                    for (int i = 0; i < params.getSpec().size(); i++) {
                        LOG.debug(new Integer(i), ") [", params.getProperty(i), "]");
                    }
                }
                else {
                    LOG.debug("Executing SQL no parameters [", query, "]");
                }
            }
            PropertyArraySelector.QueryIterator it = selector.executeQuery(con, query, params);
            it.closeConnectionOnRelease(con);
            return it;
        }
        catch (RuntimeException ex) {
            // Only unchecked exceptions are caught. The connection is closed and the same
            // exception is rethrown.
            JDBCUtil.close(con);
            throw ex;
        }
    }

}
