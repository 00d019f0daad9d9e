package com.i2.cis.backbus.ftp.server;

import java.io.OutputStream;

/**
 * Handler for a transfer from the server to the client (RETR, LIST).
 */
public interface ReadHandler extends FileTransferHandler {
    /**
     * Prepare the transfer of the given resource.
     *
     * @param resourcePath the resource the client asked for
     * @param os the data connection to write the resource to
     * @return the reply to send; when it is an error the transfer is not run
     */
    CommandReply initialize(ResourcePath resourcePath, OutputStream os);
}
