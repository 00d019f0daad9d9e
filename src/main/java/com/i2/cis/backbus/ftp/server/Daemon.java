package com.i2.cis.backbus.ftp.server;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * A small FTP server. It serves no file system: every transfer (RETR, LIST, STOR) goes to a
 * handler made by the factory registered for the command, STOR under the key "STORE". Clients
 * log in through the {@link Authenticator} and use passive mode (PASV or EPSV). Each control
 * connection runs in its own daemon thread.
 */
public class Daemon implements Runnable {
    private static final LogCategory LOG = new LogCategory(Daemon.class);

    /**
     * The standard FTP port, used by the no-argument constructor.
     */
    private static final int DEFAULT_PORT = 21;

    private final int port;
    private Authenticator authenticator;
    private final Map readHandlerFactories = new Hashtable();
    private final Map writeHandlerFactories = new Hashtable();
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private final Vector sessions = new Vector();

    /**
     * Checks the user name and password of a client.
     */
    public interface Authenticator {
        /**
         * @param userName the name given by USER
         * @param password the password given by PASS
         * @return whether the client may log in
         */
        boolean authenticate(String userName, String password);
    }

    /**
     * Makes the handler for one transfer.
     */
    public interface HandlerFactory {
        /**
         * @return a new {@link ReadHandler} or {@link WriteHandler}, as the command needs
         */
        FileTransferHandler newHandler();
    }

    /**
     * A daemon on the standard FTP port.
     */
    public Daemon() {
        this(DEFAULT_PORT);
    }

    /**
     * @param port the port to listen on
     */
    public Daemon(int port) {
        this.port = port;
    }

    /**
     * @param authenticator checks the logins
     */
    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    /**
     * @param command "RETR" or "LIST"
     * @param factory makes the {@link ReadHandler} of each transfer for the command
     */
    public void setReadHandlerFactory(String command, HandlerFactory factory) {
        readHandlerFactories.put(command, factory);
    }

    /**
     * @param command "STORE", for the STOR command
     * @param factory makes the {@link WriteHandler} of each transfer for the command
     */
    public void setWriteHandlerFactory(String command, HandlerFactory factory) {
        writeHandlerFactories.put(command, factory);
    }

