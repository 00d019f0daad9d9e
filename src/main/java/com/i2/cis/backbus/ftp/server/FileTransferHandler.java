package com.i2.cis.backbus.ftp.server;

import java.io.IOException;

/**
 * A handler for one file transfer of the {@link Daemon}. A {@link Daemon.HandlerFactory} gives a
 * new handler for each transfer; the daemon initialises it and then runs it.
 */
public interface FileTransferHandler {
    /**
     * Perform the transfer over the stream given to initialise.
     *
     * @return the reply to send to the client, or null for the daemon's success reply
     * @throws IOException when the transfer fails
     */
    CommandReply run() throws IOException;
}
