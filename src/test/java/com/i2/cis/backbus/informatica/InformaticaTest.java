/*
 * Runs the DataTransfer "load", whose single step is an InformaticaSession, end to end through
 * BackBus, with InformaticaExecutable set to the stubs/pmcmd script. Each test writes a workflow
 * definition under $PM_HOME/workflows that names the FTP port and credentials, then builds a
 * configuration and runs it. Afterwards it checks the XML target file, the parameter-file
 * directory, the error log and the FTP server's refusals. choosePort must run before workflow()
 * and configuration(), since both embed the port it picked. stopFTPServer shuts down only the
 * BackBus held in the field.
 */
package com.i2.cis.backbus.informatica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.BackBus;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * InformaticaSession steps run through BackBus with the pmcmd stand-in (stubs/pmcmd): its
 * workflow definitions under $PM_HOME/workflows fetch the step's sources from BackBus's FTP
 * server and store its targets back.
 */
public class InformaticaTest
{
    /**
     * Each test gets a fresh root, so in/, out/, prm/, Logs/ and conf.xml never carry over from an
     * earlier test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private int port;
    private BackBus backBus;

    @Before
    public void choosePort() throws Exception
    {
        // Binding port 0 lets the operating system pick a free port; the probe is closed at once
        // so the number is free again for the FTP server that BackBus starts.
        ServerSocket probe = new ServerSocket( 0 );
        port = probe.getLocalPort();
        probe.close();
        // The heading line starts with '#' to match parseHeadings='true', and the rows carry the
        // literal $$REGION; ROWS expects EU in that column, so a passing run shows the value given
        // for $$REGION reached the data.
        write( "in/orders.csv", "#id,item,region\n1,apple,$$REGION\n2,pear,$$REGION\n" );
    }

    @After
    public void stopFTPServer()
    {
        // The field is null when a test never got as far as building a BackBus.
        if ( backBus != null )
            backBus.shutdown();
    }

    /**
     * Creates missing parent directories first, then returns the written file so configuration()
     * can hand its path to BackBus.
     */
    private File write( String name, String content ) throws Exception
    {
        File file = new File( temp.getRoot(), name );
        file.getParentFile().mkdirs();
        return Files.write( file.toPath(), content.getBytes( "UTF-8" ) ).toFile();
    }

    private String read( String name ) throws Exception
    {
        return new String( Files.readAllBytes( new File( temp.getRoot(), name ).toPath() ), "UTF-8" );
    }

    /** Writes the stand-in's definition of a workflow or task: the FTP line, then the given lines. */
    private void workflow( String name, String lines ) throws Exception
    {
        // With PM_HOME unset, getenv returns null and File(null, child) resolves the path against
        // the working directory instead.
        File definition = new File( System.getenv( "PM_HOME" ), "workflows/" + name + ".wf" );
        definition.getParentFile().mkdirs();
        // The first line carries the port and the user and password of configuration(), bb and
        // secret, so the workflow can log in to the FTP server that BackBus runs.
        Files.write( definition.toPath(), ( "ftp " + port + " bb secret\n" + lines ).getBytes( "UTF-8" ) );
    }

