package com.i2.cis.backbus.ftp.server;

/**
 * One reply of the FTP server to a command: a three digit code and a text.
 */
public class CommandReply {
    /**
     * The FTP reply code; 400 and above are errors.
     */
    final int code;

    private final String text;

    CommandReply(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * The reply line as sent, without the line end.
     *
     * @return code and text
     */
    public String toString() {
        return code + " " + text;
    }
}
