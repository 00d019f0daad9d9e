package com.i2.cis.backbus.ftp.server;

import java.io.OutputStream;

/**
 * Base of read handlers: keeps the resource path and the output stream for {@link #run()}.
 */
public abstract class AbstractReadHandler implements ReadHandler {
    /**
     * The resource being read; set by initialize.
     */
    protected ResourcePath resourcePath;

    /**
     * The data connection to write to; set by initialize.
     */
    protected OutputStream os;

    /**
     * Keep the resource path and stream.
     *
     * @param resourcePath the resource the client asked for
     * @param os the data connection
     * @return the reply that opens the transfer
     */
    public CommandReply initialize(ResourcePath resourcePath, OutputStream os) {
        this.resourcePath = resourcePath;
        this.os = os;
        return CommandReplySequence.instance().fileReply150(resourcePath.getPath());
    }

    /**
     * The reply for a completed transfer of this handler's resource.
     *
     * @return the 226 reply
     */
    protected CommandReply runOK() {
        return CommandReplySequence.instance().fileReply226(resourcePath.getPath());
    }
}
