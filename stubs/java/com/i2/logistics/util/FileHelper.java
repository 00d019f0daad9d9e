/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

import com.i2.cis.util.FileUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;

/**
 * File helpers.
 */
public class FileHelper
{
    /**
     * @return a buffered reader over the named file
     */
    public static Reader openReader(String fileName) throws FileNotFoundException
    {
        return new BufferedReader(new FileReader(fileName));
    }

    /**
     * Closes the reader, ignoring null and failures.
     */
    public static void close(Reader reader)
    {
        FileUtil.close(reader);
    }
}
