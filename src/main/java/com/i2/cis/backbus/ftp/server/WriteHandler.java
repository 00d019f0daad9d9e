package com.i2.cis.backbus.ftp.server;

import java.io.File;
import java.io.InputStream;

/**
 * Handler for a transfer from the client to the server (STOR).
 */
public interface WriteHandler extends FileTransferHandler {
    /**
     * Prepare the transfer of the given resource.
     *
     * @param targetFile the file named by the resource path
     * @param resourcePath the resource the client sends
     * @param is the data connection to read the resource from
     * @return the reply to send; when it is an error the transfer is not run
     */
    CommandReply initialize(File targetFile, ResourcePath resourcePath, InputStream is);
}
