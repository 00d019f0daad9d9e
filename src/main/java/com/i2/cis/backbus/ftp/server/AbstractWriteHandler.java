package com.i2.cis.backbus.ftp.server;

import java.io.File;
import java.io.InputStream;

/**
 * Base of write handlers: keeps the resource path and the input stream for {@link #run()}.
 */
public abstract class AbstractWriteHandler implements WriteHandler {
    /**
     * The resource being written; set by initialize.
     */
    protected ResourcePath resourcePath;

    /**
     * The data connection to read from; set by initialize.
     */
    protected InputStream is;

    /**
     * Keep the resource path and stream.
     *
     * @param targetFile the file named by the resource path (not used here)
     * @param resourcePath the resource the client sends
     * @param is the data connection
     * @return the reply that opens the transfer
     */
    public CommandReply initialize(File targetFile, ResourcePath resourcePath, InputStream is) {
        this.resourcePath = resourcePath;
        this.is = is;
        return CommandReplySequence.instance().fileReply150(resourcePath.getPath());
    }

    /**
     * The reply for a completed transfer of this handler's resource.
     *
     * @return the 226 reply
     */
    protected CommandReply runOK() {
        return CommandReplySequence.instance().storReply226(resourcePath.getPath());
    }
}
