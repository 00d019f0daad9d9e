/*
 * Invokes the operations of the port built from backbus/InformaticaInterface.xml the way the host
 * does, with cis.home pointed at a temp folder. That folder's conf/settings.xml gives the connect
 * string, credentials, parameter-file directory and, unless settings("") rewrites it, the
 * executable stubs/pmcmd. Each call returns a CommandResponse whose status and message the tests
 * compare with exact texts, including the trailing newline. startPort writes the settings before
 * the PortType is built, and restoreCISHome puts back the earlier cis.home value or clears it.
 */
package com.i2.cis.backbus.informatica.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.messaging.rmi.OperationEventSerializableObject;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.operation.xml.PortType;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Informatica port (backbus/InformaticaInterface.xml) hosted as the integration server hosts
 * it, with InformaticaServerExecution running the pmcmd stand-in named in conf/settings.xml of the
 * CIS home.
 */
public class InformaticaServerExecutionTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String cisHome;
    private PortType port;

    @Before
    public void startPort() throws Exception
    {
        // Kept so restoreCISHome can put the earlier value back.
        cisHome = System.getProperty( "cis.home" );
        System.setProperty( "cis.home", temp.getRoot().getPath() );
        // The settings file must exist before the port is built and before any call reads it.
        settings( "<setting name='INFORMATICA_EXECUTABLE'>" + new File( "stubs/pmcmd" ).getAbsolutePath() + "</setting>" );
        port = new PortType( MetadataBuilder.build( "backbus/InformaticaInterface.xml" ), getClass().getClassLoader(), true, true );
    }

    @After
    public void restoreCISHome()
    {
        if ( cisHome == null )
            System.clearProperty( "cis.home" );
        else
            System.setProperty( "cis.home", cisHome );
    }

    private void settings( String more ) throws Exception
    {
        // Every settings file carries connect string infa:4001, user iu, password ip and the temp
        // root as parameter-file directory, which is where parameterFiles() looks; more appends
        // further settings such as the executable.
        new File( temp.getRoot(), "conf" ).mkdirs();
        FileWriter out = new FileWriter( new File( temp.getRoot(), "conf/settings.xml" ) );
        out.write( "<settings><setting name='INFORMATICA_CONNECT_STRING'>infa:4001</setting>"
                   + "<setting name='INFORMATICA_USERNAME'>iu</setting><setting name='INFORMATICA_PASSWORD'>ip</setting>"
                   + "<setting name='INFORMATICA_PARAM_FILE_DIR'>" + temp.getRoot() + "</setting>" + more + "</settings>" );
        out.close();
    }

    /** Runs an operation of the port as the host does and returns the reply body. */
    private CommandResponse call( String operation, Object body ) throws OperationException
    {
        // The first argument of invoke is null; the reply body is cast to CommandResponse, so any
        // other reply type fails with ClassCastException.
        return (CommandResponse) port.getOperation( operation ).invoke( null, body );
    }

    private static void assertResponse( int status, String message, CommandResponse response )
    {
        // The message doubles as the assertion text, so a wrong status shows what the tool
        // printed.
        assertEquals( response.getMessage(), new Integer( status ), response.getStatus() );
        // The reply keeps the newline that ends the tool's output line.
        assertEquals( message + "\n", response.getMessage() );
    }

    /** Runs each operation {name, state} with the body; the tool names the subject and the state it is left in. */
    private void assertStates( String[][] states, String subject, Object command ) throws OperationException
    {
        // For example {"stopWorkflow", "stopped"} expects "Informatica stopworkflow: <subject>:
        // stopped" with status 0.
        for ( int i = 0; i < states.length; i++ )
            assertResponse( 0, "Informatica " + states[i][0].toLowerCase() + ": " + subject + ": " + states[i][1], call( states[i][0], command ) );
    }

    private String[] parameterFiles()
    {
        // Only names ending in .prm count, so settings.xml and the conf folder are left out.
        return temp.getRoot().list( new FilenameFilter()
        {
            public boolean accept( File dir, String name )
            {
                return name.endsWith( ".prm" );
            }
        } );
    }

    private static SessionParameters session( String name, String parameter, String value )
    {
        SessionParameters session = new SessionParameters();
        session.setSession( name );
        // The key is the Informatica parameter name and the value its setting.
        Map flexFields = new HashMap();
        flexFields.put( parameter, value );
        session.setFlexFields( flexFields );
        return session;
    }

    @Test
    public void serverCommandsGetTheConnectStringAndCredentialsOfTheSettingsOrTheRequest() throws Exception
    {
        // version and pingServer take a null body; the address in the ping reply comes from the
        // settings.
        assertResponse( 0, "Informatica pmcmd stand-in for BackBus, version 6.2", call( "version", null ) );
        assertResponse( 0, "Informatica server at infa:4001 is alive", call( "pingServer", null ) );
        // An empty PingCommand still gives the settings' connect string.
        assertResponse( 0, "Informatica server properties: address infa:4001, version 6.2", call( "getServerProperties", new PingCommand() ) );

        ShutdownCommand shutdown = new ShutdownCommand();
        shutdown.setStopCommand( "complete" );
        assertResponse( 0, "Informatica server at infa:4001 shut down (complete)", call( "shutdownServer", shutdown ) );

        // A ServerInfo in the request replaces the settings' connect string: other:4002 is named
        // instead of infa:4001.
        ServerInfo other = new ServerInfo();
        other.setConnectString( "other:4002" );
        ServerDetails details = new ServerDetails();
        details.setWorkflowFilter( "running" );
        details.setServerInfo( other );
        assertResponse( 0, "Informatica server details of other:4002: no workflows (running)", call( "getServerDetails", details ) );

        // the tool's own error code comes back as the status
        shutdown.setStopCommand( "later" );
        // "later" makes the tool end with code 4, which comes back as the status rather than as an
        // exception.
        assertEquals( new Integer( 4 ), call( "shutdownServer", shutdown ).getStatus() );
    }

    @Test
    public void workflowCommandsNameTheFolderAndWorkflowAndStartWorkflowWritesTheParameterFile() throws Exception
    {
        // The definition holds only "param REGION", so the workflow completes after reading the
        // parameter.
        File definition = new File( System.getenv( "PM_HOME" ), "workflows/wf_adapter.wf" );
        definition.getParentFile().mkdirs();
        Files.write( definition.toPath(), "param REGION\n".getBytes( "UTF-8" ) );

        WorkflowCommand command = new WorkflowCommand();
        command.setFolder( "F1" );
        command.setWorkflow( "wf_adapter" );
        command.setSessionParametersAsArray( new SessionParameters[] { session( "s_load", "$$REGION", "EU" ) } );
        assertResponse( 0, "Informatica startworkflow: workflow wf_adapter in folder F1 completed", call( "startWorkflow", command ) );
        String[] prm = parameterFiles();
        assertEquals( Arrays.asList( prm ).toString(), 1, prm.length );
        String text = new String( Files.readAllBytes( new File( temp.getRoot(), prm[0] ).toPath() ), "UTF-8" );
        // endsWith lets anything precede the [s_load] section, which holds $$REGION=EU followed by
        // a blank line.
        assertTrue( text, text.endsWith( "\n[s_load]\n$$REGION=EU\n\n" ) );

        String[][] states = { { "stopWorkflow", "stopped" }, { "abortWorkflow", "aborted" }, { "resumeWorkflow", "resumed" },
                              { "waitWorkflow", "completed" }, { "getWorkflowDetails", "not running" } };
        // The same command serves each operation, and the subject also names the connect string of
        // the settings.
        assertStates( states, "workflow wf_adapter in folder F1 at infa:4001", command );
    }

    @Test
    public void taskCommandsNameTheWorkflowAndTaskInstance() throws Exception
    {
        TaskCommand command = new TaskCommand();
        command.setFolder( "F1" );
        command.setWorkflow( "wf_adapter" );
        command.setTaskInstance( "tk_missing" );
        command.setSessionParameters( session( "s_load", "$$REGION", "EU" ) );
        // tk_missing has no definition, so the tool answers with status 2 and names the file it
        // looked for.
        assertResponse( 2, "Informatica starttask: no task tk_missing (no definition " + System.getenv( "PM_HOME" ) + "/workflows/tk_missing.wf)",
                        call( "startTask", command ) );
        // The parameter file is written even though the task fails; the count is 1 because the
        // temp folder is fresh for each test.
        assertEquals( 1, parameterFiles().length );

        String[][] states = { { "stopTask", "stopped" }, { "abortTask", "aborted" }, { "waitTask", "completed" }, { "resumeWorklet", "resumed" },
                              { "getTaskDetails", "not running" }, { "getSessionStatistics", "no rows read or written" } };
        // The same TaskCommand serves each operation, including the worklet and statistics ones.
        assertStates( states, "task tk_missing of workflow wf_adapter in folder F1 at infa:4001", command );
    }

    @Test
    public void unknownOperationIsRefusedAndAMissingExecutableSettingMeansPmcmd() throws Exception
    {
        assertNull( port.getOperation( "startWorklet" ) );
        try
        {
            // Calling execute directly with an event naming startWorklet must give the operation's
            // name in the error.
            new InformaticaServerExecution().execute( null, new OperationEventSerializableObject( null, "startWorklet" ) );
            fail( "startWorklet is no operation" );
        }
        catch ( OperationException e )
        {
            assertEquals( "Unsupported operation: startWorklet", e.getMessage() );
        }

        // pmcmd is not on the PATH here: the launch fails, and the caller gets the failure
        settings( "" );
        try
        {
            call( "version", null );
            fail( "pmcmd cannot run" );
        }
        catch ( OperationException e )
        {
            assertTrue( e.getMessage(), e.getMessage().startsWith( "Cannot start pmcmd" ) );
        }
    }
}
