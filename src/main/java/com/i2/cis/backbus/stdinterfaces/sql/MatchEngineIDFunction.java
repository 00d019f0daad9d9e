package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.SQLToken;
import com.i2.cis.util.LogCategory;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:
 * <br>The short acronym is mEID
 * <br>Implements the function mEID(table1, table2, ..) which produces a clause
 * requiring that the ENGINE_ID of every listed table has the configured bit set.
 * <br>
 * Constructed with the bit position; the mask used is 2 to the power of that position.
 * Without a bit position the function produces <tt>(1 = 1)</tt>.
 */
public class MatchEngineIDFunction implements SQLMacroFunction
{
    private static final LogCategory LOG = new LogCategory(MatchEngineIDFunction.class);
    private Long engineBitMask;

    /**
     * Null means no engine filter. Powers of two are exact for positions 0 to 62; for example,
     * position 3 gives mask 8.
     */
    public MatchEngineIDFunction(Integer bitPosition) {
        if(bitPosition != null) {
            this.engineBitMask = new Long((long)Math.pow(2d , bitPosition.intValue()));
        }
    }

    public void process(StringBuffer query, String functionName , List parms , Map millenniumRSNameDelta , EntityMappingHelper mappingHelper) {

        // The parameter check comes first, so an empty list throws even when no mask is set.
        if( parms == null || parms.size() < 1) {
            throw new IllegalArgumentException("MatchEngineIDFunction requires at least 1 table name parameter");
        }
        if( engineBitMask == null) {
            query.append("(1 = 1)"); 
            return;
        }

        String tableName;
        StringBuffer matchedTablesClause = null;

        
        Iterator parmIter = parms.iterator();
        while(parmIter.hasNext()) {
            Object parm = parmIter.next();
            if(parm instanceof SQLToken) {
                tableName = ((SQLToken)parm).getText();
            }
            else {
                tableName = parm.toString();
            }
            LOG.debug("Got parameter " , tableName);
            // Names present as keys in millenniumRSNameDelta are used as given and never mapped.
            if(millenniumRSNameDelta==null || !millenniumRSNameDelta.containsKey(tableName)) {
                // Map the logical table name to its physical name
                if(mappingHelper != null) {
                    String phyName = mappingHelper.getPhysicalEntityName(tableName);
                    if(phyName != null) {
                        LOG.debug("Mapped logical name :", tableName, " to physicalName :", phyName);
                        tableName = phyName;
                    }
                }
            }

            if(matchedTablesClause == null) {
                matchedTablesClause = new StringBuffer(100);
                matchedTablesClause.append('(');
            }
            else
                matchedTablesClause.append(" and ");

            // Tests the mask bit: floor(id / mask) - 2 * floor(id / (2 * mask)) = 1
            matchedTablesClause.append("((FLOOR( ").append(tableName).append(".ENGINE_ID /").append(this.engineBitMask).append(") - 2 * FLOOR( ")
                    .append(tableName).append(".ENGINE_ID/(2 * ")
                    .append(this.engineBitMask).append(" )) = 1))");
        }
        // Never null here, because at least one parameter is required.
        matchedTablesClause.append(')');
        LOG.debug("MatchEngineID output :", matchedTablesClause);
        query.append(matchedTablesClause);
    }
}
