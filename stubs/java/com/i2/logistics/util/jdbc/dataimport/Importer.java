/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

import com.i2.logistics.util.jdbc.ConnectionFactory;
import com.i2.logistics.util.jdbc.ConnectionFactoryURL;
import com.i2.logistics.util.jdbc.JDBCUtil;
import com.i2.logistics.util.jdbc.SQLExceptionUnchecked;
import com.i2.logistics.util.jdbc.metadata.DependencyResolver;
import com.i2.logistics.util.jdbc.metadata.TableDefinition;
import com.i2.logistics.util.jdbc.metadata.TableDefinitionCatalog;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A plain JDBC loader: each entity's rows are inserted into the physical table the mapping file
 * names (the logical name when it names none), committed every commit size rows. It orders loads
 * and deletes by the foreign keys of the database. It has no key caches and no direct-path
 * loading.
 */
public class Importer
{
    private ImporterConfig config;
    private ConnectionFactory connectionFactory;
    private EntityMappingHelper mappingHelper;
    private TableDefinitionCatalog catalog = new TableDefinitionCatalog();

    /**
     * Reads the mapping file of the configuration.
     * @throws IllegalArgumentException when the mapping file cannot be found
     */
    public Importer(ImporterConfig config)
    {
        this.config = config;
        this.connectionFactory = new ConnectionFactoryURL(config.getConnectionParameters());
        EntityMappingIndex index = null;
        String mappingFile = config.getLogicalToPhysicalMappingFile();
        if (mappingFile != null && mappingFile.length() > 0)
        {
            try
            {
                index = new EntityMappingXMLImporter().parse(mappingFile);
            }
            catch (FileNotFoundException e)
            {
                throw new IllegalArgumentException("Mapping file not found: " + mappingFile);
            }
        }
        this.mappingHelper = new EntityMappingHelper(index);
        this.mappingHelper.setPassThru(true);
    }

    /**
     * @param logicalName the entity loaded
     * @param name the item's name
     * @param itemConfig not used; callers pass null
     * @param externalData the caller's object for the item, returned by ImportItem.getExternalData
     * @throws TableDoesNotExistException when the entity's table does not exist
     */
    public ImportItemHolder createImportItem(String logicalName, String name, Object itemConfig, Object externalData)
        throws TableDoesNotExistException
    {
        String tableName = mappingHelper.getPhysicalEntityName(logicalName);
        Connection connection = connectionFactory.getConnection();
        try
        {
            TableDefinition definition = catalog.getTableDefinition(connection, tableName);
            if (definition == null)
                throw new TableDoesNotExistException("Table " + tableName + " of entity " + logicalName + " does not exist");
            return new ImportItem(logicalName, name, definition.getName(),
                new DependencyResolver(connection, catalog).getReferencedTables(definition.getName()), externalData);
        }
        finally
        {
            JDBCUtil.close(connection);
        }
    }

    /**
     * Does nothing: this loader has no key caches to size.
     */
    public void optimizeCache(List importItems)
    {
    }

    /**
     * Deletes all rows of the items' tables, the referencing tables before the tables they
     * reference, and commits.
     * @param mode not used; callers pass 1
     */
    public void deleteTables(List importItems, int mode)
    {
        Connection connection = connectionFactory.getConnection();
        try
        {
            List tables = new ArrayList();
            for (Iterator i = importItems.iterator(); i.hasNext();)
            {
                String table = ((ImportItemHolder) i.next()).getImportItem().getTableName();
                if (!tables.contains(table))
                    tables.add(table);
            }
            Collections.sort(tables, new DependencyResolver.DependencyComparator(connection, catalog, null));
            Collections.reverse(tables);
            JDBCUtil.setAutoCommit(connection, false);
            Statement statement = connection.createStatement();
            try
            {
                for (Iterator i = tables.iterator(); i.hasNext();)
                    statement.executeUpdate("delete from " + i.next());
            }
            finally
            {
                JDBCUtil.close(statement);
            }
            JDBCUtil.commit(connection);
        }
        catch (SQLException e)
        {
            throw new SQLExceptionUnchecked(e);
        }
        finally
        {
            JDBCUtil.close(connection);
        }
    }

    /** @return a queue handing out items in foreign-key order */
    public ImportItemQueue createImportItemQueue()
    {
        return new ImportItemQueue();
    }

    /**
     * @param flexFields names of the flex fields loaded besides the columns, or null
     * @param populatedColumns the logical columns loaded; null for all properties of the first row
     */
    public ItemImporter createItemImporter(Collection flexFields, Collection populatedColumns)
    {
        return new ItemImporter(this, flexFields, populatedColumns);
    }

    /**
     * Does nothing: connections are held by the item importers only.
     */
    public void release()
    {
    }

    ImporterConfig getConfig()
    {
        return config;
    }

    ConnectionFactory getConnectionFactory()
    {
        return connectionFactory;
    }

    EntityMappingHelper getMappingHelper()
    {
        return mappingHelper;
    }

    TableDefinition getTableDefinition(Connection connection, String tableName)
    {
        return catalog.getTableDefinition(connection, tableName);
    }
}
