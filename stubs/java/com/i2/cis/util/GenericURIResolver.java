/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import java.io.File;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 * Resolves the documents a stylesheet includes or reads: relative to the file of the base
 * system id, else as a file, else as a class path resource (relative to the base's folder
 * first).
 */
public class GenericURIResolver implements URIResolver
{
    /**
     * @see javax.xml.transform.URIResolver#resolve(java.lang.String, java.lang.String)
     */
    public Source resolve(String href, String base)
    {
        String name = FileUtil.stripFileProtocol(href);
        String baseName = FileUtil.stripFileProtocol(base);
        File file = new File(name);
        if (!file.isAbsolute() && !StringUtil.isEmpty(baseName)) {
            File relative = new File(new File(baseName).getParentFile(), name);
            if (relative.isFile()) {
                file = relative;
            }
        }
        if (file.isFile()) {
            return new StreamSource(file);
        }
        ClassLoader loader = ClassLoaderUtil.getContextClassLoader(GenericURIResolver.class);
        URL url = null;
        if (!StringUtil.isEmpty(baseName) && baseName.indexOf('/') > 0) {
            url = loader.getResource(baseName.substring(0, baseName.lastIndexOf('/') + 1) + name);
        }
        if (url == null) {
            url = loader.getResource(name);
        }
        return url == null ? null : new StreamSource(url.toString());
    }
}
