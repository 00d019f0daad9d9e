/*
 * Stand-in for the maker's CIS operation library (com.i2.cis.operation.xml), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Reads a type file (see {@link MetadataTypes}) into one document: each
 * <code>&lt;Include file="..."/&gt;</code> element of the root is replaced by the children of the
 * named file's root, read the same way. An included name is resolved from the directory of the
 * file that includes it; a file is read only once.
 */
public class MetadataBuilder
{
    /** Name of the element that includes another type file. */
    public static final String INCLUDE_ELEMENT = "Include";

    /**
     * @param classpathOrFilePath a file name, or else a class path resource name
     * @return the type file with its includes
     */
    public static Document build(String classpathOrFilePath)
    {
        FileUtil.ReaderInfo readerInfo;
        try {
            readerInfo = FileUtil.openReaderInfo(classpathOrFilePath, null);
        } catch (FileNotFoundException e) {
            throw new SystemConfigurationException(e);
        }
        try {
            return build(readerInfo, new HashSet());
        } finally {
            FileUtil.close(readerInfo.getReader());
        }
    }

    /**
     * @param readerInfo the open type file; the caller closes it
     * @param pathInfos receives the path info of the file and of every file it includes; a file
     *        whose path info it already holds is not included again
     * @return the type file with its includes
     */
    public static Document build(FileUtil.ReaderInfo readerInfo, Set pathInfos)
    {
        String base = readerInfo.getPathInfo();
        pathInfos.add(base);
        Document document;
        try {
            document = XMLUtils.createSAXBuilder().build(readerInfo.getReader());
        } catch (JDOMException e) {
            throw new SystemConfigurationException(e);
        }
        Element root = document.getRootElement();
        Object[] includes = root.getChildren(INCLUDE_ELEMENT).toArray();
        for (int i = 0; i < includes.length; i++) {
            Element include = (Element) includes[i];
            root.removeContent(include);
            FileUtil.ReaderInfo included = openIncluded(include.getAttributeValue("file"), base);
            try {
                if (!pathInfos.contains(included.getPathInfo())) {
                    Object[] children = build(included, pathInfos).getRootElement().getChildren().toArray();
                    for (int j = 0; j < children.length; j++) {
                        root.addContent(((Element) children[j]).detach());
                    }
                }
            } finally {
                FileUtil.close(included.getReader());
            }
        }
        return document;
    }

    /** Opens an included file: relative to the including file, or to the URL it was read from. */
    private static FileUtil.ReaderInfo openIncluded(String file, String base)
    {
        try {
            return FileUtil.openReaderInfo(file, base);
        } catch (FileNotFoundException e) {
            try {
                URL url = new URL(new URL(base), file);
                return new FileUtil.ReaderInfo(new InputStreamReader(url.openStream(), "UTF-8"), url.toString());
            } catch (IOException notThere) {
                throw new SystemConfigurationException("Cannot find type file " + file + " included from " + base);
            }
        }
    }
}
