/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

import com.i2.cis.util.GeneralFailureException;
import com.i2.logistics.util.propertyarray.PropertyArrayParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the lines of a delimited text file, giving each data line as the parser reads
 * it. Blank lines and comment lines give null. The column names come from the first comment
 * line when setParseFirstLineComment(true) is set and it comes before the data; otherwise, if
 * the parser knows no column order, from the first data line.
 */
public class FlatFileIterator implements Iterator
{
    private LineNumberReader reader;
    private PropertyArrayParser parser;
    private String commentPrefix;
    private boolean parseFirstLineComment;
    /** The line read ahead by hasNext(); null when none is. */
    private String nextLine;
    private String currentLine;
    private int lineNumber;

    /**
     * Reads a UTF-8 file.
     * @throws FileNotFoundException when the file cannot be opened
     */
    public FlatFileIterator(String path, PropertyArrayParser parser) throws FileNotFoundException
    {
        this(new LineNumberReader(new InputStreamReader(new FileInputStream(path), Charset.forName("UTF-8"))), parser);
    }

    /** Reads the lines of the reader. */
    public FlatFileIterator(LineNumberReader reader, PropertyArrayParser parser)
    {
        this.reader = reader;
        this.parser = parser;
    }

    /** @param parseFirstLineComment true takes the column names from the first comment line */
    public void setParseFirstLineComment(boolean parseFirstLineComment)
    {
        this.parseFirstLineComment = parseFirstLineComment;
    }

    /** @param commentPrefix lines starting with it are comments; null for none */
    public void setCommentPrefix(String commentPrefix)
    {
        this.commentPrefix = commentPrefix;
    }

    /** @return true while lines remain; the reader is closed at the end */
    public boolean hasNext()
    {
        if (nextLine == null && reader != null) {
            try {
                nextLine = reader.readLine();
                if (nextLine == null) {
                    reader.close();
                    reader = null;
                }
            } catch (IOException e) {
                throw new GeneralFailureException(e);
            }
        }
        return nextLine != null;
    }

    /** @return the next line parsed, or null for a line that holds no data */
    public Object next()
    {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        currentLine = nextLine;
        nextLine = null;
        lineNumber++;
        if (commentPrefix != null && currentLine.startsWith(commentPrefix)) {
            if (parseFirstLineComment) {
                parseFirstLineComment = false;
                parser.parseHeadings(currentLine.substring(commentPrefix.length()));
            }
            return null;
        }
        if (currentLine.trim().length() == 0) {
            return null;
        }
        parseFirstLineComment = false;
        if (parser.getInputSpec() == null) {
            parser.parseHeadings(currentLine);
            return null;
        }
        return parser.parse(currentLine);
    }

    /** Not supported. */
    public void remove()
    {
        throw new UnsupportedOperationException("remove");
    }

    /** @return the number (from 1) of the line last read by next() */
    public int getLineNumber()
    {
        return lineNumber;
    }

    /** @return the line last read by next() */
    public String getCurrentLine()
    {
        return currentLine;
    }
}
