/*
 * Holds what SQLDeleteTarget needs and decides the order in which its delete steps run. configure
 * flattens the config bean into name/value pairs. init feeds those pairs to a command-line parser,
 * loads the entity mapping index from the mappings file and builds a URL connection factory.
 * createStepQueue sorts the steps using table dependency metadata read over a fresh connection,
 * then hands them out one by one. init must complete before createStepQueue or a target's begin,
 * since both read the two package-visible fields.
 */
package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.api.backbus.AbstractSessionObject;
import com.i2.cis.backbus.AbstractStepQueue;
import com.i2.cis.backbus.Step;
import com.i2.cis.backbus.StepBase;
import com.i2.cis.backbus.StepQueue;
import com.i2.cis.backbus.StepQueueFactory;
import com.i2.cis.backbus.stdinterfaces.sql.beans.SQLTargetSessionConfig;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.logistics.util.PropertiesHelper;
import com.i2.logistics.util.StringHelper;
import com.i2.logistics.util.jdbc.ConnectionFactory;
import com.i2.logistics.util.jdbc.ConnectionFactoryURL;
import com.i2.logistics.util.jdbc.ConnectionParameters;
import com.i2.logistics.util.jdbc.JDBCUtil;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingIndex;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingXMLImporter;
import com.i2.logistics.util.jdbc.metadata.DependencyResolver;
import com.i2.logistics.util.jdbc.metadata.TableDefinitionCatalog;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Session for <code>SQLDeleteTarget</code>: holds the connection factory and
 * entity mappings, and orders the delete steps by table dependencies.
 */
public class SQLDeleteTargetSession extends AbstractSessionObject implements StepQueueFactory
{
    static final LogCategory LOG = new LogCategory(SQLDeleteTargetSession.class);
    private static final boolean isDebugEnabled = LOG.isDebugEnabled();

    /**
     * Package-visible so SQLDeleteTarget can open its delete connection from it.
     */
    ConnectionFactory connectionFactory;
    /**
     * Also read by NamedStep.toString to show a step's physical table.
     */
    EntityMappingIndex entityMappingIndex;

    public SQLDeleteTargetSession() {
    }

    /**
     * Sets the session up from its SQLTargetSessionConfig: the connection fields, and
     * logicalToPhysicalMapping as the mappings file.
     */
    public void configure(Object config) {
        List arguments = new ArrayList();
        if (config != null) {
            SQLTargetSessionConfig c = (SQLTargetSessionConfig)config;
            // Null fields are skipped, so the parser defaults apply to them; for example, with no
            // mapping set, init falls back to the mappings property.
            Object[][] values = {{"jdbcType", c.getJdbcType()}, {"connectString", c.getConnectString()},
                {"userName", c.getUserName()}, {"password", c.getPassword()}, {"schemaName", c.getSchemaName()},
                {"driverClass", c.getDriverClass()}, {"mappings", c.getLogicalToPhysicalMapping()}};
            for (int i = 0; i < values.length; i++) {
                if (values[i][1] != null) {
                    arguments.add(new Pair(values[i][0], values[i][1]));
                }
            }
        }
        // init runs even with a null config, and then uses only defaults.
        init(arguments);
    }

    /**
     * The mappings file is loaded after the arguments are added, before the connection is set up.
     * Any failure while parsing is wrapped in a GeneralFailureException that carries the stack trace.
     */
    public void init(Collection commandLineArguments) {
        CommandLineParser parser = new CommandLineParser();
        if(commandLineArguments != null) {
            Iterator i = commandLineArguments.iterator();
            while(i.hasNext()) {
                Pair nameValue = (Pair)i.next();
                // Each Pair must hold the option name first and its value second.
                parser.addCommand(StringHelper.toString(nameValue.first()), StringHelper.toString(nameValue.second()));
            }
        }
        // The mappings file is resolved in this order: the mappings argument first, then this
        // property, then LogicalToPhysicalMap.xml.
        String defaultMapping = PropertiesHelper.properties().getString("i2.util.jdbc.loader.mappings.xml", "LogicalToPhysicalMap.xml");
        String mappingsFileName = parser.get("mappings", defaultMapping);
        try {
            EntityMappingXMLImporter importer = new EntityMappingXMLImporter();
            entityMappingIndex = importer.parse(mappingsFileName);
            if(isDebugEnabled) {
                LOG.debug("loaded mappings file " , mappingsFileName, " Size #", new Integer(entityMappingIndex.size()));
            }
        }
        catch(Exception e) {
            throw new GeneralFailureException(LOG, e, "Constructing Deleter\n" +  StringHelper.getStackTraceString(e));
        }
        try {
            // The connection parameters are read from the same parser that holds the mappings
            // option.
            ConnectionParameters connectionParms = new ConnectionParameters(parser);
            connectionFactory = new ConnectionFactoryURL(connectionParms);
        }
        catch(RuntimeException rx) {
            LOG.error("Exception creating deleter " , rx.getMessage(), " type ", rx.getClass(), "\nStacktrace\n", StringHelper.getStackTraceString(rx));
            throw rx;
        }
        LOG.debug("created deleter");
    }

    public StepQueue createStepQueue(Collection steps) {
        // Sort the steps by table dependencies, in reverse order
        List batches = new ArrayList();
        Iterator stepIter = steps.iterator();

        // The connection is used only for dependency metadata and is closed before the queue is
        // returned.
        Connection conn = connectionFactory.getConnection();
        try {
            TableDefinitionCatalog tableDefinitions = new TableDefinitionCatalog();
            String schema = JDBCUtil.getSchemaName(conn);
            while(stepIter.hasNext()) {
                Step step = (Step)stepIter.next();
                batches.add(new NamedStep(step));
                // Each pass re-sorts the whole list and then reverses it. Only the final pass sets
                // the order, apart from the relative order of steps the comparator treats as
                // equal.
                Collections.sort(batches, new DependencyResolver.DependencyComparator(conn, tableDefinitions, schema));
                Collections.reverse(batches);
            }
        }
        finally {
            JDBCUtil.close(conn);
        }

        // The returned queue shares this iterator: getNext yields null once every step has been
        // handed out, and stepCompleted does not affect it.
        final Iterator stepIterator = batches.iterator();
        return new AbstractStepQueue() {
            public StepBase getNext() {
                return stepIterator.hasNext() ? ((NamedStep)stepIterator.next()).getStep() : null;
            }
            public void stepCompleted(StepBase stepBase) {
                // Not used
            }
        };
    }

    /**
     * Wraps a step so that its toString gives the physical table name of the step's target
     * resource.
     */
    private class NamedStep 
    {
        Step step;
        public NamedStep(Step step) {
            this.step = step;
        }

        public StepBase getStep() {
            return step;
        }

        public String toString() {
            // Requires the step's target resource ID to have a mapping entry.
            return entityMappingIndex.getByLogicalName(step.getTargetResourceID()).getPhysicalName();
        }
    }
}
