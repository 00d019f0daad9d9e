package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.logistics.util.jdbc.ConnectionFactory;
import com.i2.logistics.util.jdbc.JDBCUtil;
import com.i2.logistics.util.jdbc.SQLExceptionUnchecked;
import com.i2.logistics.util.jdbc.StatementUtil2;

import java.sql.Connection;

/**
 * Helper class for resolving instance identification and querying bit positions. Standard 
 * InstanceMaster table is used to store instance to bit position association.
 */
public class InstanceIdHelper {
    private static final LogCategory LOG = new LogCategory(InstanceIdHelper.class);
    
    private String instanceId;
    private Integer bitPosition;
    
    /**
     * Construct an InstanceIdHelper, looking up the bit position of the instance Id if one is given.
     * 
     * @param conFactory supplies the connection used for the lookup.
     * @param instanceId the instance Id to look up; if empty, the given bit position is kept.
     * @param query the lookup query; if empty, the InstanceMaster table is queried.
     * @param bitPosition the bit position used when no instance Id is given.
     * 
     * @throws SystemConfigurationException thrown if the instance Id or the InstanceMaster table is not found.
     */
    public InstanceIdHelper(
        final ConnectionFactory conFactory,  
        final String instanceId, 
        String query,
        final Integer bitPosition
    ) {
        // The default query binds its single parameter to the instance Id and reads one
        // BITPOSITION value.
        if (StringUtil.isEmpty(query)) {
            query = "select BITPOSITION from INSTANCEMASTER where INSTANCEID = ?";
        }
        this.instanceId = instanceId;
        this.bitPosition = bitPosition;
        // With no instance Id no connection is opened, and the given bit position, possibly null,
        // is kept.
        if (!StringUtil.isEmpty(this.instanceId)) {
            final Connection con = conFactory.getConnection();
            try {
                LOG.debug("Querying instanceID :",  this.instanceId);
                Long bitPos = StatementUtil2.selectSingleLong(con, query, this.instanceId);
                // When the query returns no value the instance is not registered, which is treated
                // as a configuration error.
                if (bitPos == null) {
                    LOG.error("InstanceID '", this.instanceId, "' not found");
                    throw new SystemConfigurationException("Instance Id '" + this.instanceId + "' not found");
                }
                // Narrowed with intValue, so a stored value outside the int range wraps.
                this.bitPosition = new Integer(bitPos.intValue());
                LOG.debug("Queried instanceID :",  this.instanceId, " bitPosition :", this.bitPosition);
            } catch (SQLExceptionUnchecked ex) {
                String sqlState = ex.getSQLState();
                if (!StringUtil.isEmpty(sqlState)) {
                    // These SQLSTATEs mean the base table was not found.
                    if (sqlState.equals("S0002") || sqlState.equals("42S02")/*ODBC*/) {
                        String msg = "The instanceId setting requires the presence of the"
                            + " 'InstanceMaster' table in the database"
                            + " - Please ensure the InstanceMaster table exists in the database.";
                        LOG.error(msg);
                        throw new SystemConfigurationException(msg);
                    } else if (sqlState.equals("S0022")/*ODBC*/) {
                        String msg = "Incompatable InstanceMaster table. InstanceId setting requires"
                            + " InstanceMaster table with columns BitPosition & InstanceId. Error :"
                            + ex.getMessage(); 
                        LOG.error(msg);
                        throw new SystemConfigurationException(msg);
                    }
                }
                // Any other or empty SQLSTATE is rethrown unchanged.
                LOG.error("Unknown SQLException :", ex.getLocalizedMessage());
                throw ex;
            } finally {
                // Runs on every path, including the configuration errors thrown above.
                JDBCUtil.close(con);
            }
        }
    }
    
    /**
     * Return the bit position of the configured instance Id, or the given bit position if no
     * instance Id was configured.
     * 
     * @return The bit position.
     */
    public Integer getBitPosition() {
        return this.bitPosition;
    }

}