    /**
     * Open the port and accept connections in a daemon thread.
     *
     * @throws GeneralFailureException when the port cannot be opened
     */
    public void start() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
        }
        catch (IOException e) {
            throw new GeneralFailureException(LOG, e, "FTP server cannot listen on port " + port);
        }
        LOG.info("FTP server listening on port ", new Integer(port));
        acceptThread = new Thread(this, "BackBus FTP daemon " + port);
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Accept control connections until the daemon is shut down.
     */
    public void run() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                if (serverSocket.isClosed()) {
                    // accepted while the daemon was shut down
                    FileUtil.close(socket);
                    break;
                }
                Session session = new Session(socket);
                sessions.add(session);
                Thread thread = new Thread(session, "BackBus FTP session " + port);
                thread.setDaemon(true);
                thread.start();
            }
        }
        catch (IOException e) {
            LOG.debug("FTP server on port ", new Integer(port), " stopped: ", e);
        }
    }

    /**
     * Stop accepting connections.
     *
     * @param terminateImmediate also close the open connections; else they run to their end
     */
    public void shutdown(boolean terminateImmediate) {
        FileUtil.close(serverSocket);
        try {
            // a connection accepted while the socket closed is dropped before this returns
            acceptThread.join(5000);
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (terminateImmediate) {
            Object[] open = sessions.toArray();
            for (int i = 0; i < open.length; i++) {
                FileUtil.close(((Session) open[i]).socket);
            }
        }
    }

    /**
     * One control connection.
     */
    private class Session implements Runnable {
        final Socket socket;
        private Writer out;
        private String userName;
        private boolean loggedIn;
        private String currentDirectory = "/";
        private ServerSocket passive;

        Session(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
                reply(new CommandReply(220, "BackBus FTP server ready"));
                String line;
                while ((line = in.readLine()) != null) {
                    int space = line.indexOf(' ');
                    String command = (space < 0 ? line : line.substring(0, space)).toUpperCase();
                    String argument = space < 0 ? "" : line.substring(space + 1);
                    LOG.debug("FTP command ", command.equals("PASS") ? "PASS ****" : line);
                    if (command.equals("QUIT")) {
                        reply(new CommandReply(221, "Goodbye"));
                        break;
                    }
                    reply(execute(command, argument));
                }
            }
            catch (IOException e) {
                LOG.debug("FTP session ended: ", e);
            }
            finally {
                FileUtil.close(passive);
                FileUtil.close(socket);
                sessions.remove(this);
            }
        }

        private void reply(CommandReply reply) throws IOException {
            out.write(reply + "\r\n");
            out.flush();
        }

        /**
         * @return the final reply to the command
         */
        private CommandReply execute(String command, String argument) throws IOException {
            if (command.equals("USER")) {
                userName = argument;
                loggedIn = false;
                return new CommandReply(331, "Password required for " + argument);
            }
            if (command.equals("PASS")) {
                loggedIn = authenticator != null && authenticator.authenticate(userName, argument);
                return loggedIn ? new CommandReply(230, "User logged in")
                                : new CommandReply(530, "Login incorrect");
            }
            if (!loggedIn) {
                return new CommandReply(530, "Please login with USER and PASS");
            }
            if (command.equals("SYST")) {
                return new CommandReply(215, "UNIX Type: L8");
            }
            if (command.equals("TYPE") || command.equals("NOOP")) {
                return new CommandReply(200, command + " OK");
            }
            if (command.equals("PWD")) {
                return new CommandReply(257, "\"" + currentDirectory + "\" is the current directory");
            }
            if (command.equals("CWD")) {
                try {
                    currentDirectory = new ResourcePath(currentDirectory, argument).getPath();
                }
                catch (IllegalArgumentException e) {
                    currentDirectory = "/";
                }
                return new CommandReply(250, "Directory changed to " + currentDirectory);
            }
            if (command.equals("PASV") || command.equals("EPSV")) {
                FileUtil.close(passive);
                InetAddress address = socket.getLocalAddress();
                passive = new ServerSocket(0, 1, address);
                int dataPort = passive.getLocalPort();
                if (command.equals("EPSV")) {
                    return new CommandReply(229, "Entering Extended Passive Mode (|||" + dataPort + "|)");
                }
                return new CommandReply(227, "Entering Passive Mode ("
                        + address.getHostAddress().replace('.', ',') + "," + (dataPort >> 8) + "," + (dataPort & 255) + ")");
            }
            if (command.equals("RETR") || command.equals("LIST") || command.equals("STOR")) {
                return transfer(command, argument);
            }
            return new CommandReply(502, command + " not implemented");
        }

        /**
         * Run one transfer through a new handler of the command's factory.
         *
         * @return the final reply
         */
        private CommandReply transfer(String command, String argument) throws IOException {
            boolean store = command.equals("STOR");
            HandlerFactory factory = (HandlerFactory) (store ? writeHandlerFactories.get("STORE")
                                                             : readHandlerFactories.get(command));
            if (factory == null) {
                return CommandReplySequence.instance().fileReply550(argument, "no handler for " + command);
            }
            if (passive == null) {
                return new CommandReply(425, "Use PASV or EPSV first");
            }
            ResourcePath resourcePath;
            try {
                resourcePath = new ResourcePath(currentDirectory, argument);
            }
            catch (IllegalArgumentException e) {
                return new CommandReply(501, e.getMessage());
            }
            Socket data = passive.accept();
            FileUtil.close(passive);
            passive = null;
            try {
                FileTransferHandler handler = factory.newHandler();
                CommandReply reply = store
                        ? ((WriteHandler) handler).initialize(new File(resourcePath.getPath()), resourcePath, data.getInputStream())
                        : ((ReadHandler) handler).initialize(resourcePath, data.getOutputStream());
                if (reply.code >= 400) {
                    return reply;
                }
                reply(reply);
                try {
                    reply = handler.run();
                }
                catch (IOException e) {
                    LOG.error("FTP ", command, " ", resourcePath.getPath(), " failed: ", e);
                    return new CommandReply(451, resourcePath.getPath() + ": " + e.getMessage());
                }
                return reply != null ? reply : CommandReplySequence.instance().fileReply226(resourcePath.getPath());
            }
            finally {
                FileUtil.close(data);
            }
        }
    }
}
