package com.i2.cis.backbus.util;

import java.io.PrintWriter;

/**
 * Writes an exception to a log: its message on one line, followed by its stack trace when asked.
 */
public class ExceptionFormatter
{
    private final PrintWriter writer;
    private final boolean printStackTrace;

    /**
     * Constructor.
     * @param writer : the log written to
     * @param printStackTrace : whether the stack trace follows the message
     */
    public ExceptionFormatter( PrintWriter writer, boolean printStackTrace )
    {
        this.writer = writer;
        this.printStackTrace = printStackTrace;
    }

    /**
     * Writes the exception's message, or its class name when it has none, then flushes the log.
     */
    public void formatException( Exception exception )
    {
        String message = exception.getMessage();
        writer.println( ( message == null || message.length() == 0 ) ? exception.getClass().getName() : message );
        if ( printStackTrace )
            exception.printStackTrace( writer );
        writer.flush();
    }
}