    /** A configuration with one InformaticaSession step: flat source "in", XML target "out". */
    private File configuration( String sessionAttributes ) throws Exception
    {
        // prm must exist before the run: the first test lists it afterwards, and list() on a
        // missing directory returns null.
        new File( temp.getRoot(), "prm" ).mkdirs();
        String fields = "<Field name='id' sequence='1'/><Field name='item' sequence='2'/><Field name='region' sequence='3'/>";
        // FixedParameter region=EU feeds Parameter region, which maps to $$REGION, and both
        // mappings list the same three fields in column order; sessionAttributes is spliced in
        // before folder='F1' so each test picks the name and the type.
        return write( "conf.xml", "<BackBus><Types file='backbus/BackBusTypes.xml'/><GlobalSettings>"
                      + "<FTPUserName>bb</FTPUserName><FTPPassword>secret</FTPPassword><FTPPortNumber>" + port + "</FTPPortNumber>"
                      + "<InformaticaUserName>iu</InformaticaUserName><InformaticaPassword>ip</InformaticaPassword>"
                      + "<InformaticaConnectString>localhost:4001</InformaticaConnectString>"
                      + "<InformaticaExecutable>" + new File( "stubs/pmcmd" ).getAbsolutePath() + "</InformaticaExecutable>"
                      + "<InformaticaParamFileDir>" + new File( temp.getRoot(), "prm" ) + "</InformaticaParamFileDir>"
                      + "<ErrorLogDirectory>" + new File( temp.getRoot(), "Logs" ) + "</ErrorLogDirectory></GlobalSettings>"
                      + "<Source name='in' class='com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileSource'>"
                      + "<FlatFileSourceConfig fileDirectory='" + new File( temp.getRoot(), "in" ) + "' fileExtension='.csv' parseHeadings='true'/>"
                      + "<Resource name='orders'><Definition><FlatFileConfig fileName='orders.csv'/></Definition></Resource></Source>"
                      + "<Target name='out' class='com.i2.cis.backbus.stdinterfaces.xml.XMLTarget'>"
                      + "<XMLTargetConfig fileDirectory='" + new File( temp.getRoot(), "out" ) + "' fileExtension='.xml'/></Target>"
                      + "<DataTransfer name='load'><FixedParameter name='region'>EU</FixedParameter>"
                      + "<InformaticaSession " + sessionAttributes + " folder='F1'>"
                      + "<Parameter name='region' informaticaName='$$REGION' folder='F1' workflow='wf'/>"
                      + "<SourceMapping name='SRC_ORDERS' interface='in' resource='orders'>" + fields + "</SourceMapping>"
                      + "<TargetMapping name='TGT_ORDERS' interface='out' resource='orders'>" + fields + "</TargetMapping>"
                      + "</InformaticaSession></DataTransfer></BackBus>" );
    }

    private void run( String sessionAttributes ) throws Exception
    {
        // Stored in the field before process runs, so stopFTPServer still shuts it down when
        // process throws.
        backBus = new BackBus( configuration( sessionAttributes ).getPath() );
        // The cast gives the null third argument the static type Object for overload resolution.
        backBus.process( "load", null, (Object) null );
    }

    /**
     * One CISDocument per data row of orders.csv, both with region EU; the '#' heading line yields
     * none.
     */
    private static final String ROWS = "<CISDocument><id>1</id><item>apple</item><region>EU</region></CISDocument>"
                                       + "<CISDocument><id>2</id><item>pear</item><region>EU</region></CISDocument>";

    @Test
    public void workflowFetchesTheSourceAndStoresTheTargetOverFTPWithTheParameterFile() throws Exception
    {
        // The definition name matches name='wf_load'; the source is fetched as txt and the target
        // stored from SRC_ORDERS.
        workflow( "wf_load", "param REGION\nsource SRC_ORDERS txt\ntarget TGT_ORDERS txt from SRC_ORDERS\n" );
        run( "name='wf_load'" );

        // The file text is the failure message; indexOf > 0 also requires that something precedes
        // the rows in the file.
        assertTrue( read( "out/orders.xml" ), read( "out/orders.xml" ).indexOf( ROWS ) > 0 );
        // the parameter file that gave $$REGION its value is removed once the step has run
        assertEquals( 0, new File( temp.getRoot(), "prm" ).list().length );

        // The FTP path has the form <workflow>/<source mapping>.<extension>.
        assertNoReadHandler( "wf_load/SRC_ORDERS.txt" );
    }

    /** The step's handlers are gone once it has run: fetching its source is refused. */
    private void assertNoReadHandler( String path ) throws Exception
    {
        FTPClient client = new FTPClient();
        client.connect( "127.0.0.1", port );
        assertTrue( client.login( "bb", "secret" ) );
        client.enterLocalPassiveMode();
        InputStream in = client.retrieveFileStream( path );
        assertEquals( null, in );
        assertEquals( 550, client.getReplyCode() );
        client.disconnect();
    }

