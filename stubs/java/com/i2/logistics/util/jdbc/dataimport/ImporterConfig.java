/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

import com.i2.logistics.util.jdbc.ConnectionParameters;

import java.util.Map;
import java.util.TreeMap;

/**
 * The settings of an Importer. A setter given null restores the default. The settings of key
 * caches, auditing, inserter types and Oracle direct-path loading are kept and reported, but this
 * plain loader has none of these and does not use them.
 */
public class ImporterConfig
{
    /** Rows inserted between commits when no commit size is set. */
    public static final int DEFAULT_COMMIT_SIZE = 1000;

    private boolean enableLogOutput = true;
    private String logicalToPhysicalMappingFile;
    private String foreignKeysFile;
    private String userDefinedFieldsFile;
    private String keyGeneratorTableName;
    private boolean optimizeCache = true;
    private boolean useGlobalKeyCache = true;
    private Integer globalKeyCacheSize;
    private ConnectionParameters connectionParameters;
    private String inserterType;
    private boolean driverStopsBatchOnFirstError;
    private Integer minCacheShare;
    private Integer cacheSize;
    private int commitSize = DEFAULT_COMMIT_SIZE;
    private boolean autoDeleteTables;
    private boolean enableAuditing;
    private boolean directPathOptimizeConstraints;
    private boolean directPathDebugMode;
    private String directPathLogDir;
    private String directPathTmpDir;
    private String directPathDB;
    /** Logical entity name to EntityConfig. */
    private Map entityConfigs = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    public void setEnableLogOutput(boolean enableLogOutput)
    {
        this.enableLogOutput = enableLogOutput;
    }

    /** @param file the logical-to-physical mapping file; null or empty: table and column names are the logical ones */
    public void setLogicalToPhysicalMappingFile(String file)
    {
        this.logicalToPhysicalMappingFile = file;
    }

    public String getLogicalToPhysicalMappingFile()
    {
        return logicalToPhysicalMappingFile;
    }

    /** @param file not used: foreign keys are read from the database */
    public void setForeignKeysFile(String file)
    {
        this.foreignKeysFile = file;
    }

    public String getForeignKeysFile()
    {
        return foreignKeysFile;
    }

    public void setUserDefinedFieldsFile(String file)
    {
        this.userDefinedFieldsFile = file;
    }

    public String getUserDefinedFieldsFile()
    {
        return userDefinedFieldsFile;
    }

    public void setKeyGeneratorTableName(String tableName)
    {
        this.keyGeneratorTableName = tableName;
    }

    public String getKeyGeneratorTableName()
    {
        return keyGeneratorTableName;
    }

    public void setOptimizeCache(boolean optimizeCache)
    {
        this.optimizeCache = optimizeCache;
    }

    public boolean getOptimizeCache()
    {
        return optimizeCache;
    }

    public void setUseGlobalKeyCache(boolean useGlobalKeyCache)
    {
        this.useGlobalKeyCache = useGlobalKeyCache;
    }

    public boolean getUseGlobalKeyCache()
    {
        return useGlobalKeyCache;
    }

    public void setGlobalKeyCacheSize(Integer size)
    {
        this.globalKeyCacheSize = size;
    }

    public Integer getGlobalKeyCacheSize()
    {
        return globalKeyCacheSize;
    }

    public void setConnectionParameters(ConnectionParameters connectionParameters)
    {
        this.connectionParameters = connectionParameters;
    }

    public ConnectionParameters getConnectionParameters()
    {
        return connectionParameters;
    }

    public void setInserterType(String inserterType)
    {
        this.inserterType = inserterType;
    }

    public String getInserterType()
    {
        return inserterType;
    }

    public void setDriverStopsBatchOnFirstError(boolean stops)
    {
        this.driverStopsBatchOnFirstError = stops;
    }

    public boolean getDriverStopsBatchOnFirstError()
    {
        return driverStopsBatchOnFirstError;
    }

    public void setMinCacheShare(Integer minCacheShare)
    {
        this.minCacheShare = minCacheShare;
    }

    public Integer getMinCacheShare()
    {
        return minCacheShare;
    }

    public void setCacheSize(Integer cacheSize)
    {
        this.cacheSize = cacheSize;
    }

    public Integer getCacheSize()
    {
        return cacheSize;
    }

    /** @param commitSize rows inserted between commits; null for DEFAULT_COMMIT_SIZE */
    public void setCommitSize(Integer commitSize)
    {
        this.commitSize = commitSize != null ? commitSize.intValue() : DEFAULT_COMMIT_SIZE;
    }

    public int getCommitSize()
    {
        return commitSize;
    }

    /** @param autoDeleteTables whether the tables are emptied before loading; null for false */
    public void setAutoDeleteTables(Boolean autoDeleteTables)
    {
        this.autoDeleteTables = autoDeleteTables != null && autoDeleteTables.booleanValue();
    }

    public boolean getAutoDeleteTables()
    {
        return autoDeleteTables;
    }

    public void setEnableAuditing(Boolean enableAuditing)
    {
        this.enableAuditing = enableAuditing != null && enableAuditing.booleanValue();
    }

    public boolean getEnableAuditing()
    {
        return enableAuditing;
    }

    public void setDirectPathOptimizeConstraints(Boolean optimize)
    {
        this.directPathOptimizeConstraints = optimize != null && optimize.booleanValue();
    }

    public boolean getDirectPathOptimizeConstraints()
    {
        return directPathOptimizeConstraints;
    }

    public void setDirectPathDebugMode(Boolean debugMode)
    {
        this.directPathDebugMode = debugMode != null && debugMode.booleanValue();
    }

    public boolean getDirectPathDebugMode()
    {
        return directPathDebugMode;
    }

    public void setDirectPathLogDir(String dir)
    {
        this.directPathLogDir = dir;
    }

    public String getDirectPathLogDir()
    {
        return directPathLogDir;
    }

    public void setDirectPathTmpDir(String dir)
    {
        this.directPathTmpDir = dir;
    }

    public String getDirectPathTmpDir()
    {
        return directPathTmpDir;
    }

    public void setDirectPathDB(String db)
    {
        this.directPathDB = db;
    }

    public String getDirectPathDB()
    {
        return directPathDB;
    }

    /** @return the entity's settings, created with the defaults when the entity has none yet */
    public synchronized EntityConfig getEntityConfigByLogicalName(String logicalName)
    {
        EntityConfig config = (EntityConfig) entityConfigs.get(logicalName);
        if (config == null)
        {
            config = new EntityConfig();
            entityConfigs.put(logicalName, config);
        }
        return config;
    }

    /**
     * The key-cache and inserter settings of one entity.
     */
    public static class EntityConfig
    {
        private boolean cacheInserts;
        private int cacheSize;
        private String inserterType;
        private int minCacheShare;

        public void setCacheInserts(boolean cacheInserts)
        {
            this.cacheInserts = cacheInserts;
        }

        public void setCacheSize(int cacheSize)
        {
            this.cacheSize = cacheSize;
        }

        public void setInserterType(String inserterType)
        {
            this.inserterType = inserterType;
        }

        public void setMinCacheShare(int minCacheShare)
        {
            this.minCacheShare = minCacheShare;
        }
    }
}
