package com.i2.cis.backbus;

import com.i2.cis.backbus.ftp.server.AbstractReadHandler;
import com.i2.cis.backbus.ftp.server.AbstractWriteHandler;
import com.i2.cis.backbus.ftp.server.CommandReply;
import com.i2.cis.backbus.ftp.server.CommandReplySequence;
import com.i2.cis.backbus.ftp.server.Daemon;
import com.i2.cis.backbus.ftp.server.FileTransferHandler;
import com.i2.cis.backbus.ftp.server.ReadHandler;
import com.i2.cis.backbus.ftp.server.ResourcePath;
import com.i2.cis.backbus.ftp.server.WriteHandler;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Map;

/**
 * Embedded FTP server that routes STORE and RETR transfers to handlers registered under a
 * (workflow or task name, resource name) key. LIST only echoes the requested file name back.
 */
public class BackBusFTPServer {
    private static final LogCategory LOG = new LogCategory(BackBusFTPServer.class);

    private Daemon ftpDaemon;

    private String userName;
    private String password;
    private Map sourceMappings;
    private Map targetMappings;

    /**
     * Package-private; the daemon is started as part of construction.
     */
    BackBusFTPServer(BackBus bb, Model model, String userName, String password, Integer port) {
        init(bb, model, userName, password, port);
    }

    private class FTPAuthenticator implements Daemon.Authenticator {
        public boolean authenticate(String userName, String password) {
            // The configured values were normalised by init with the same StringUtil.nonNull call,
            // so null input on either side is treated alike.
            return BackBusFTPServer.this.userName.equals(StringUtil.nonNull(userName)) &&
                    BackBusFTPServer.this.password.equals(StringUtil.nonNull(password));
        }
    }


    /**
       Initialise the FTP server

       @param userName user name used to access the FTP server
       @param password password used to access the FTP server
       @param port port used for FTP access
    */
    public void init(BackBus backBus, Model model, String userName, String password, Integer port) {
        // Normalised with nonNull because authenticate calls equals on these fields.
        this.userName = StringUtil.nonNull(userName);
        this.password = StringUtil.nonNull(password);

        // Re-initialising stops the running daemon immediately; the new credentials are already in
        // place at this point.
        if (ftpDaemon != null) {
            shutdown(true);
        }

        // Fresh maps drop every handler registered before this init, so callers must register
        // again. Hashtable also refuses a null handler with a NullPointerException.
        sourceMappings = new Hashtable();
        targetMappings = new Hashtable();

        // A null port leaves the choice of port to the Daemon's no-argument constructor.
        ftpDaemon = port != null ? new Daemon(port.intValue()) : new Daemon();

        // The factory gives each transfer its own handler, so the handler looked up in initialize
        // is never shared between transfers.
        ftpDaemon.setWriteHandlerFactory("STORE", new Daemon.HandlerFactory() {
            public FileTransferHandler newHandler() {
                LOG.debug("new TargetWriteHandler");
                return new FTPWriteHandler();
            }
        });

        ftpDaemon.setReadHandlerFactory("RETR", new Daemon.HandlerFactory() {
            public FileTransferHandler newHandler() {
                LOG.debug("new SourceReadHandler");
                return new FTPReadHandler();
            }
        });
        ftpDaemon.setReadHandlerFactory("LIST", new Daemon.HandlerFactory() {
            public FileTransferHandler newHandler() {
                LOG.debug("new ListReadHandler");
                return new ListReadHandler();
            }
        });

        // All factories and the authenticator are set before start(), so the first request already
        // finds them.
        ftpDaemon.setAuthenticator(new FTPAuthenticator());

        ftpDaemon.start();
    }

    /**
       Shutdown the FTP server.

       @param terminateImmediate passed on to the daemon's shutdown
    */
    public void shutdown(boolean terminateImmediate) {
        // ftpDaemon is cleared in finally even when the daemon's shutdown throws, so a later init
        // or shutdown does not act on it again.
        try {
            if (ftpDaemon != null) {
                ftpDaemon.shutdown(terminateImmediate);
            }
        }
        finally {
            ftpDaemon = null;
        }
    }

    /**
       Register a {@link com.i2.cis.backbus.ftp.server.WriteHandler} for the given
       resource. Any new resources written to this server for the given Informatica Resource
       will be passed to this handler.

       @param workflowTask Parent resource as passed to Informatica
       @param dataNode Session data node of the mapping
       @param writeHandler Handler to use to write the files
    */
    public void registerWriteHandler(String workflowTask, String dataNode, WriteHandler writeHandler) {
        LOG.debug("Registering write handler. Parent '", workflowTask, "' nakedName '", dataNode, "'");
        // Only workflowTask loses a leading separator, matching the lookups in the handlers, so
        // "/wf" and "wf" share one entry; dataNode must match exactly. Registering the same pair
        // again replaces the earlier handler.
        targetMappings.put(new Pair(stripLeadingSlash(workflowTask), dataNode), writeHandler);
    }

    /**
       Remove the callback for  the given Informatica Resource.

       @param workflowTask  Parent resource as passed to Informatica
       @param dataNode  Session data node of the mapping
    */
    public void unregisterWriteHandler(String workflowTask, String dataNode) {
        LOG.debug("Unregistering write handler. Parent '", workflowTask, "' nakedName '", dataNode, "'");
        // Removing a pair that was never registered does nothing.
        targetMappings.remove(new Pair(stripLeadingSlash(workflowTask), dataNode));
    }

