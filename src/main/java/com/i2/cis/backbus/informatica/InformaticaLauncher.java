package com.i2.cis.backbus.informatica;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.backbus.informatica.adapter.CommandInfo;
import com.i2.cis.backbus.informatica.adapter.CommandResponse;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.launcher.api.LaunchManager;
import com.i2.cis.launcher.api.LauncherProcess;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.DateUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.i18n.I18nMsg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Provides a framework for launching Informatica commands
 * and informatica Workflow, worklet, and task commands.
 */
public class InformaticaLauncher
{
   public static final LogCategory LOG = new LogCategory( InformaticaLauncher.class );
   /**
    * Used unless setInformaticaExecutable replaces it.
    */
   public static final String DEFAULT_EXECUTABLE = "pmcmd";

   private final String sessionName;
   private String folderName;
   private final boolean isBatch;
   // maps session name to list of parameter values
   private final Map parameterListsBySessionName = new HashMap();
   // comand args
   private final Map commandArgs = new HashMap();
   private String userName = null;
   private String password = null;
   private String connectString = null;
   private String exe = DEFAULT_EXECUTABLE;
   private String parameterFileDir = null;
   private String workflow = null;
   private String taskInstance = null;
   private String misc = null;
   private String paramFile = null;
   private String command = null;
   /**
    * The adapter constructor may replace this with null. buildCommandArray treats null like false
    * and passes -nowait.
    */
   private Boolean wait = new Boolean( false );
   /**
    * Chooses which branch execute takes.
    */
   private boolean adapterTriggered = false;

   //Number of arguments required per command
   private static final int VERSION_SZ = 1;
   private static final int PING_SZ = 3;
   private static final int GET_SVR_PROPERTIES_SZ = 3;
   private static final int WORKFLOW_SZ = 13;

   /**
    * Constructor
    *
    * @param sessionName the name of the session
    * @param folderName the name of the folder containing this session
    * @param isBatch whether or not to run this session as a batch or not (if its not a batch, it will not throttle the operations of the repository)
    */
   public InformaticaLauncher( String sessionName,
                               String folderName,
                               boolean isBatch )
   {
      this.sessionName = sessionName;
      this.folderName = folderName;
      this.isBatch = isBatch;
   }

   //Creates launcher to handle commands invoked via adapter
   public InformaticaLauncher( CommandInfo cmdInfo )
   {
      // sessionName is null here, so buildParameterFilePath names the file after the workflow
      // instead.
      this.sessionName = null;
      this.isBatch = false;
      this.command = cmdInfo.getCommand();
      this.userName = cmdInfo.getUserName();
      this.password = cmdInfo.getPassword();
      this.connectString = cmdInfo.getConnectString();
      this.workflow = cmdInfo.getWorkflow();
      this.folderName = cmdInfo.getFolder();
      this.taskInstance = cmdInfo.getTaskInstance();
      this.misc = cmdInfo.getMisc();
      this.wait = cmdInfo.getWait();
      this.adapterTriggered = true;
   }

   /**
    * Sets the informatica executable
    *
    * @param exe the executable designation - full path or just "pmcmd"  if the executable is in the path. The value pmcmd will be used be default.
    */
   public void setInformaticaExecutable( String exe )
   {
      this.exe = exe;
   }

   /**
    * Sets the user name to use
    *
    * @param userName user name
    */

   public void setUserName( String userName )
   {
      this.userName = userName;
   }

   /**
    * Sets the password to use
    *
    * @param password password
    */
   public void setPassword( String password )
   {
      this.password = password;
   }

   /**
    *  Sets the Informatica Informatica Param file
    *
    * @param paramFile Informatica Informatica Param file
    */

   public void setParamFile( String paramFile )
   {
      this.paramFile = paramFile;
   }

   /**
    *  Sets the connect string
    *
    * @param connectString the connect string
    */
   public void setConnectString( String connectString )
   {
      this.connectString = connectString;
   }

   /**
    * Sets the parameter file directory
    *
    * @param parameterFileDir the directory to store temporary parameter files that are created for Informatica to use.  If omitted temp directory will be used
    */
   public void setParameterFileDir( String parameterFileDir )
   {
      this.parameterFileDir = parameterFileDir;
   }

