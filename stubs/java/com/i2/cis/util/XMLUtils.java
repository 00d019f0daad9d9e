/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

import org.apache.xml.utils.DefaultErrorHandler;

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
     * @return a new Xalan transformer factory, whose stylesheets may call Java methods; its
     *         transformers stop at the first error, such as an exception thrown by a Java method
     */
    public static TransformerFactory createTransformerFactory()
    {
        return new org.apache.xalan.processor.TransformerFactoryImpl()
        {
            public Transformer newTransformer(Source source) throws TransformerConfigurationException
            {
                Transformer transformer = super.newTransformer(source);
                transformer.setErrorListener(new DefaultErrorHandler(true));
                return transformer;
            }
        };
    }
}
