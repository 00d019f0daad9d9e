/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * A settings file: &lt;settings&gt;&lt;setting name="KEY"&gt;value&lt;/setting&gt;...&lt;/settings&gt;,
 * where a child &lt;KEY&gt;value&lt;/KEY&gt; of the root also gives a setting.
 */
public class I2Config
{
    private final Map settings = new HashMap();

    /**
     * @param path the settings file
     * @throws SystemConfigurationException if the file cannot be read
     */
    public I2Config(String path)
    {
        Element root;
        try {
            root = XMLUtils.createSAXBuilder().build(new File(path)).getRootElement();
        } catch (Exception e) {
            throw new SystemConfigurationException("Cannot read settings file '" + path + "': " + e);
        }
        for (Iterator it = root.getChildren().iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            String name = child.getAttributeValue("name");
            settings.put(name != null && "setting".equals(child.getName()) ? name : child.getName(),
                         child.getTextTrim());
        }
    }

    /**
     * @return setting name to value (String)
     */
    public Map getSimpleMap()
    {
        return settings;
    }
}