   /**
    * Add a Informatica parameter to the set of parameters to supply for the workflow request
    *
    * @param sessionName the Informatica session to which the parameter applies
    * @param name the parameter name to add
    * @param value the value of the parameter
    */
   public void addParameter( String sessionName, String name, Object value )
   {
      // Parameters are grouped by session and kept in call order. A duplicate name is kept and
      // written twice.
      List parameters = (List) parameterListsBySessionName.get( sessionName );
      if (parameters == null)
      {
         parameters = new ArrayList();
         parameterListsBySessionName.put( sessionName, parameters );
      }
      parameters.add( new ParameterValue( name, value ) );
   }

   /**
    * Executes the Informatica Command
    *
    * All errors during execution are thrown as OperationException instances.
    *
    * @throws OperationException for any errors executing the session
    */

   public CommandResponse execute() throws OperationException
   {

      if (adapterTriggered == false)//Normal BackBus processing via CIS Launch Manager
      {

         // This is null when no parameters were added. No file is written then, and the session
         // command has no ":pf=" part.
         String paramFile = createInformaticaParamFile();
         String sessionCommand = getSessionCommand( paramFile );
         LOG.debug( "Running Informatica session [Executable=", exe, "] [SessionInfo=", sessionCommand, "] [UserName=", userName, "] [Password=*****] [ConnectString=", connectString, "]" );

         // Fixed positional order. isBatch becomes "0", otherwise "1". The password is passed as
         // an argument but masked in the log above.
         String[] args = {"start",
                          userName,
                          password,
                          connectString,
                          sessionCommand,
                          isBatch ? "0" : "1",
                          "1"};
         LauncherProcess process = LaunchManager.getInstance( CISSettings.getCISHome() ).newExternalProcess( exe, args, null );
         process.start();

         // Blocks until the external process ends.
         process.join();
         int retcode = process.getRetcode();
         LOG.debug( "InformaticaSession completed with return code ", new Integer( retcode ) );

         // The message key is INFORMATICA_ERROR followed by the code; a return code of 3 looks up
         // that key with "3" appended. If the lookup throws MissingResourceException, a generic
         // message carrying the code is used instead.
         if (retcode != 0)
         {
            try
            {
               String messageKey = BackBusMsgs.INFORMATICA_ERROR + retcode;
               throw new OperationException( I18nMsg.createMsg( messageKey ).toString() );
            }
            catch ( MissingResourceException mre )
            {
               throw new OperationException( I18nMsg.createMsg( BackBusMsgs.INFORMATICA_ERROR_OTHER, String.valueOf( retcode ) ).toString() );
            }
         }

         // On success the response carries no status or message.
         return new CommandResponse();
      }
      else //Command invoked via adapter
      {
         LOG.info( "Running Informatica command invoked via adapter." );

         String[] args = buildCommandArray();
         LauncherProcess process = LaunchManager.getInstance( CISSettings.getCISHome() ).newExternalProcess( exe, args, null );

         ByteArrayOutputStream stdout = new ByteArrayOutputStream();
         ByteArrayOutputStream stderr = new ByteArrayOutputStream();

         // Output is collected in memory. Input comes from this JVM's System.in.
         process.setStreams( stdout, stderr, System.in );
         process.start();

         process.join();
         try
         {
            // Pauses one second after join, before reading the return code and output. An
            // interrupt becomes an OperationException.
            Thread.sleep( 1000 ); //Wait for 1 seconds
         }
         catch ( InterruptedException e )
         {
            throw new OperationException( e.getMessage() );
         }
         int retVal = process.getRetcode();
         try
         {
            stdout.flush();
            stderr.flush();
         }
         catch ( IOException e )
         {
            throw new OperationException( e.getMessage() );
         }
         // Decoded with the platform default charset.
         String so = stdout.toString();
         String se = stderr.toString();
         LOG.debug( "StdOut: " + so );
         LOG.debug( "StdErr: " + se );
         LOG.debug( "Informatica command " + command + " completed with return code ", new Integer( retVal ) );

         // The status is the raw return code and the message is stdout only. Stderr goes to the
         // debug log only.
         CommandResponse response = new CommandResponse();
         response.setStatus( new Integer( retVal ) );
         response.setMessage( so );
         return response;
      }
   }

