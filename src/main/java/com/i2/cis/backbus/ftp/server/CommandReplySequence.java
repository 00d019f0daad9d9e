package com.i2.cis.backbus.ftp.server;

/**
 * The replies of a file transfer, from the opening of the data connection to its outcome.
 */
public class CommandReplySequence {
    private static final CommandReplySequence INSTANCE = new CommandReplySequence();

    private CommandReplySequence() {
    }

    /**
     * @return the shared instance
     */
    public static CommandReplySequence instance() {
        return INSTANCE;
    }

    /**
     * @param path the resource path
     * @return 150: the data connection is open and the transfer starts
     */
    public CommandReply fileReply150(String path) {
        return new CommandReply(150, "Opening data connection for " + path);
    }

    /**
     * @param path the resource path
     * @return 226: the transfer of the resource is complete
     */
    public CommandReply fileReply226(String path) {
        return new CommandReply(226, "Transfer of " + path + " complete");
    }

    /**
     * @param path the resource path
     * @param msg why the resource is not available
     * @return 550: the resource is not available
     */
    public CommandReply fileReply550(String path, String msg) {
        return new CommandReply(550, path + ": " + msg);
    }

    /**
     * @param path the resource path
     * @return 226: the resource was stored
     */
    public CommandReply storReply226(String path) {
        return new CommandReply(226, path + " stored");
    }

    /**
     * @param path the resource path
     * @param msg why the resource was not stored
     * @return 553: the resource was not stored
     */
    public CommandReply storReply553(String path, String msg) {
        return new CommandReply(553, path + ": " + msg);
    }
}
