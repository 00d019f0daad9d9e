/*
 * Holds one data body and converts it on demand between a typed object, an XML string, a Map, a
 * PropertyArray, a JDOM Element and a W3C DOM Element, caching each form once it has been derived.
 * setup stores the raw input in exactly one of these fields, chosen by its type. Each getter
 * returns its cached form, or else derives it from whichever other form is present, with the Map
 * usually serving as the bridge between XML and objects. Many conversions also fill other caches
 * as a side effect, so later calls in any order reuse them.
 */
package com.i2.cis.backbus;

import com.i2.cis.api.backbus.DataElement;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.util.BugException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.StringUtil;
import com.i2.cis.xml.JDOMUtil;
import com.i2.cis.xml.MapXMLConverter;
import com.i2.logistics.util.propertyarray.PropertyArray;
import com.i2.logistics.util.propertyarray.PropertyArrayBasic;
import com.i2.logistics.util.propertyarray.PropertyArrayBeanAdapter;
import com.i2.logistics.util.propertyarray.PropertyArrayFactory;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.DOMOutputter;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

public class DataElementImpl
        implements DataElement, SourceContextSupplier, PropertyArrayFactory {
    static final long serialVersionUID = 6227040393780936612l;

    private static final LogCategory LOG = new LogCategory(DataElementImpl.class);

    /**
     * Cached forms of the body; null means the form has not been derived yet, or cannot be derived
     * from what is present.
     */
    private Object bodyAsObject;
    private String bodyAsXML;
    private PropertyArray bodyAsPropertyArray;
    private Map bodyAsMap;

    /**
     * Target type for MapObjectConverter when a map becomes an object, and the test applied to an
     * object held inside a PropertyArray.
     */
    private Class dataClass;

    private SourceContext context;

    private Element jdomElement;
    private org.w3c.dom.Element domElement;
    /**
     * The input exactly as passed to setup, returned unchanged by getRawData.
     */
    private Object rawData;

    /**
     * Leaves every field null; call setup to supply a body before the getters can return anything.
     */
    public DataElementImpl() {

    }

    public DataElementImpl(Object rawData, SourceContext context, Class dataClass) {
        setup(rawData, context, dataClass);
    }

    /**
     * Clears every cache first, so one instance can be reused for a new body without stale forms
     * from the previous one.
     */
    public void setup(Object rawData, SourceContext context, Class dataClass) {
        bodyAsObject = null;
        bodyAsXML = null;
        bodyAsPropertyArray = null;
        bodyAsMap = null;
        this.context = null;
        jdomElement = null;
        domElement = null;

        this.dataClass = dataClass;

        this.rawData = rawData;
        if (rawData != null) {
            Class dataType = rawData.getClass();
            // The PropertyArray test comes first, so an object that is both a PropertyArray and a
            // Map is treated as a PropertyArray.
            if (dataType == PropertyArrayBasic.class || rawData instanceof PropertyArray) {
                bodyAsPropertyArray = (PropertyArray)rawData;
            } else if (dataType == String.class) {
                bodyAsXML = (String)rawData;
            } else if (rawData instanceof Map) {
                bodyAsMap = (Map)rawData;
            } else if (rawData instanceof Element) {
                jdomElement = (Element)rawData;
            } else if (rawData instanceof org.w3c.dom.Element) {
                domElement = (org.w3c.dom.Element)rawData;
            } else {
                // Any other type is taken to be the typed body itself.
                bodyAsObject = rawData;
            }
        }
        this.context = context;
    }

    public Object getRawData() {
        return rawData;
    }

    /**
     * Tries the object wrapped by the PropertyArray first; failing that, converts through a Map,
     * caching the Map derived from XML, JDOM or DOM along the way.
     */
    public Object getBodyAsObject() {
        if (bodyAsObject == null) {
            if (bodyAsPropertyArray != null) {
                Object contained = bodyAsPropertyArray.getObject();
                // The wrapped object is used only when it is an instance of dataClass; otherwise
                // the code falls through to the map-based conversions below.
                if (contained != null && dataClass.isInstance(contained)) {
                    bodyAsObject = contained;
                }
            }
            // If only a PropertyArray is present and its content fails the dataClass test, no
            // branch applies and the result stays null.
            if (bodyAsObject == null) {
                if (bodyAsMap != null) {
                    bodyAsObject = MapObjectConverter.convert(bodyAsMap,dataClass);
                } else if (bodyAsXML != null) {
                    bodyAsMap = MapXMLConverter.convert(bodyAsXML);
                    bodyAsObject = MapObjectConverter.convert(bodyAsMap,dataClass);
                } else if (jdomElement != null) {
                    bodyAsMap = MapXMLConverter.convert(jdomElement);
                    bodyAsObject = MapObjectConverter.convert(bodyAsMap,dataClass);
                } else if (domElement != null) {
                    bodyAsMap = MapXMLConverter.convert(domElement);
                    bodyAsObject = MapObjectConverter.convert(bodyAsMap,dataClass);
                }
            }
        }

        return bodyAsObject;
    }

    public String getBodyAsXML() throws OperationException {
        if (bodyAsXML == null) {
            // The JDOM and DOM paths return at once; their helper methods cache bodyAsXML
            // themselves.
            if (jdomElement != null)  {
                return convertJDOMtoString();
            } else if (domElement != null) {
                return convertDOMtoString();
            } else {
                // With no element form, the XML is built from the Map, which getBodyAsMap may
                // itself derive from the object or the PropertyArray.
                Map bodyMap = getBodyAsMap();
                if (bodyMap != null) {
                    bodyAsXML = MapXMLConverter.convert(bodyMap);
                }
            }
        }
        return bodyAsXML;
    }

    /**
     * Always rebuilds the XML from the object through a fresh Map and overwrites the cached XML,
     * so a later getBodyAsXML() returns this writer's output.
     */
    public String getBodyAsXML(MapXMLConverter.XMLWriter writer)  throws OperationException {
        Object source = getBodyAsObject();
        // Throws BugException when no object can be derived, for example on an instance whose
        // setup was never called.
        if (source == null) throw new BugException("DataElementImpl in illegal state.");
        Map bodyMap = MapObjectConverter.convert(source);
        if (bodyMap != null) {
            bodyAsXML = MapXMLConverter.convert(bodyMap, writer);
        }
        return bodyAsXML;
    }

    public String getBodyAsXML(boolean prettyPrint) throws OperationException {
        String xml = getBodyAsXML();
        // Pretty printing changes only the returned string; the cached XML keeps its original
        // layout.
        if (prettyPrint && xml != null) {
            xml = JDOMUtil.prettyPrint(xml);
        }
        return xml;
    }

    /* map representation of body (if convertable)
     *
     * @return map of data.
     */
    public Map getBodyAsMap()  throws OperationException {
        // Source forms are tried in a fixed order: object, XML, JDOM, DOM, then PropertyArray.
        if (bodyAsMap == null) {
            if (bodyAsObject != null) {
                try {
                    bodyAsMap = MapObjectConverter.convert(bodyAsObject);
                } catch (RuntimeException e) {
                    // Logs the object's class, the target type and the failure before rethrowing
                    // the same exception unchanged.
                    LOG.error("MapObjectConverter failed to convert :",bodyAsObject.getClass().getName(),
                            " dataType :", (dataClass != null ? dataClass.getName() : null) , " Exception :",
                            BackBusUtil.getClassName(e)," Msg :",e.getMessage());
                    throw e;
                }
            } else if (bodyAsXML != null) {
                bodyAsMap = MapXMLConverter.convert(bodyAsXML);
            } else if (jdomElement != null) {
                bodyAsMap = MapXMLConverter.convert(jdomElement);
            } else if (domElement != null) {
                bodyAsMap = MapXMLConverter.convert(domElement);
            } else if (bodyAsPropertyArray != null) {
                bodyAsMap = bodyAsPropertyArray.getPropertiesAsMap(true);
            }
        }

        return bodyAsMap;
    }

    /* Source of the data.
     *
     * The SourceContext object gives access to the source of
     * the data, the row number within the source and the input data.
     *
     * @return source information.
     */
    public SourceContext getSourceContext() {
        return context;
    }

    /* create a PropertyArray instance from <code>Object<code>
      *
      * This class provides a method to allow
      * user classes to supply a PropertyArray.
      *
      * @return PropertyArray Object
      */
    public PropertyArray createPropertyArray() {
        return getBodyAsPropertyArray();
    }

    /* PropertyArray representation of body.
     *
     * @return PropertyArray.
    */
    public PropertyArray getBodyAsPropertyArray() {
        // When no PropertyArray is present, a bean adapter is wrapped around the object derived by
        // getBodyAsObject; if no object can be derived, the result stays null.
        if (bodyAsPropertyArray == null) {
            // Called for its side effect of filling bodyAsObject.
            getBodyAsObject();
            if (bodyAsObject != null) {
                bodyAsPropertyArray = new PropertyArrayBeanAdapter(bodyAsObject);
            }
        }
        return bodyAsPropertyArray;
    }

    /* JDOM representation of body (if convertable)
     *
     * @return JDOM Element.
     */
    public Element getBodyAsJDOMElement() throws OperationException {
        if (jdomElement == null) {
            // A DOM body is converted directly; any other body is built from the Map form.
            if (domElement != null)  {
                return convertDOMtoJDOM();
            } else {
                jdomElement = MapXMLConverter.convertToJDOMElement(null, getBodyAsMap() );
                LOG.debug("getBodyAsJDOMElement map :",bodyAsMap);
            }
        }
        return jdomElement;
    }

    /* W3c DOM Element representation of body (if convertable)
     *
     * @return W3C DOM Element.
        */
    public org.w3c.dom.Element getBodyAsDOMElement() throws OperationException {
        // Prefers converting an existing JDOM element; otherwise parses the XML text produced by
        // getBodyAsXML.
        if (domElement == null) {
            if (jdomElement != null)  {
                return convertJDOMtoDOM();
            } else {
                return convertXMLtoDOM();
            }
        }
        return domElement;
    }

    /**
     * Synchronized, with a second null check inside, so concurrent callers parse only once; any
     * parser failure is wrapped in an OperationException.
     */
    private synchronized org.w3c.dom.Element convertXMLtoDOM() throws OperationException {
        if (domElement == null) {
            String xml = getBodyAsXML();
            try {
                domElement = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            } catch (Exception e) {
                throw new OperationException(e);
            }
        }
        return domElement;
    }

    /**
     * Uses the same synchronized second-check pattern; a JDOMException is logged with its stack
     * trace and then wrapped in an OperationException.
     */
    private synchronized org.w3c.dom.Element convertJDOMtoDOM() throws OperationException {
        if (domElement == null) {
            try {
                domElement = new DOMOutputter().output(jdomElement);
            } catch (JDOMException e) {
                LOG.error("JDOMException converting JDOMElement to DOMElement ",e.getMessage(), "\nStack Trace\n",StringUtil.getStackTraceString(e));
                throw new OperationException(e);
            }
        }
        return domElement;
    }

    private synchronized Element convertDOMtoJDOM() throws OperationException {
        if (jdomElement == null) {
            jdomElement = new DOMBuilder().build(domElement);
        }
        return jdomElement;
    }

    /**
     * Serializes by way of JDOM, so the JDOM element is also cached afterwards.
     */
    private synchronized String convertDOMtoString() throws OperationException {
        if (bodyAsXML == null) {
            if (jdomElement == null) {
                jdomElement = convertDOMtoJDOM();
            }
            bodyAsXML = convertJDOMtoString();
        }
        return bodyAsXML;
    }

    /**
     * Writes the JDOM element with XMLOutputter's default format into an in-memory StringWriter.
     */
    private synchronized String convertJDOMtoString() throws OperationException {
        if (bodyAsXML == null) {
            XMLOutputter  outputter = new XMLOutputter();
            StringWriter out = new StringWriter(256);

            try {
                outputter.output(jdomElement, out);
                out.close();
            } catch (IOException e) {
                throw new OperationException(e);
            }

            bodyAsXML = out.toString();
        }
        return bodyAsXML;
    }
}
