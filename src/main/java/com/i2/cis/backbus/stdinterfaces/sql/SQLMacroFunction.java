package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.logistics.util.jdbc.dataimport.EntityMappingHelper;

import java.util.List;
import java.util.Map;

/**
 * Description:
 * <br>Expands a SQL macro function; the generated SQL is appended to the
 * supplied string buffer.
 */
public interface SQLMacroFunction
{
    /**
     * The output is appended at the current end of query, so any text that comes before the macro
     * is kept.
     */
    public void process(StringBuffer query, String functionName , List functionParms , Map millenniumRSNameDelta, EntityMappingHelper mappingHelper);
}