    /**
       Register a {@link com.i2.cis.backbus.ftp.server.ReadHandler} for the given
       resource. Any resources read from this server for the given Informatica Resource
       will be passed to this handler.

       @param workflowTask Parent resource as passed to Informatica
       @param dataNode Session data node of the mapping
       @param readHandler Handler to use to read the files
    */
    public void registerReadHandler(String workflowTask, String dataNode, ReadHandler readHandler) {
        LOG.debug("Registering read handler. Parent '", workflowTask, "' nakedName '", dataNode, "'");
        // Same key rule as registerWriteHandler: leading separator stripped from workflowTask,
        // dataNode exact.
        sourceMappings.put(new Pair(stripLeadingSlash(workflowTask), dataNode), readHandler);
    }

    /**
       Remove the callback for  the given Informatica Resource.

       @param workflowTask  Parent resource as passed to Informatica
       @param dataNode  Session data node of the mapping
    */
    public void unregisterReadHandler(String workflowTask, String dataNode) {
        LOG.debug("Unregistering read handler. Parent '", workflowTask, "' nakedName '", dataNode, "'");
        sourceMappings.remove(new Pair(stripLeadingSlash(workflowTask), dataNode));
    }



    // FTPWriteHandler
    // =======================================================================
    private class FTPWriteHandler extends AbstractWriteHandler {
        /**
         * Null when initialize found no registered handler.
         */
        WriteHandler handler;

        public CommandReply initialize(File targetFile, ResourcePath resourcePath,
                                       InputStream is)
        {
            // The base is initialised first, so its fields are set even when the 550 reply below
            // is returned.
            super.initialize(targetFile, resourcePath, is);

            // Lookup handler
            handler = (WriteHandler) targetMappings.get(
                    new Pair(stripLeadingSlash(resourcePath.getParent()),
                             resourcePath.getNakedName()));

            if (handler == null) {
                LOG.error("No Write Handler registered. Work flow Name:'",
                          resourcePath.getParent(), "'  Informatica Resource name:'",
                          resourcePath.getNakedName() + "'");

                LOG.error("\n=======================================================================",
                          "\n====================== PROBABLE CONFIGURATION ERROR  ==================",
                          "\nPlease confirm that the Informatica FTP URL is in the form Informatica_WorkFlow_or_Task_Name/InformaticaResourceName",
                          "\nThe 'Informatica_WorkFlow_or_Task_Name' portion of the URL must exactly match the name of the WorkFlow or Task executed by the Backbus.",
                          "\nThe 'InformaticaResourceName' portion of the URL must exactly match the Informatica Resource Name used in the",
                          "\n<SourceMapping> or <TargetMapping> element in the DataTransfer declaration in Backbus config.",
                          "\n=======================================================================");

                // handler stays null, so run() returns null rather than transferring.
                return CommandReplySequence.instance().fileReply550(resourcePath.getPath(),
                                                                    "file not found");
            }

            // The registered handler's own reply is returned as is.
            return handler.initialize(targetFile, resourcePath, is);
        }

        public CommandReply run() throws IOException {
            return handler != null ? handler.run() : null;
        }
    }

    // =======================================================================


    // FTPReadHandler
    // =======================================================================
    private class FTPReadHandler extends AbstractReadHandler {
        ReadHandler handler;

        public CommandReply initialize(ResourcePath resourcePath, OutputStream os)
        {
            super.initialize(resourcePath, os);

            // Lookup handler
            handler = (ReadHandler) sourceMappings.get(
                    new Pair(stripLeadingSlash(resourcePath.getParent()),
                             resourcePath.getNakedName()));

            if (handler == null) {
                LOG.error("No Read Handler registered. Parent '",
                          resourcePath.getParent(), "'  Naked name '", resourcePath.getNakedName() + "'");
                return CommandReplySequence.instance().fileReply550(resourcePath.getPath(),
                                                                    "file not found");
            }

            return handler.initialize(resourcePath, os);
        }

        public CommandReply run() throws IOException {
            return handler != null ? handler.run() : null;
        }
    }

    // =======================================================================


    // ListReadHandler
    // =======================================================================
    private class ListReadHandler extends AbstractReadHandler {
        public CommandReply run() throws IOException {
            // The writer uses the platform default charset, and closing it also closes os.
            PrintWriter pw = new PrintWriter(new OutputStreamWriter(os));

            // Reports only the requested file name, without checking that a handler is registered
            // for it.
            pw.println(resourcePath.getFileName());
            pw.close();
            return runOK();
        }
    }

    // =======================================================================

    /**
       Remove any path separators from the start of the given workflow/task name.
       FTP can produce resource paths of  "/workflow" or "workflow" for the same workflow/task.

       @param name name for workflow/task with or without paths separators
       @return workflow/task name with any path separators removed from the start of the name
    */
    private String stripLeadingSlash(String name) {
        // Null or empty names are returned unchanged. Only one separator is removed: "/wf" becomes
        // "wf", but "//wf" becomes "/wf".
        if (!StringUtil.isEmpty(name)) {
            char firstChar = name.charAt(0);
            if (firstChar == '/' || firstChar == '\\') {
                name = name.substring(1);
            }
        }

        return name;
    }
}
