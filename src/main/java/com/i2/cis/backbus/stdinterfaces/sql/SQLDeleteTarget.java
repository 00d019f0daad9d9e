/*
 * Does its only work in begin, using the connection factory and mapping index held by
 * SQLDeleteTargetSession. process and end ignore their input, so records passed to this target
 * have no effect.
 */
package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.api.backbus.AbstractTarget;
import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.DataElement;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.util.LogCategory;
import com.i2.logistics.util.jdbc.JDBCUtil;
import com.i2.logistics.util.jdbc.SQLExceptionUnchecked;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Deletes all rows of the physical table mapped to the resource ID on begin.
 */
public class SQLDeleteTarget extends AbstractTarget
{
    static final LogCategory LOG = new LogCategory(SQLDeleteTarget.class);
    private static final boolean isDebugEnabled = LOG.isDebugEnabled();

    private SQLDeleteTargetSession session;

    public SQLDeleteTarget() {
    }

    public void configure(Object targetConfig, SessionObject sessionObject){
        session = (SQLDeleteTargetSession)sessionObject;
    }

    public void begin(DataDescriptor data) {
        Connection connection = null;
        Statement s = null;
        try {
            connection = session.connectionFactory.getConnection();
            s = connection.createStatement();
            String logicalName = data.getResourceID();
            // The physical name comes from the mapping entry for the resource ID and is placed in
            // the statement as it stands.
            String physicalName = session.entityMappingIndex.getByLogicalName(logicalName).getPhysicalName();
            s.execute("delete from " + physicalName);
            // The delete is committed before the connection is closed in the finally block.
            connection.commit();
        }
        catch(SQLException sx) {
            LOG.error("Begin delete failed");
            // SQL failures are rethrown unchecked, so begin keeps the target interface's
            // signature; the statement and connection are still closed by the finally block.
            throw new SQLExceptionUnchecked(sx);
        }
        finally {
            JDBCUtil.close(s);
            JDBCUtil.close(connection);
        }
    }

    public void process(DataElement data){
    }

    public void end(Exception e){
    }
}
