/*
 * Stand-in for the maker's CIS XML library (com.i2.cis.xml), which cannot be had. It holds only
 * the members BackBus calls.
 */
package com.i2.cis.xml;

import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.XMLUtils;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Converts between XML and maps. An element stands for the map of its content: each attribute
 * and each child element is a key; a child element with neither attributes nor child elements
 * gives its text, any other a map of its own; a name that repeats gives a list. The name of the
 * outer element is not kept in the map: written back, a map gets the element name given, or
 * {@link #DEFAULT_ROOT_NAME}, and its values are written as child elements.
 */
public class MapXMLConverter
{
    /** Name of the outer element when a map is written without one. */
    public static final String DEFAULT_ROOT_NAME = "root";

    /**
     * Gives the order in which a map's keys are written.
     */
    public interface ConversionHelper
    {
        /**
         * @param map the map being written
         * @return the keys of the map to write, in their order
         */
        List getKeys(Map map);
    }

    /**
     * Writes maps as XML elements. Subclasses may give a conversion helper for the order of the
     * keys and their own text for values.
     */
    public static class XMLWriter
    {
        private ConversionHelper helper;

        /**
         * @param helper the order of the keys; null writes them in the map's order
         */
        public XMLWriter(ConversionHelper helper)
        {
            this.helper = helper;
        }

        /**
         * @return the helper giving the order of the keys, or null
         */
        public ConversionHelper getConversionHelper()
        {
            return helper;
        }

        /**
         * The text for a value: dates in the XML Schema forms ("yyyy-MM-dd" for a SQL date,
         * "HH:mm:ss" for a SQL time, "yyyy-MM-dd'T'HH:mm:ss" with milliseconds when there are any
         * for other dates), other values as their string form.
         * @param value the value
         * @return its text, null for null
         */
        public String format(Object value)
        {
            if (value instanceof Date) {
                String pattern = value instanceof java.sql.Date ? "yyyy-MM-dd"
                        : value instanceof java.sql.Time ? "HH:mm:ss"
                        : ((Date) value).getTime() % 1000 != 0 ? "yyyy-MM-dd'T'HH:mm:ss.SSS"
                        : "yyyy-MM-dd'T'HH:mm:ss";
                return new SimpleDateFormat(pattern).format((Date) value);
            }
            return value != null ? value.toString() : null;
        }

        /**
         * Builds the element for a map; null values are left out.
         * @param name the element name
         * @param map the content
         * @return the element
         */
        public Element toElement(String name, Map map)
        {
            Element element = new Element(name);
            ConversionHelper conversionHelper = getConversionHelper();
            Collection keys = conversionHelper != null ? conversionHelper.getKeys(map) : map.keySet();
            for (Iterator it = keys.iterator(); it.hasNext();) {
                String key = String.valueOf(it.next());
                Object value = map.get(key);
                if (value instanceof Collection) {
                    for (Iterator items = ((Collection) value).iterator(); items.hasNext();) {
                        addValue(element, key, items.next());
                    }
                } else if (value instanceof Object[]) {
                    Object[] items = (Object[]) value;
                    for (int i = 0; i < items.length; i++) {
                        addValue(element, key, items[i]);
                    }
                } else {
                    addValue(element, key, value);
                }
            }
            return element;
        }

        private void addValue(Element parent, String name, Object value)
        {
            if (value instanceof Map) {
                parent.addContent(new XMLWriter(null).toElement(name, (Map) value));
            } else if (value != null) {
                parent.addContent(new Element(name).setText(format(value)));
            }
        }
    }

    /**
     * @param xml an XML document
     * @return the map of its root element's content
     */
    public static Map convert(String xml)
    {
        try {
            return convert(XMLUtils.createSAXBuilder().build(new StringReader(xml)).getRootElement());
        } catch (JDOMException e) {
            throw new GeneralFailureException(e);
        }
    }

    /**
     * @param element a DOM element
     * @return the map of its content
     */
    public static Map convert(org.w3c.dom.Element element)
    {
        return convert(new DOMBuilder().build(element));
    }

    /**
     * @param element a JDOM element
     * @return the map of its content
     */
    public static Map convert(Element element)
    {
        Map result = new LinkedHashMap();
        for (Iterator it = element.getAttributes().iterator(); it.hasNext();) {
            Attribute attribute = (Attribute) it.next();
            result.put(attribute.getName(), attribute.getValue());
        }
        for (Iterator it = element.getChildren().iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            Object value = child.getChildren().isEmpty() && child.getAttributes().isEmpty()
                    ? (Object) child.getText() : convert(child);
            Object present = result.get(child.getName());
            if (present instanceof List) {
                ((List) present).add(value);
            } else if (present != null) {
                List list = new ArrayList();
                list.add(present);
                list.add(value);
                result.put(child.getName(), list);
            } else {
                result.put(child.getName(), value);
            }
        }
        return result;
    }

    /**
     * @param map the content
     * @return the XML of an element {@link #DEFAULT_ROOT_NAME} holding the map
     */
    public static String convert(Map map)
    {
        return convert(map, new XMLWriter(null));
    }

    /**
     * @param map the content
     * @param writer writes the map's values
     * @return the XML of an element {@link #DEFAULT_ROOT_NAME} holding the map
     */
    public static String convert(Map map, XMLWriter writer)
    {
        return new XMLOutputter().outputString(writer.toElement(DEFAULT_ROOT_NAME, map));
    }

    /**
     * @param rootName the element name, or null for {@link #DEFAULT_ROOT_NAME}
     * @param map the content
     * @return the element holding the map
     */
    public static Element convertToJDOMElement(String rootName, Map map)
    {
        return new XMLWriter(null).toElement(rootName != null ? rootName : DEFAULT_ROOT_NAME, map);
    }
}
