/*
 * Stand-in for the maker's CIS operation library (com.i2.cis.operation.xml), which cannot be had.
 * It holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.xml.MapXMLConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * The CIS types read from type files, by name. A type file reads
 * <pre>
 * &lt;Types&gt;
 *   &lt;Include file="other.xml"/&gt;
 *   &lt;Type name="Order" class="x.Order"&gt;
 *     &lt;Member name="id" type="xsd:int"/&gt;
 *     &lt;Member name="line" type="OrderLine" array="true"/&gt;
 *   &lt;/Type&gt;
 * &lt;/Types&gt;
 * </pre>
 * (see {@link MetadataBuilder} for the includes). A member's type is a CIS type or one of the
 * XML Schema types of {@link PrimitiveType}.
 */
public class MetadataTypes
{
    /** Name of the element that defines a type. */
    public static final String TYPE_ELEMENT = "Type";

    private Map types = new HashMap();

    /**
     * Creates an empty set of types.
     */
    public MetadataTypes()
    {
    }

    /**
     * Adds (or replaces) the types that the document's root element defines.
     * @param document a type file read by {@link MetadataBuilder}
     */
    public synchronized void addTypes(Document document)
    {
        for (Iterator it = document.getRootElement().getChildren(TYPE_ELEMENT).iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            types.put(element.getAttributeValue("name"), new Type(element));
        }
    }

    /**
     * @param name the type name
     * @return the type, or null if none has that name
     */
    public synchronized Type getType(String name)
    {
        return (Type) types.get(name);
    }

    /**
     * @param xsdTypeName an XML Schema type name, e.g. "xsd:string"
     * @return its Java class, or null if it is no supported primitive type
     */
    public static Class getPrimitiveTypeClass(String xsdTypeName)
    {
        PrimitiveType type = (PrimitiveType) PrimitiveType.BY_XSD_NAME.get(xsdTypeName);
        return type != null ? type.getClassForType() : null;
    }

    /**
     * A CIS type: its Java class and its members in order.
     */
    public static class Type
    {
        private String className;
        private List members = new ArrayList();

        /**
         * @param element the type's definition
         */
        Type(Element element)
        {
            className = element.getAttributeValue("class");
            for (Iterator it = element.getChildren("Member").iterator(); it.hasNext();) {
                members.add(((Element) it.next()).getAttributeValue("name"));
            }
        }

        /**
         * @return the Java class name of the type, or null when it has none
         */
        public String getClassName()
        {
            return className;
        }

        /**
         * @return the member names, in their order
         */
        public List getMembersList()
        {
            return new ArrayList(members);
        }
    }

    /**
     * The XML Schema primitive types that members and parameters may have.
     */
    public static final class PrimitiveType
    {
        static final Map BY_XSD_NAME = new HashMap();

        /** xsd:string. */
        public static final PrimitiveType STRING = new PrimitiveType(String.class, new String[] { "xsd:string" });
        /** xsd:char. */
        public static final PrimitiveType CHARACTER = new PrimitiveType(Character.class, new String[] { "xsd:char" });
        /** xsd:boolean. */
        public static final PrimitiveType BOOLEAN = new PrimitiveType(Boolean.class, new String[] { "xsd:boolean" });
        /** xsd:int, xsd:integer, xsd:long. */
        public static final PrimitiveType INTEGER = new PrimitiveType(Integer.class,
                new String[] { "xsd:int", "xsd:integer", "xsd:long" });
        /** xsd:decimal, xsd:double, xsd:float. */
        public static final PrimitiveType DECIMAL = new PrimitiveType(BigDecimal.class,
                new String[] { "xsd:decimal", "xsd:double", "xsd:float" });
        /** xsd:date. */
        public static final PrimitiveType DATE = new PrimitiveType(XSDDate.class, new String[] { "xsd:date" });
        /** xsd:time. */
        public static final PrimitiveType TIME = new PrimitiveType(XSDTime.class, new String[] { "xsd:time" });
        /** xsd:dateTime. */
        public static final PrimitiveType DATE_TIME = new PrimitiveType(XSDDateTime.class, new String[] { "xsd:dateTime" });

        private Class classForType;

        private PrimitiveType(Class classForType, String[] xsdNames)
        {
            this.classForType = classForType;
            for (int i = 0; i < xsdNames.length; i++) {
                BY_XSD_NAME.put(xsdNames[i], this);
            }
        }

        /**
         * @return the Java class of the values of this type
         */
        public Class getClassForType()
        {
            return classForType;
        }
    }

    /**
     * An xsd:date value, read from "yyyy-MM-dd".
     */
    public static class XSDDate extends java.sql.Date
    {
        /** @param text the date */
        public XSDDate(String text) { this(MapObjectConverter.parseDate(text).getTime()); }

        /** @param time milliseconds since 1970 */
        public XSDDate(long time) { super(time); }
    }

    /**
     * An xsd:time value, read from "HH:mm:ss".
     */
    public static class XSDTime extends java.sql.Time
    {
        /** @param text the time */
        public XSDTime(String text) { this(MapObjectConverter.parseDate(text).getTime()); }

        /** @param time milliseconds since 1970 */
        public XSDTime(long time) { super(time); }
    }

    /**
     * An xsd:dateTime value, read from "yyyy-MM-dd'T'HH:mm:ss".
     */
    public static class XSDDateTime extends java.sql.Timestamp
    {
        /** @param text the date and time */
        public XSDDateTime(String text) { this(MapObjectConverter.parseDate(text).getTime()); }

        /** @param time milliseconds since 1970 */
        public XSDDateTime(long time) { super(time); }
    }

    /**
     * Writes a map of a CIS type with its members in the type's order; keys that are no member
     * follow in the map's order.
     */
    public static class MetadataConversionHelper implements MapXMLConverter.ConversionHelper
    {
        private Type type;

        /**
         * @param type the type of the maps written
         */
        public MetadataConversionHelper(Type type)
        {
            this.type = type;
        }

        /**
         * @param map the map being written
         * @return its keys, members of the type first
         */
        public List getKeys(Map map)
        {
            List keys = new ArrayList();
            List members = type != null ? type.getMembersList() : new ArrayList();
            for (Iterator it = members.iterator(); it.hasNext();) {
                Object member = it.next();
                if (map.containsKey(member)) {
                    keys.add(member);
                }
            }
            for (Iterator it = map.keySet().iterator(); it.hasNext();) {
                Object key = it.next();
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
            return keys;
        }
    }
}