    @Test
    public void parameterWithoutValueFailsTheStepAndLeavesNoHandlers() throws Exception
    {
        // configuration() writes conf.xml, which is then rewritten without the FixedParameter so
        // that region has no value.
        configuration( "name='wf_load'" );
        File conf = write( "conf.xml", read( "conf.xml" ).replace( "<FixedParameter name='region'>EU</FixedParameter>", "" ) );
        backBus = new BackBus( conf.getPath() );
        try
        {
            backBus.process( "load", null, (Object) null );
            fail( "region has no value" );
        }
        catch ( OperationException e )
        {
            // The message is matched only at its end, so any prefix added around the step is
            // allowed.
            assertTrue( e.getMessage(), e.getMessage().endsWith( "Missing parameter 'region'" ) );
        }
        assertNoReadHandler( "wf_load/SRC_ORDERS.txt" );
    }

    @Test
    public void taskRunsThroughStartTaskWithXMLTransfers() throws Exception
    {
        // Both transfers use xml here, where the workflow test uses txt; type='task' selects the
        // task form of the session.
        workflow( "tk_load", "param REGION\nsource SRC_ORDERS xml\ntarget TGT_ORDERS xml from SRC_ORDERS\n" );
        run( "name='tk_load' type='task'" );

        assertTrue( read( "out/orders.xml" ), read( "out/orders.xml" ).indexOf( ROWS ) > 0 );
    }

    /** Runs the workflow wf_fail with the given definition lines; the transfer must fail with the message. */
    private void assertWorkflowFails( String lines, String message ) throws Exception
    {
        workflow( "wf_fail", lines );
        try
        {
            // run() stores the new BackBus in the field, so stopFTPServer still shuts it down
            // after the failure.
            run( "name='wf_fail'" );
            fail( "the workflow failed" );
        }
        catch ( OperationException e )
        {
            assertTrue( e.getMessage(), e.getMessage().endsWith( ": " + message ) );
        }
    }

    @Test
    public void failedWorkflowFailsTheStepWithTheToolsReturnCodeMessage() throws Exception
    {
        // "fail 7" makes the executable end with code 7, which the step reports with that code's
        // own message.
        assertWorkflowFails( "source SRC_ORDERS txt\nfail 7\n", "Informatica: invalid user name or password" );
        // Exactly one subdirectory of Logs is expected, holding DataTransfer.log with the step's
        // exception.
        File[] logs = new File( temp.getRoot(), "Logs" ).listFiles();
        assertEquals( 1, logs.length );
        String log = new String( Files.readAllBytes( new File( logs[0], "DataTransfer.log" ).toPath() ), "UTF-8" );
        assertTrue( log, log.indexOf( "Exception in InformaticaSession 'wf_fail' Informatica: invalid user name or password" ) >= 0 );
        // The definition has no target line, so no output file may appear.
        assertFalse( new File( temp.getRoot(), "out/orders.xml" ).exists() );

        // a code without a message of its own
        backBus.shutdown();
        choosePort();
        // 42 has no message of its own, so the generic text quoting the return code is expected.
        assertWorkflowFails( "fail 42\n", "Informatica: pmcmd failed with return code 42" );
    }

    @Test
    public void missingPMHomeIsAConfigurationError() throws Exception
    {
        workflow( "wf_load", "source SRC_ORDERS txt\n" );
        // A child JVM with the same java.home and class path runs BackBus's main with the xmlFile
        // and dataTransfer arguments, because the environment of the running JVM cannot be
        // changed.
        ProcessBuilder java = new ProcessBuilder( new String[] { new File( System.getProperty( "java.home" ), "bin/java" ).getPath(),
            "-cp", System.getProperty( "java.class.path" ), "com.i2.cis.backbus.BackBus",
            "xmlFile=" + configuration( "name='wf_load'" ), "dataTransfer=load" } );
        java.environment().remove( "PM_HOME" );
        // Standard error is merged into output.txt, and waitFor blocks until the child exits; only
        // the output text is checked, not the exit code.
        java.redirectErrorStream( true );
        java.redirectOutput( new File( temp.getRoot(), "output.txt" ) );
        java.start().waitFor();
        String output = read( "output.txt" );

        assertTrue( output, output.indexOf( "SystemConfigurationException" ) >= 0
                    && output.indexOf( "PM_HOME operating system environment variable must be set to launch Informatica" ) >= 0 );
        assertFalse( new File( temp.getRoot(), "out/orders.xml" ).exists() );
    }
}
