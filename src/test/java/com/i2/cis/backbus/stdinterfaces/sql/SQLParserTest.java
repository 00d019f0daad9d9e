/*
 * Checks how SQLParser, on the Oracle tokenizer, rewrites SQL. Without an index, names stay as
 * written. With the index that mappings() parses from a small XML file, logical tables and columns
 * become physical ones. In both cases $name parameters become '?' and their names are collected in
 * a caller's list. Further tests cover CompoundMapping equality, the matchEngineId macro and the
 * exceptions for unknown macros and bind variables.
 */
package com.i2.cis.backbus.stdinterfaces.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.SQLTokenizerException;
import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.generated.OracleTokenizer;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingIndex;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingXMLImporter;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rewriting of SQL written against the logical model, on the Oracle tokenizer.
 */
public class SQLParserTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private EntityMappingIndex mappings() throws Exception
    {
        // Orders maps to T_ORD, with ID, QTY and NUMBER; Customer maps to T_CUST, with NAME. No
        // other names are mapped, which the unmapped-name tests rely on.
        File file = temp.newFile( "mappings.xml" );
        FileWriter out = new FileWriter( file );
        out.write( "<EntityMappings>"
                   + "<Entity logicalName='Orders' physicalName='T_ORD'>"
                   + "<Field logicalName='ID' physicalName='ORD_ID'/><Field logicalName='QTY' physicalName='ORD_QTY'/>"
                   + "<Field logicalName='NUMBER' physicalName='ORD_NO'/></Entity>"
                   + "<Entity logicalName='Customer' physicalName='T_CUST'>"
                   + "<Field logicalName='NAME' physicalName='CUST_NAME'/></Entity>"
                   + "</EntityMappings>" );
        out.close();
        return new EntityMappingXMLImporter().parse( file.getPath() );
    }

    private String parse( SQLParser parser, String sql, List parameters )
    {
        // Uses the two-argument processSQL, which fills only the parameter list; one test calls
        // the three-argument form to also collect table names.
        return parser.processSQL( sql, parameters );
    }

    @Test
    public void withoutMappingNamesStayAndParametersBecomePositional()
    {
        SQLParser parser = new SQLParser( OracleTokenizer.class, null );
        List parameters = new ArrayList();
        // The surrounding whitespace is trimmed and the hint comment removed, leaving two spaces
        // after ID. Each $q becomes '?', and its name is appended once per occurrence.
        assertEquals( "select ID  from ORDERS where QTY > ? and NAME = ?",
                      parse( parser, " select ID /*+ hint */ from ORDERS where QTY > $q and NAME = $q ", parameters ) );
        // Repeated parameters are kept, not merged, so the list is [q, q] in order of appearance.
        assertEquals( Arrays.asList( new String[] { "q", "q" } ), parameters );
        assertEquals( "select o.ID from ORDERS o", parse( parser, "select o.ID from ORDERS o", new ArrayList() ) );
    }

    @Test
    public void logicalTablesAndColumnsBecomePhysicalAndAliasesStay() throws Exception
    {
        SQLParser parser = new SQLParser( OracleTokenizer.class, mappings() );
        List parameters = new ArrayList();
        List tables = new ArrayList();
        // o.ID becomes o.ORD_ID through the alias o, bare QTY becomes ORD_QTY, Orders becomes
        // T_ORD with its alias kept, and $minQty becomes '?'.
        assertEquals( "select o.ORD_ID, ORD_QTY from T_ORD o where o.ORD_QTY > ?",
                      parser.processSQL( "select o.ID, QTY from Orders o where o.QTY > $minQty", parameters, tables ) );
        assertEquals( Arrays.asList( new String[] { "minQty" } ), parameters );
        // The table list receives the logical name Orders, not T_ORD.
        assertEquals( Arrays.asList( new String[] { "Orders" } ), tables );
        // "as" keeps the table for its alias; a keyword before a comma is a name
        assertEquals( "select c.CUST_NAME, o.ORD_NO, ORD_ID from T_CUST as c, T_ORD o",
                      parse( parser, "select c.NAME, o.NUMBER, ID from Customer as c, Orders o", new ArrayList() ) );
        // an identifier that is neither a table nor a column of one is written as it is
        assertEquals( "select OTHER from T_ORD where ORD_QTY = 1",
                      parse( parser, "select OTHER from Orders where QTY = 1", new ArrayList() ) );
    }

    @Test
    public void qualifiedColumnsOfUnmappedTablesStay() throws Exception
    {
        SQLParser parser = new SQLParser( OracleTokenizer.class, mappings() );
        // OTHER is not a mapped entity, so both the table and the column qualified by its alias x
        // pass through unchanged.
        assertEquals( "select x.COL from OTHER x", parse( parser, "select x.COL from OTHER x", new ArrayList() ) );
    }

    @Test
    public void compoundMappingsOfTheSameEntitiesAreEqual() throws Exception
    {
        EntityMappingIndex index = mappings();
        List names = Arrays.asList( new String[] { "Orders", "Customer" } );
        // The two mappings differ only in the boolean third argument. The test expects it to
        // change neither equals nor hashCode.
        CompoundMapping mapping = new CompoundMapping( index, names, false );
        CompoundMapping same = new CompoundMapping( index, names, true );
        assertEquals( mapping, same );
        assertEquals( mapping.hashCode(), same.hashCode() );
    }

    @Test
    public void matchEngineIdTestsTheBitOfEveryPhysicalTable() throws Exception
    {
        SQLParser parser = new SQLParser( OracleTokenizer.class, mappings() );
        // Engine id 3 gives divisor 2^3 = 8, and the expression isolates bit 3. For ENGINE_ID 10:
        // FLOOR(10/8) - 2*FLOOR(10/16) = 1 - 0 = 1, so it matches. For ENGINE_ID 2: 0 - 0 = 0, so
        // it does not. The macro's argument Orders is written as T_ORD.
        parser.addMacroFunction( "matchEngineId", new MatchEngineIDFunction( new Integer( 3 ) ) );
        assertEquals( "select * from T_ORD where (((FLOOR( T_ORD.ENGINE_ID /8) - 2 * FLOOR( T_ORD.ENGINE_ID/(2 * 8 )) = 1)))",
                      parse( parser, "select * from Orders where $matchEngineId( Orders)", new ArrayList() ) );
        // Registering under the same name replaces the function. A null engine id yields the
        // always-true (1 = 1), and a space before the parenthesis is accepted.
        parser.addMacroFunction( "matchEngineId", new MatchEngineIDFunction( null ) );
        assertEquals( "select * from T_ORD where (1 = 1)",
                      parse( parser, "select * from Orders where $matchEngineId (Orders)", new ArrayList() ) );
    }

    @Test
    public void unknownMacrosAndUnknownCharactersAreRejected()
    {
        SQLParser parser = new SQLParser( OracleTokenizer.class, null );
        try
        {
            parse( parser, "select * from T where $noSuchMacro(T)", new ArrayList() );
            fail( "unknown macro accepted" );
        }
        catch ( ResourceNotFoundException e )
        {
            // The exception's message is the bare macro name, without the '$'.
            assertEquals( "noSuchMacro", e.getMessage() );
        }
        try
        {
            // A ':b' bind variable fails in the tokenizer, before any macro or mapping step.
            parse( parser, "select * from T where A = :b", new ArrayList() );
            fail( "bind variable accepted" );
        }
        catch ( SQLTokenizerException e )
        {
            // the tokenizer knows no ':name'
        }
    }
}
