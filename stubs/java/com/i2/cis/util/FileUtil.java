/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * File helpers. A name that is not a file is looked up as a class path resource.
 */
public class FileUtil
{
    /**
     * A reader together with what identifies the file it reads.
     */
    public static class ReaderInfo
    {
        private final Reader reader;
        private final String pathInfo;

        /**
         * @param reader the open reader
         * @param pathInfo the canonical path of the file, or the URL of the resource
         */
        public ReaderInfo(Reader reader, String pathInfo)
        {
            this.reader = reader;
            this.pathInfo = pathInfo;
        }

        /**
         * @return the open reader
         */
        public Reader getReader()
        {
            return reader;
        }

        /**
         * @return the canonical path of the file, or the URL of the resource
         */
        public String getPathInfo()
        {
            return pathInfo;
        }
    }

    /**
     * @param name a file name, or else a class path resource name
     * @return the open stream
     * @throws FileNotFoundException if it is neither
     */
    public static InputStream openInputStream(String name) throws FileNotFoundException
    {
        File file = new File(name);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        URL url = findResource(name);
        if (url != null) {
            try {
                return url.openStream();
            } catch (IOException e) {
                throw new FileNotFoundException(name + ": " + e.getMessage());
            }
        }
        throw new FileNotFoundException(name);
    }

    /**
     * Opens a file named relative to the directory of base (a path or file: URL), else as given,
     * else as a class path resource.
     *
     * @param name the file name
     * @param base the file it is named from, or null
     * @return the reader (UTF-8) and the identity of what it reads
     * @throws FileNotFoundException if nothing is found
     */
    public static ReaderInfo openReaderInfo(String name, String base) throws FileNotFoundException
    {
        File file = new File(stripFileProtocol(name));
        if (!file.isAbsolute() && !StringUtil.isEmpty(base)) {
            File relative = new File(new File(stripFileProtocol(base)).getParentFile(), file.getPath());
            if (relative.isFile()) {
                file = relative;
            }
        }
        try {
            if (file.isFile()) {
                return new ReaderInfo(new InputStreamReader(new FileInputStream(file), "UTF-8"),
                                      file.getCanonicalPath());
            }
            URL url = findResource(name);
            if (url == null) {
                throw new FileNotFoundException(name + " (base " + base + ")");
            }
            return new ReaderInfo(new InputStreamReader(url.openStream(), "UTF-8"), url.toString());
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(name + ": " + e.getMessage());
        }
    }

    /**
     * @param name a file name or file: URL
     * @return the name without the file: protocol ("file:///C:/x" gives "C:/x", "file:///x" gives "/x")
     */
    public static String stripFileProtocol(String name)
    {
        if (name == null || !name.startsWith("file:")) {
            return name;
        }
        String path = name.substring("file:".length());
        while (path.startsWith("//")) {
            path = path.substring(1);
        }
        if (path.length() > 2 && path.charAt(0) == '/' && path.charAt(2) == ':') {
            path = path.substring(1);
        }
        return path;
    }

    /**
     * @param path a path with / or \ separators
     * @return the path with this platform's separator
     */
    public static String normalizePath(String path)
    {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * @param name a file name; a relative one, or an absolute one that does not exist, is taken
     *        from the installation directory (CISSettings.getCISHome())
     * @return the file
     */
    public static File resolveFileName(String name)
    {
        File file = new File(name);
        if (file.isAbsolute() && file.exists()) {
            return file;
        }
        return new File(CISSettings.getCISHome(), name);
    }

    /**
     * @param name a file name, or else a class path resource name
     * @return the whole content read as UTF-8
     * @throws IOException if it cannot be read; FileNotFoundException if it does not exist
     */
    public static String readFile(String name) throws IOException
    {
        InputStream in = openInputStream(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            close(in);
        }
    }

    /**
     * Deletes everything below a directory (or a single file).
     *
     * @param file the directory
     * @param deleteRoot whether the directory itself goes too
     * @throws IOException if something cannot be deleted
     */
    public static void delTree(File file, boolean deleteRoot) throws IOException
    {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delTree(children[i], true);
        }
        if (deleteRoot && file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file.getPath());
        }
    }

    /**
     * Closes a stream or reader quietly; null and repeated closes are allowed.
     *
     * @param closeable the stream or reader
     */
    public static void close(Closeable closeable)
    {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // nothing more can be done with it
        }
    }

    private static URL findResource(String name)
    {
        String resource = name.replace('\\', '/');
        while (resource.startsWith("/")) {
            resource = resource.substring(1);
        }
        return ClassLoaderUtil.getContextClassLoader(FileUtil.class).getResource(resource);
    }
}