   // Convert output of buildCommandArray() to simple form String[] for LaunchManager.
   private String[] convertCommandArgs( ArrayList theArgs )
   {
      LOG.output( "Converting cmdArgs to proper form." );

      // Copies the list to an array and logs each argument. The value following "-p" is logged as
      // "*****".
      String cmdArgs[] = new String[theArgs.size()];
      for (int x = 0; x < theArgs.size(); x++)
      {
         cmdArgs[x] = (String) theArgs.get( x );
         // the value following "-p" is the password and is masked in the log
         LOG.output( "Arg: " + ( x > 0 && "-p".equals( theArgs.get( x - 1 ) ) ? "*****" : theArgs.get( x ) ) );
      }
      return cmdArgs;
   }

   //Generate command array
   private String[] buildCommandArray()
   {
      // count always equals the list size minus one, so every add(count, x) appends to the end.
      int count = -1; //Initialize array element count
      ArrayList cmdArgs = new ArrayList();
      count = count + 1; //Set Informatica command element
      cmdArgs.add( count, command );

      // Example: "version" gives [version]. "pingserver" gives [pingserver, -s, conn].
      // "startworkflow" with folder, param file and wait gives [startworkflow, -s, conn, -u, user,
      // -p, pw, -f, F, -paramfile, P, -wait, wf], which is 13 elements.
      if (command.equals( "version" ))
      {
         return convertCommandArgs( cmdArgs );
      }

      //Add shared args
      count = count + 1;
      cmdArgs.add( count, "-s" );
      count = count + 1;
      cmdArgs.add( count, connectString );

      if (command.equals( "pingserver" ) || command.equals( "getserverproperties" ))
      {
         return convertCommandArgs( cmdArgs );
      }

      count = count + 1;
      cmdArgs.add( count, "-u" );
      count = count + 1;
      cmdArgs.add( count, userName );
      count = count + 1;
      cmdArgs.add( count, "-p" );
      count = count + 1;
      cmdArgs.add( count, password );

      if (command.equals( "shutdownserver" ) || command.equals( "getserverdetails" ))
      {
         count = count + 1;
         // misc is passed as one flag with a leading dash added.
         cmdArgs.add( count, "-" + misc );
         return convertCommandArgs( cmdArgs );
      }

      // Only a null folder is skipped. An empty string still adds "-f" with an empty value.
      if (folderName != null)
      {
         count = count + 1;
         cmdArgs.add( count, "-f" );
         count = count + 1;
         cmdArgs.add( count, folderName );
      }

      if (command.equals( "startworkflow" ) || command.equals( "starttask" ))
      {
         // -paramfile is added only for startworkflow and starttask, and only when a param file
         // was set.
         if (paramFile != null)
         {
            count = count + 1;
            cmdArgs.add( count, "-paramfile" );
            count = count + 1;
            cmdArgs.add( count, paramFile );
         }
      }

      // Exactly one of -wait or -nowait is added for these commands.
      if (command.equals( "startworkflow" ) ||
            command.equals( "starttask" ) ||
            command.equals( "stopworkflow" ) ||
            command.equals( "stoptask" ) ||
            command.equals( "abortworkflow" ) ||
            command.equals( "aborttask" ) ||
            command.equals( "resumeworkflow" ) ||
            command.equals( "resumeworklet" ))
      {
         String waitString;
         if (wait != null && wait.booleanValue())
         {
            waitString = "-wait";
         }
         else
         {
            waitString = "-nowait";
         }
         count = count + 1;
         cmdArgs.add( count, waitString );
      }

      // Workflow-level commands end with the workflow name as the last argument.
      if (command.equals( "startworkflow" ) ||
            command.equals( "stopworkflow" ) ||
            command.equals( "abortworkflow" ) ||
            command.equals( "resumeworkflow" ) ||
            command.equals( "waitworkflow" ) ||
            command.equals( "getworkflowdetails" ))
      {
         count = count + 1;
         cmdArgs.add( count, workflow );
         return convertCommandArgs( cmdArgs );
      }

      //Add task args
      count = count + 1;
      cmdArgs.add( count, "-w" );
      count = count + 1;
      cmdArgs.add( count, workflow );
      count = count + 1;
      cmdArgs.add( count, taskInstance );

      return convertCommandArgs( cmdArgs );
   }

