/*
 * Runs SQL sources and targets through BackBus against a file-based H2 database that is recreated
 * for each test. The database holds T_CLIENT, T_PURCHASE (whose CLIENT_ID references T_CLIENT) and
 * INSTANCEMASTER. A mapping file names these tables Client and Purchase. run() wraps a test's
 * objects and steps in a configuration with a flat-file source 'in', a flat-file target 'out' and
 * a DataTransfer named "run". Tests then check rows through query() or output files through
 * read(). The URL is static so that committed(), a static method called from inside SQL, can open
 * its own connection.
 */
package com.i2.cis.backbus.stdinterfaces.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.backbus.BackBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SQL sources and targets run through BackBus on an H2 database in Oracle mode: SQLSource, SQLTarget,
 * SQLDeleteTarget and JDBCImporterTarget with their session objects.
 */
public class SQLRunTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static String url;
    private Connection db;

    @Before
    public void createDatabase() throws Exception
    {
        // Backslashes become slashes so Windows paths form a valid JDBC URL. MODE=Oracle makes H2
        // accept Oracle-style SQL.
        url = "jdbc:h2:" + new File( temp.getRoot(), "db" ).getPath().replace( '\\', '/' ) + ";MODE=Oracle";
        // This connection stays open until @After. The delete test counts it as the single
        // remaining session.
        db = DriverManager.getConnection( url );
        sql( "create table T_CLIENT (CLIENT_ID int primary key, CLIENT_NAME varchar(20), ENGINE_ID int, SEEN int)" );
        sql( "create table T_PURCHASE (PURCHASE_ID int primary key, CLIENT_ID int references T_CLIENT, QTY int)" );
        sql( "create table INSTANCEMASTER (INSTANCEID varchar(10), BITPOSITION int)" );
        // The instance EU maps to bit position 1, which the instanceId='EU' source uses to filter
        // clients.
        sql( "insert into INSTANCEMASTER values ('EU', 1)" );
        // Only the id/name and id/client columns are mapped. ENGINE_ID, SEEN and QTY keep their
        // physical names, which is why they appear unchanged in the expected output headings.
        write( "mappings.xml", "<EntityMappings>"
               + "<Entity logicalName='Client' physicalName='T_CLIENT'><Field logicalName='id' physicalName='CLIENT_ID'/>"
               + "<Field logicalName='name' physicalName='CLIENT_NAME'/></Entity>"
               + "<Entity logicalName='Purchase' physicalName='T_PURCHASE'><Field logicalName='id' physicalName='PURCHASE_ID'/>"
               + "<Field logicalName='client' physicalName='CLIENT_ID'/></Entity></EntityMappings>" );
    }

    @After
    public void closeDatabase() throws Exception
    {
        db.close();
    }

    private void sql( String statement ) throws SQLException
    {
        Statement s = db.createStatement();
        s.execute( statement );
        s.close();
    }

    private String query( String select ) throws SQLException
    {
        Statement s = db.createStatement();
        ResultSet rs = s.executeQuery( select );
        StringBuffer result = new StringBuffer();
        while ( rs.next() )
        {
            // Columns are joined by ',' and each row ends with ';'. A SQL NULL is appended as the
            // text "null", so a row prints as, for example, "1,Ann,0;".
            for ( int i = 1; i <= rs.getMetaData().getColumnCount(); i++ )
                result.append( i > 1 ? "," : "" ).append( rs.getString( i ) );
            result.append( ";" );
        }
        s.close();
        return result.toString();
    }

    private File write( String name, String content ) throws Exception
    {
        File file = new File( temp.getRoot(), name );
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter( file );
        out.write( content );
        out.close();
        return file;
    }

    private String read( String name ) throws Exception
    {
        return new String( Files.readAllBytes( new File( temp.getRoot(), name ).toPath() ), "UTF-8" );
    }

    private String connection()
    {
        // Every SQL configuration in these tests shares these attributes: the H2 URL and the
        // mapping file.
        return "connectString='" + url + "' logicalToPhysicalMapping='" + new File( temp.getRoot(), "mappings.xml" ).getPath() + "'";
    }

    /** Runs the transfer "run" of a configuration made of the given objects and steps. */
    private void run( String objects, String steps ) throws Exception
    {
        File conf = write( "conf.xml", "<BackBus><Types file='backbus/BackBusTypes.xml'/>"
                           + "<GlobalSettings><FTPDisableServer>true</FTPDisableServer><ErrorLogDirectory>" + new File( temp.getRoot(), "Logs" ) + "</ErrorLogDirectory></GlobalSettings>"
                           + "<Source name='in' class='com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileSource'>"
                           + "<FlatFileSourceConfig fileDirectory='" + new File( temp.getRoot(), "in" ) + "' fileExtension='.csv'/></Source>"
                           + "<Target name='out' class='com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTarget'>"
                           + "<FlatFileTargetConfig fileDirectory='" + new File( temp.getRoot(), "out" ) + "' fileExtension='.csv' writeHeadings='true'/></Target>"
                           + objects + "<DataTransfer name='run'>" + steps + "</DataTransfer></BackBus>" );
        // The result of process is not inspected here. failure() relies on errors arriving as
        // exceptions, and the other tests check the data.
        new BackBus( conf.getPath() ).process( "run", null, (Object) null );
    }

    private static final String SQL_SOURCE = "<Source name='db' class='com.i2.cis.backbus.stdinterfaces.sql.SQLSource'>";

    @Test
    public void sqlSourceRunsTheResourceSQLOnThePhysicalTablesWithTheTransferParameters() throws Exception
    {
        sql( "insert into T_CLIENT values (1, 'Ann', 0, null)" );
        sql( "insert into T_PURCHASE values (10, 1, 3), (11, 1, 7), (12, 1, 9)" );
        run( SQL_SOURCE + "<SQLSourceConfig " + connection() + "/>"
             + "<Resource name='big'><Definition><SQLSourceResourceConfig sql='select p.id, p.client, QTY from Purchase p where p.QTY &gt; $minQty order by p.id'/></Definition>"
             + "<Parameter name='minQty' type='xsd:int'/></Resource></Source>",
             "<FixedParameter name='minQty'>5</FixedParameter><Step name='big' source='db' target='out'/>" );
        // With minQty 5, the rows with QTY 3 are dropped and those with 7 and 9 remain. The
        // headings id and client are logical names, while QTY keeps its physical name. In the SQL,
        // &gt; is the XML escape for '>'.
        assertEquals( "#id,client,QTY\n11,1,7\n12,1,9\n", read( "out/big.csv" ) );
    }

    @Test
    public void sqlSourceWithoutSQLSelectsTheTableMatchingTheEngineIdBit() throws Exception
    {
        sql( "insert into T_CLIENT values (1, 'Ann', 8, null), (2, 'Bob', 2, null), (3, 'Cy', 10, null)" );
        // No Client resource is defined, so each step selects from the mapped table. The three
        // sources filter by engine id bit 3, by the bit position stored for instance EU, and not
        // at all.
        run( SQL_SOURCE + "<SQLSourceConfig " + connection() + " engineId='3'/></Source>"
             + "<Source name='eu' class='com.i2.cis.backbus.stdinterfaces.sql.SQLSource'><SQLSourceConfig " + connection() + " instanceId='EU'/></Source>"
             + "<Source name='all' class='com.i2.cis.backbus.stdinterfaces.sql.SQLSource'><SQLSourceConfig " + connection() + "/></Source>",
             "<Step name='engine' source='db' sourceResourceID='Client' target='out'/>"
             + "<Step name='instance' source='eu' sourceResourceID='Client' target='out'/>"
             + "<Step name='any' source='all' sourceResourceID='Client' target='out'/>" );
        // Bit 3 is set in 8 (1000) and 10 (1010) but not in 2, so Ann and Cy match. Bit 1 is set
        // in 2 (10) and 10 (1010), so Bob and Cy match.
        assertEquals( "#id,name,ENGINE_ID,SEEN\n1,Ann,8,\n3,Cy,10,\n", read( "out/engine.csv" ) );
        assertEquals( "#id,name,ENGINE_ID,SEEN\n2,Bob,2,\n3,Cy,10,\n", read( "out/instance.csv" ) );
        // With no filter, the heading plus all three clients gives four lines.
        assertEquals( 4, read( "out/any.csv" ).split( "\n" ).length );
    }

    private static final String SQL_TARGET = "<SessionObject name='session' class='com.i2.cis.backbus.stdinterfaces.sql.SQLTargetSession'>"
        + "<Target name='db' class='com.i2.cis.backbus.stdinterfaces.sql.SQLTarget'>";

    /** Called by the inserts as COMMITTED(): the client rows another connection sees. */
    public static int committed() throws SQLException
    {
        // A separate connection sees only rows the target has already committed, so the returned
        // count reveals when commits happened.
        Connection other = DriverManager.getConnection( url );
        try
        {
            ResultSet rs = other.createStatement().executeQuery( "select count(*) from T_CLIENT" );
            rs.next();
            return rs.getInt( 1 );
        }
        finally
        {
            other.close();
        }
    }

    @Test
    public void sqlTargetInsertsEachRowAndCommitsEveryCommitSizeRows() throws Exception
    {
        // H2's CREATE ALIAS binds the SQL function COMMITTED to the static method above.
        sql( "create alias COMMITTED for \"" + getClass().getName() + ".committed\"" );
        write( "in/Client.csv", "#id,name\n1,Ann\n2,Bob\n3,Cy\n4,Dan\n5,Eve\n" );
        run( SQL_TARGET + "<Resource name='Client'><Definition><SQLTargetResourceConfig commitSize='2'"
             + " sql='insert into Client (id, name, SEEN) values ($id, $name, committed())'>"
             + "<dataProperty name='id' type='xsd:int'/><dataProperty name='name' type='xsd:string'/></SQLTargetResourceConfig></Definition></Resource>"
             + "</Target><SQLTargetSessionConfig " + connection() + "/></SessionObject>",
             "<Step name='Client' source='in' target='db'/>" );
        // With commitSize 2, rows 1 and 2 are inserted before any commit and see 0. After the
        // first commit, rows 3 and 4 see 2. After the second, row 5 sees 4.
        assertEquals( "1,Ann,0;2,Bob,0;3,Cy,2;4,Dan,2;5,Eve,4;", query( "select CLIENT_ID, CLIENT_NAME, SEEN from T_CLIENT order by 1" ) );
    }

    @Test
    public void sqlDeleteTargetEmptiesTheStepsTablesChildrenFirst() throws Exception
    {
        sql( "insert into T_CLIENT values (1, 'Ann', 0, null)" );
        sql( "insert into T_PURCHASE values (10, 1, 3)" );
        // The file holds only a heading, so both steps carry no rows, yet the delete target still
        // empties the tables named by the steps.
        write( "in/empty.csv", "#id\n" );
        run( "<SessionObject name='session' class='com.i2.cis.backbus.stdinterfaces.sql.SQLDeleteTargetSession'>"
             + "<Target name='clear' class='com.i2.cis.backbus.stdinterfaces.sql.SQLDeleteTarget'/>"
             + "<SQLTargetSessionConfig " + connection() + "/></SessionObject>",
             "<Step name='Client' source='in' sourceResourceID='empty' target='clear'/>"
             + "<Step name='Purchase' source='in' sourceResourceID='empty' target='clear'/>" );
        // Both tables end up empty even though Client is listed first and T_PURCHASE references
        // it.
        assertEquals( "0;0;", query( "select count(*) from T_CLIENT union all select count(*) from T_PURCHASE" ) );
        // every connection the deletes opened is closed again
        assertEquals( "1;", query( "select count(*) from INFORMATION_SCHEMA.SESSIONS" ) );
    }

    @Test
    public void jdbcImporterLoadsTheMappedTablesInForeignKeyOrderAfterEmptyingThem() throws Exception
    {
        // These old rows must disappear through autoDeleteTables. Purchase 90 references client 9,
        // so the delete must respect the foreign key.
        sql( "insert into T_CLIENT values (9, 'Old', 0, null)" );
        sql( "insert into T_PURCHASE values (90, 9, 1)" );
        write( "in/Purchase.csv", "#id,client,QTY\n20,1,4\n21,2,5\n" );
        // The steps list Purchase before Client, yet the purchases reference clients 1 and 2, so
        // the loads must run in foreign-key order to succeed.
        write( "in/Client.csv", "#id,name\n1,Ann\n2,Bob\n" );
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The importer's report written to System.err is captured so it can be checked. The
        // finally block restores the stream even if run() throws.
        System.setErr( new PrintStream( log, true ) );
        try
        {
            run( "<SessionObject name='session' class='com.i2.cis.backbus.stdinterfaces.sql.JDBCImporterSession'>"
                 + "<Target name='load' class='com.i2.cis.backbus.stdinterfaces.sql.JDBCImporterTarget'/>"
                 + "<JDBCImporterSessionConfig " + connection() + " autoDeleteTables='true'/></SessionObject>",
                 "<Step name='Purchase' source='in' target='load'/><Step name='Client' source='in' target='load'/>" );
        }
        finally
        {
            System.setErr( err );
        }
        assertEquals( "1,Ann;2,Bob;", query( "select CLIENT_ID, CLIENT_NAME from T_CLIENT order by 1" ) );
        assertEquals( "20,1,4;21,2,5;", query( "select * from T_PURCHASE order by 1" ) );
        // With (?s), '.' also matches newlines, so the pattern looks for a line beginning
        // "Purchase" followed by three numeric fields, then 2 and 0.
        assertTrue( log.toString(), log.toString().matches( "(?s).*\nPurchase,[0-9.]+,[0-9.]+,[0-9.]+,2,0,.*" ) );
    }

    /** Runs a configuration that must fail, and returns the failure's message. */
    private String failure( String objects, String steps ) throws Exception
    {
        try
        {
            run( objects, steps );
        }
        catch ( Exception e )
        {
            // toString() prefixes the exception's class name, so the callers' indexOf(...) > 0
            // checks find the message after that prefix.
            return e.toString();
        }
        fail( "no failure" );
        // fail() always throws; this return is only there to satisfy the compiler.
        return null;
    }

    @Test
    public void mistakesStopTheTransfer() throws Exception
    {
        write( "in/Client.csv", "#id,name\n1,Ann\n" );
        // The SQL uses $minQty, but the resource declares no Parameter and the transfer supplies
        // none.
        assertTrue( failure( SQL_SOURCE + "<SQLSourceConfig " + connection() + "/>"
             + "<Resource name='big'><Definition><SQLSourceResourceConfig sql='select * from Purchase where QTY &gt; $minQty'/></Definition></Resource></Source>",
             "<Step name='big' source='db' target='out'/>" ).indexOf( "SQL Parameter minQty is defined in the SQL query, but missing" ) > 0 );
        // There is no resource or mapped entity named Nothing, so no SQL can be generated.
        assertTrue( failure( SQL_SOURCE + "<SQLSourceConfig " + connection() + "/></Source>",
             "<Step name='Nothing' source='db' target='out'/>" ).indexOf( "Cannot automatically generate SQL for resource 'Nothing'" ) > 0 );
        // a target resource without SQL, and a target outside its session object
        failure( SQL_TARGET + "<Resource name='Client'><Definition><SQLTargetResourceConfig commitSize='2'/></Definition></Resource>"
             + "</Target><SQLTargetSessionConfig " + connection() + "/></SessionObject>",
             "<Step name='Client' source='in' target='db'/>" );
        // SQLTarget is declared on its own here, without a SessionObject around it.
        failure( "<Target name='db' class='com.i2.cis.backbus.stdinterfaces.sql.SQLTarget'/>",
             "<Step name='Client' source='in' target='db'/>" );
        // None of the failing configurations left a client row behind.
        assertEquals( "0;", query( "select count(*) from T_CLIENT" ) );
    }
}
