/*
 * Stand-in for the maker's CIS XML library (com.i2.cis.xml), which cannot be had. It holds only
 * the members BackBus calls.
 */
package com.i2.cis.xml;

import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.XMLUtils;

import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.XMLOutputter;

/**
 * JDOM helpers.
 */
public class JDOMUtil
{
    /**
     * @param xml an XML document
     * @return the document indented, one element a line
     */
    public static String prettyPrint(String xml)
    {
        try {
            return prettyPrint(XMLUtils.createSAXBuilder().build(new StringReader(xml)));
        } catch (JDOMException e) {
            throw new GeneralFailureException(e);
        }
    }

    /**
     * @param document a document
     * @return the document indented, one element a line
     */
    public static String prettyPrint(Document document)
    {
        return createOutputter().outputString(document);
    }

    /**
     * @param element an element
     * @return the element indented, one element a line
     */
    public static String prettyPrint(Element element)
    {
        return createOutputter().outputString(element);
    }

    private static XMLOutputter createOutputter()
    {
        XMLOutputter outputter = new XMLOutputter("  ", true);
        outputter.setTrimAllWhite(true);
        return outputter;
    }
}
