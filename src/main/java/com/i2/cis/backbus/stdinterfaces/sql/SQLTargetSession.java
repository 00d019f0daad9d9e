package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.api.backbus.AbstractSessionObject;
import com.i2.cis.backbus.stdinterfaces.sql.beans.SQLTargetSessionConfig;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.logistics.util.jdbc.ConnectionFactory;
import com.i2.logistics.util.jdbc.ConnectionFactoryURL;
import com.i2.logistics.util.jdbc.ConnectionParameters;

import java.sql.Connection;

/**
 * The aim of this helper is to provide an object that can be used across multiple
 * target resources. It holds the connection factory, the logical to physical mapping
 * file name, the engine bit position and the default commit size shared by the targets.
 *
 */
public class SQLTargetSession extends  AbstractSessionObject {
    private static final LogCategory LOG    = new LogCategory(SQLTargetSession.class);
    private String                   mappingsFile;
    private ConnectionFactory        connectionFactory;
    private Integer                  bitPosition;
    /**
     * The value 1 means autocommit per row unless the config supplies a default.
     */
    private int                      defaultCommitSize = 1;


    public SQLTargetSession() {
    }

    /**
     * The caller owns the returned connection. SQLTarget closes it in releaseCachedConnection.
     */
    public Connection  getConnection() {
        return connectionFactory.getConnection();
    }

    public String getLogicalToPhysicalMappingFile() {
        return mappingsFile;
    }

    public Integer getBitPosition() {
        return bitPosition;
    }

    public int getDefaultCommitSize() {
        return defaultCommitSize;
    }

    /**
     * This method analyses the configuration, creating the connection factory and
     * resolving the mapping file, engine bit position and default commit size.
     *
     * @param sessionConfig backbus configuration defining session.
     */
    public void configure(Object sessionConfig) {
        LOG.debug("SQLTargetResourceSession initializing");
        // A missing session config fails here, at configuration time, instead of at the cast
        // below.
        if (sessionConfig == null) {
            throw new SystemConfigurationException("SQLTargetSession "
                                                    + getName()
                                                    + " requires SQLTargetSessionConfig definition in backbus config xml.");
        }

        SQLTargetSessionConfig config = (SQLTargetSessionConfig) sessionConfig;

        // Unlike SQLSource, there is no fallback to a mappings attribute, so null or empty means
        // the targets use no mapping file.
        this.mappingsFile = config.getLogicalToPhysicalMapping();
        ConnectionParameters params = new ConnectionParameters(config.getJdbcType(),
                                                               config.getConnectString(),
                                                               config.getUserName(),
                                                               config.getPassword(),
                                                               config.getSchemaName(),
                                                               config.getDriverClass());
        this.connectionFactory = new ConnectionFactoryURL(params);

        // Resolved once per session and shared by every target for its matchEngineId macro. It
        // uses the factory created just above.
        bitPosition = new InstanceIdHelper(connectionFactory,
                                           config.getInstanceId(),
                                           config.getInstanceIdQuerySQL(),
                                           config.getEngineId()).getBitPosition();
        // An absent default keeps 1, which means autocommit per row.
        if (config.getDefaultCommitSize() != null) {
            defaultCommitSize = config.getDefaultCommitSize().intValue();
        }

    }

}
