/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import javax.xml.transform.TransformerFactory;

import org.jdom.input.SAXBuilder;

/**
 * Factories for the XML tools BackBus uses.
 */
public class XMLUtils
{
    /**
     * @return a new JDOM builder
     */
    public static SAXBuilder createSAXBuilder()
    {
        return new SAXBuilder();
    }

    /**
     * @return a new Xalan transformer factory, whose stylesheets may call Java methods
     */
    public static TransformerFactory createTransformerFactory()
    {
        return new org.apache.xalan.processor.TransformerFactoryImpl();
    }
}