   /* Walk desired session parameters & create param file */
   public String createInformaticaParamFile() throws OperationException
   {
      // Stays null when no parameters exist. No file is created in that case.
      String fileName = null;

      try
      {
         if (!parameterListsBySessionName.isEmpty())
         {
            PrintWriter writer = null;
            try
            {
               // Opening the file is what can throw IOException. PrintWriter does not throw on
               // later write errors.
               fileName = buildParameterFilePath();
               // Ensure output will be UTF-8.
               writer = new PrintWriter( new OutputStreamWriter( new FileOutputStream( fileName ), "utf-8" ) );
               String divider = ";-------------------------------------------------------------";

               writer.println( divider );
               writer.println( "; This file was generated by the i2 CIS BackBus." );
               writer.println( "; File: " + fileName );
               writer.println( "; Created: " + DateUtil.format( new Date( System.currentTimeMillis() ) ) );
               writer.println( divider );
               writer.println();

               // build the parameter file
               // iterate the parameters of each session
               for (Iterator sessionIt = parameterListsBySessionName.entrySet().iterator(); sessionIt.hasNext();)
               {
                  final Map.Entry sessionEntry = (Map.Entry) sessionIt.next();
                  // session name
                  final String sessionName = (String) sessionEntry.getKey();
                  // parameters for the session
                  final List parameterList = (List) sessionEntry.getValue();

                  // output section name for this session
                  writer.println( "[" + sessionName + "]" );
                  // output all parameters for this session
                  for (Iterator paramIt = parameterList.iterator(); paramIt.hasNext();)
                  {
                     final ParameterValue paramValue = (ParameterValue) paramIt.next();
                     writer.println( paramValue.name + "=" + paramValue.value );
                  }
                  writer.println();
               }
            }
            finally
            {
               if (writer != null)
               {
                  // Closed even when writing fails, so the file handle is not left open.
                  writer.close();
               }
            }

         }
      }
      catch ( IOException e )
      {
         String message = "Error occurred while creating Informatica parameter file.";
         LOG.error( message + "  Exception: " + e );
         throw new OperationException( message, e );
      }

      return fileName;
   }

   /**
    * Builds "folder:session:pf=path", for example "F:S:pf=/tmp/S123.prm". The folder part is left
    * out when it is empty, and the pf part when no file was written.
    */
   private String getSessionCommand( String paramFileName )
   {
      StringBuffer sessionCommand = new StringBuffer();
      if (!StringUtil.isEmpty( folderName ))
      {
         sessionCommand.append( folderName ).append( ':' );
      }
      sessionCommand.append( sessionName );
      sessionCommand.append( paramFileName != null ? ":pf=" + paramFileName : "" );

      LOG.debug( "Informatica Session Command [", sessionCommand, "]" );
      return sessionCommand.toString();
   }

   /**
    * Returns null when no parameters exist. Otherwise the prefix is the alphanumeric form of
    * sessionName, or of workflow when sessionName is null.
    */
   private String buildParameterFilePath()
   {
      File parameterFile;
      String filePrefix;
      String retFile = null;

      if (!parameterListsBySessionName.isEmpty())
      {
         if (sessionName != null) //Use session name to create param file
         {
            LOG.debug( "Param file: " + sessionName );
            filePrefix = BackBusUtil.toAlphaNumeric( sessionName );
         }
         else //If sessionName is null, use workflow for param file name
         {
            LOG.debug( "Param file: " + workflow );
            filePrefix = BackBusUtil.toAlphaNumeric( workflow );
         }

         //  createTempFile requires a prefix of at least 3 characters.
         if (filePrefix.length() < 3)
         {
            // For example, a prefix of "ab" becomes "inf_ab".
            filePrefix = "inf_" + filePrefix;
         }

         try
         {
            if (!StringUtil.isEmpty( parameterFileDir ))
            {
               parameterFile = File.createTempFile( filePrefix, ".prm", new File( parameterFileDir ) );
            }
            else
            {
               parameterFile = File.createTempFile( filePrefix, ".prm" );
            }
         }
         catch ( IOException e )
         {
            LOG.warn( StringUtil.getStackTraceString( e ) );
            // create it in the param file directory without a random element in the file name
            parameterFile = new File( parameterFileDir, filePrefix + ".prm" );
         }

         retFile = parameterFile.getPath();
      }

      return retFile;
   }

   // Bag to hold parameter / value pair
   private static class ParameterValue
   {
      public final String name;
      public final Object value;

      public ParameterValue( String name, Object value )
      {
         this.name = name;
         this.value = value;
      }
   }
}
