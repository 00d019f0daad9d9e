/*
 * Gathers stateless helpers for the back-bus code, sharing only the class-wide logger. One group
 * converts between data shapes: XML elements to indented text, Pair collections to maps,
 * command-line parsers or bean properties, and arbitrary objects to PropertyArray or Map views.
 * Another group maps XSD type names and classes onto MetadataTypes primitives, so that
 * convertParameter can turn strings into typed parameter values. The rest are null-aware
 * comparisons, exception unwrapping, resource release, mask substitution, and formatting of system
 * properties and classpath for diagnostics.
 */
package com.i2.cis.backbus.util;

import com.i2.cis.api.backbus.DataElement;
import com.i2.cis.api.backbus.Releasable;
import com.i2.cis.api.backbus.exceptions.InvalidTypeException;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.backbus.DataElementImpl;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.util.BugException;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.ExceptionUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.Pair;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.logistics.util.MapUtil;
import com.i2.logistics.util.StringHelper;
import com.i2.logistics.util.jdbc.PropertyArraySelector;
import com.i2.logistics.util.propertyarray.PropertyArray;
import com.i2.logistics.util.propertyarray.PropertyArrayBasic;
import com.i2.logistics.util.propertyarray.PropertyArrayBeanAdapter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

public class BackBusUtil {
    private static final LogCategory LOG = new LogCategory(BackBusUtil.class);

    /**
     * Builds a JDOM copy of the W3C DOM element with a new DOMBuilder, so the JDOM-based pretty
     * printer below can also take DOM input.
     */
    public static Element convertDOMtoJDOM(org.w3c.dom.Element element) {
        DOMBuilder builder = new DOMBuilder();
        return builder.build(element);
    }

    public static String prettyPrint(org.w3c.dom.Element element) {
        return prettyPrint(convertDOMtoJDOM(element));
    }

    /**
     * Writes the element with line breaks and indentation, and without an XML declaration, into an
     * in-memory writer. An IOException is rethrown as an unchecked GeneralFailureException, so
     * callers need no checked handling.
     */
    public static String prettyPrint(Element element) {
        XMLOutputter outputter = new XMLOutputter();
        outputter.setNewlines(true);
        outputter.setIndent(true);
        outputter.setOmitDeclaration(true);
        StringWriter out = new StringWriter(256);
        try {
            outputter.output(element, out);
            out.close();
        } catch (IOException e) {
            throw new GeneralFailureException(e);
        }
        return out.toString();
    }

    /**
     * Resolves an XSD type name to its Java class through MetadataTypes. An unknown name is logged
     * and reported as InvalidTypeException instead of returning null; the stack trace is logged
     * only when debug logging is on.
     */
    public static Class convertXSDType(String typeName) throws InvalidTypeException {
        Class result = MetadataTypes.getPrimitiveTypeClass(typeName);
        if (result == null) {
            LOG.error("Type '", typeName, "' is not a valid CIS supported type");
            if (LOG.isDebugEnabled()) {
                LOG.debug("Stack trace\n", StringUtil.getStackTraceString());
            }
            throw new InvalidTypeException(typeName);
        }
        return result;
    }

    /**
     * Adds each Pair to the parser in iteration order, turning both halves into strings with
     * StringHelper. Every element must be a Pair or the cast fails. Unlike the other helpers, this
     * one needs a BackBusUtil instance.
     */
    public CommandLineParser parametersAsCommandLineParser(Collection parameters) {
        CommandLineParser result = new CommandLineParser();
        for (Iterator it = parameters.iterator(); it.hasNext();) {
            Pair entry = (Pair) it.next();
            String key = StringHelper.toString(entry.first());
            String value = StringHelper.toString(entry.second());
            result.addCommand(key, value);
        }
        return result;
    }

    /**
     * Convert a list of Pairs into a case insensitive map
     * 
     * @param parameters
     *            - collection of Pairs, with the key in the first and value in second
     * @return CaseInsensitive Map of parameters
     */
    public static Map parametersAsMap(Collection parameters) {
        // Keys are ordered with String.CASE_INSENSITIVE_ORDER, so they must be non-null Strings.
        // Pairs whose keys differ only by case collapse into one entry holding the later value:
        // ("Mode","a") then ("MODE","b") leaves one key mapped to "b". A null collection yields an
        // empty map.
        Map result = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        if (parameters != null) {
            for (Iterator it = parameters.iterator(); it.hasNext();) {
                Pair entry = (Pair) it.next();
                LOG.debug("Parameter key ", entry.first(), " value ", entry.second());
                result.put(entry.first(), entry.second());
            }
            return result;
        }
        return result;
    }

    /**
     * Tells a key mapped to null apart from an absent key. The containsKey check runs only when
     * get returned null, so a present null value comes back as null and the default applies only
     * when the key is missing.
     */
    public static Object get(Map map, Object key, Object defaultValue) {
        Object result = map.get(key);
        if (result == null && !map.containsKey(key)) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Set a collection of Pair's in a Java Bean.
     * 
     * @param bean
     *            - the bean to set the properties in.
     * @param properties
     *            - a collection of Pairs with the Property Key being in first and value in second.
     */
    public static void setProperties(Object bean, Collection properties) {
        setProperties(new PropertyArrayBeanAdapter(bean), properties);
    }

    /**
     * Builds an index from property name to position once, then sets each Pair by position in
     * collection order. Names the bean does not have are skipped silently, and a repeated name
     * ends with the value of its last Pair.
     */
    public static void setProperties(PropertyArray bean, Collection properties) {
        Map propertyNamesIndex = MapUtil.buildPositionIndexMap(bean.getSpec().getPropertyNames(), null);
        for (Iterator it = properties.iterator(); it.hasNext();) {
            Pair entry = (Pair) it.next();
            Integer index = (Integer) propertyNamesIndex.get(entry.first());
            if (index != null) {
                bean.setProperty(index.intValue(), entry.second());
            }
        }
    }

    /**
     * Copies the properties from source to destination. This is only intended for copying simple values.
     * 
     * @param source
     *            - the bean to copy from
     * @param destination
     *            - the bean to copy to.
     * @return Object - destination object
     */
    public static Object copyObject(Object source, Object destination) {
        // Reads every source property into one map and hands the whole map to the destination
        // adapter. Returning the destination lets callers chain the copy.
        PropertyArrayBeanAdapter bean = new PropertyArrayBeanAdapter(source);
        PropertyArrayBeanAdapter target = new PropertyArrayBeanAdapter(destination);
        Map properties = bean.getPropertiesAsMap();
        target.setProperties(properties);
        return destination;
    }

    /**
     * Tests that a Boolean is true and handles null values.
     * 
     * @param aBoolean
     *            - expression being tested.
     * @return boolean - true only if the Boolean is true. If the Boolean is null result is false
     */
    public static boolean isTrue(Boolean aBoolean) {
        return aBoolean != null ? aBoolean.booleanValue() : false;
    }

    /**
     * Tests that a Boolean is false and handles null values.
     * 
     * @param aBoolean
     *            - expression being tested.
     * @return boolean - true only if the Boolean is false. If the Boolean is null result is false
     */
    public static boolean isFalse(Boolean aBoolean) {
        return aBoolean != null ? !aBoolean.booleanValue() : false;
    }

    /**
     * Handles closing of Writers and hidden IO exceptions
     * 
     * @param aWriter
     *            - Closes a Writer for you, and converts any IOExceptions into GeneralFailureExceptions.
     */
    public static void close(Writer aWriter) {
        try {
            aWriter.close();
        } catch (IOException e) {
            LOG.error("Unexpected IOException closing writer ", e.getMessage());
            throw new GeneralFailureException(e);
        }
    }

    public static PropertyArray asPropertyArray(DataElement dataElement) throws OperationException {
        // A DataElementImpl can hand over its body directly as a PropertyArray. Other DataElement
        // types go through their body object and the generic conversion below.
        if (dataElement.getClass() == DataElementImpl.class || dataElement instanceof DataElementImpl) {
            return ((DataElementImpl) dataElement).getBodyAsPropertyArray();
        } else {
            return asPropertyArray(dataElement.getBodyAsObject());
        }

    }

    /**
     * Wraps any body object as a PropertyArray. Null stays null, an existing PropertyArray is
     * returned as is, a Map is wrapped in PropertyArrayBasic, and any other object is treated as a
     * bean through PropertyArrayBeanAdapter.
     */
    public static PropertyArray asPropertyArray(Object dataObject) {
        if (dataObject == null) {
            return null;
        } else if (dataObject.getClass() == PropertyArrayBasic.class
                || dataObject instanceof PropertyArray) {
            return (PropertyArray) dataObject;
        } else if (dataObject instanceof Map) {
            return new PropertyArrayBasic((Map) dataObject, null);
        } else {
            return new PropertyArrayBeanAdapter(dataObject);
        }
    }

    /**
     * A name that StringUtil.isEmpty reports as empty yields null rather than an error. A name
     * that ClassLoaderUtil cannot load is logged together with the current java.class.path and
     * raised as ResourceNotFoundException.
     */
    public static Class getClass(String classname) {
        Class result;
        if (StringUtil.isEmpty(classname)) {
            result = null;
        } else {
            try {
                result = ClassLoaderUtil.forName(classname, BackBusUtil.class);
            } catch (ClassNotFoundException e) {
                LOG.error("Cannot load class :", classname, " classPath:", System
                        .getProperty("java.class.path"));
                throw new ResourceNotFoundException(classname, BackBusMsgs.classNotFoundExceptionMsg);
            }
        }
        return result;
    }

    /**
     * Handle mistakes like illegal characters being used in a key or name
     * 
     * @return String with only the letter and digit characters of the given string
     */
    public static String toAlphaNumeric(String aString) {
        // Keeps only characters for which Character.isLetterOrDigit is true, and that includes
        // non-ASCII letters and digits. For example, "a-b_1 " becomes "ab1".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < aString.length(); i++) {
            char c = aString.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    public static boolean stringEquals(String s, String t) {
        return equals(s, t);
    }

    /**
     * Null-safe equality. The identity test makes two nulls equal, one null against a value is
     * unequal, and otherwise the first argument's equals method decides.
     */
    public static boolean equals(Object s, Object t) {
        boolean result;
        if (s == t) {
            result = true;
        } else if (s == null || t == null) {
            result = false;
        } else {
            result = s.equals(t);
        }
        return result;
    }

    /**
     * Compares two strings, ignoring extra whitespace. Two words are different if they have any different characters.<br>
     * "word" is not equal to "wordTwo"<br>
     * "word1 word2" is not equal to "word2 word1"<br>
     * "word1  word2" is equal to "word1 word2"
     * 
     * @param s
     *            the first string
     * @param t
     *            the second string
     * @return true if the strings are equal, ignoring extra whitespace and false if the strings are different
     */
    public static boolean stringEqualsIgnoreWhitespace(String s, String t) {
        boolean result;
        if (s == t) {
            result = true;
        } else if (s == null || t == null) {
            result = false;
        } else {
            // StringTokenizer with its default delimiters splits on space, tab, newline, carriage
            // return and form feed, and produces no empty tokens. Leading, trailing and repeated
            // whitespace therefore vanish: " a  b " and "a b" both give [a, b], and an empty
            // string equals a whitespace-only one.
            List tokens1 = new ArrayList();
            List tokens2 = new ArrayList();
            for (StringTokenizer st1 = new StringTokenizer(s); st1.hasMoreTokens();) {
                tokens1.add(st1.nextToken());
            }
            for (StringTokenizer st2 = new StringTokenizer(t); st2.hasMoreTokens();) {
                tokens2.add(st2.nextToken());
            }
            result = tokens1.equals(tokens2);
        }
        return result;
    }

    /**
     * Attempts release on every element even when some fail. It remembers only the first
     * RuntimeException and rethrows it after the loop, so later failures are dropped. Null
     * elements pass through because release ignores them.
     */
    public static void releaseCollection(Collection collection) throws RuntimeException {
        RuntimeException exception = null;
        for (Iterator it = collection.iterator(); it.hasNext();) {
            try {
                release(it.next());
            } catch (RuntimeException e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Replaces each ${name} in the mask with the string form of parameters.get(name), scanning
     * left to right and cutting the consumed part off remainingString. For "a${x}b" with x mapped
     * to 1: "a" is appended, the rest becomes "x}b", the name x ends at index 1, "1" is appended,
     * and the tail "b" is copied, giving "a1b".
     */
    public static String substituteParameters(String maskString, Map parameters) {
        StringBuffer result = new StringBuffer(maskString.length());
        String remainingString = maskString;
        while (remainingString.length() > 0) {
            final String maskPrefix = "${";
            int maskIndex = remainingString.indexOf(maskPrefix);
            if (maskIndex == -1) {
                result.append(remainingString);
                break;
            }
            result.append(remainingString.substring(0, maskIndex));
            // The remainder now starts just after the ${, so the name runs up to the first closing
            // brace. Everything in between, including another ${, becomes part of the name.
            remainingString = remainingString.substring(maskIndex + maskPrefix.length());
            int closingIndex = remainingString.indexOf('}');
            // An unclosed placeholder aborts the whole substitution with IllegalArgumentException,
            // and so does a name whose value is null or missing. No partly substituted text is
            // returned.
            if (closingIndex == -1) {
                LOG.error("Invalid mask '" + maskString + "' missing closing '}'");
                throw new IllegalArgumentException("Missing closing '}'");
            }
            String parameterName = remainingString.substring(0, closingIndex);
            Object parameterObject = parameters.get(parameterName);
            if (parameterObject == null) {
                LOG.error("Missing parameter '", parameterName, "'");
                throw new IllegalArgumentException("Missing parameter '" + parameterName + "'");
            }
            result.append(parameterObject);
            remainingString = remainingString.substring(closingIndex + 1);
        }
        return result.toString();
    }

    /**
     * Given a collection, create a map of the values indexed by Integers starting at 0 and incrementing by 1 for each
     * entry in the Collection.
     */
    public static SortedMap asIntegerIndex(Collection args) {
        return asIntegerIndex(args, 0);
    }

    /**
     * Keys count up from start in iteration order, so ["a", "b"] with start 5 becomes {5=a, 6=b}.
     * The TreeMap keeps the keys in numeric order.
     */
    public static SortedMap asIntegerIndex(Collection args, int start) {
        int index = start;
        SortedMap result = new TreeMap();
        for (Iterator it = args.iterator(); it.hasNext();) {
            Object value = it.next();
            Integer key = new Integer(index++);
            result.put(key, value);
        }
        return result;
    }

    /**
     * Copies the system properties at call time into a TreeMap. Later property changes do not show
     * in the result, and iteration follows natural key order.
     */
    public static SortedMap getSortedProperties() {
        SortedMap result = new TreeMap();
        result.putAll(System.getProperties());
        return result;
    }

    /**
     * Splits java.class.path on path.separator, falling back to ';' if that property is unset.
     * StringTokenizer skips empty entries between adjacent separators, and a missing class path
     * gives an empty list.
     */
    public static List getClasspath() {
        List result = new LinkedList();
        String classpath = System.getProperty("java.class.path");
        if (classpath != null) {
            String delim = System.getProperty("path.separator", ";");
            StringTokenizer st = new StringTokenizer(classpath, delim);
            while (st.hasMoreTokens()) {
                String element = st.nextToken();
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Renders the sorted system properties as key=value lines, followed by one line per class path
     * entry. Both writers are flushed before the buffer is read, so no text stays behind in the
     * PrintWriter.
     */
    public static String formatSystemInfo() {
        StringWriter out = new StringWriter(200);
        PrintWriter printOut = new PrintWriter(out);
        printOut.println("System Properties");
        SortedMap sortedProperties = getSortedProperties();
        for (Iterator it = sortedProperties.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            printOut.println(entry.getKey() + "=" + entry.getValue());
        }
        printOut.println("Classpath");
        for (Iterator it = getClasspath().iterator(); it.hasNext();) {
            String element = (String) it.next();
            printOut.println("Classpath entry :" + element);
        }
        printOut.flush();
        out.flush();
        return out.toString();
    }

    public static String getClassName(Object object) {
        return getClassName(object.getClass());
    }

    /**
     * Strips the package by cutting after the last dot. "java.util.HashMap" gives "HashMap", a
     * nested class keeps its $ suffix, and a class in the default package is returned whole.
     */
    public static String getClassName(Class theClass) {
        String result;
        String className = theClass.getName();
        int packageDelimIndex = className.lastIndexOf(".");
        if (packageDelimIndex != -1) {
            result = className.substring(packageDelimIndex + 1);
        } else {
            result = className;
        }
        return result;
    }

    /**
     * Only Releasable objects and PropertyArraySelector query iterators are released. Null and any
     * other object are ignored without error, which lets releaseCollection pass elements through
     * unchecked.
     */
    public static void release(Object o) {
        if (o != null) {
            if (o instanceof Releasable) {
                ((Releasable) o).release();
            } else if (o instanceof PropertyArraySelector.QueryIterator) {
                ((PropertyArraySelector.QueryIterator) o).release();
            }
        }
    }

    /**
     * Prefers an OperationException found by ExceptionUtil.unwrap. If that finds none, the root
     * itself is returned when it is an OperationException, and null otherwise.
     */
    public static OperationException unwrapOperationException(Exception root) {
        OperationException result = (OperationException) ExceptionUtil.unwrap(root, OperationException.class);
        if (result != null) {
            return result;
        }
        if (root instanceof OperationException) {
            return (OperationException) root;
        } else {
            return null;
        }
    }

    public static Exception unwrap(Exception e) {
        return ExceptionUtil.unwrap(e);
    }

    public static Exception unwrap(Exception e, Class target) {
        return ExceptionUtil.unwrap(e, target);
    }

    /**
     * Maps and null are returned unchanged. Any other object becomes a new HashMap of its bean
     * properties, leaving out flexFields, class, hashCode and every property whose name ends in
     * AsList or AsArray. Property names are cast to String.
     */
    public static Map asMap(Object aBean) {
        Map result;
        if (aBean != null && !(aBean instanceof Map)) {
            PropertyArrayBeanAdapter adapter = new PropertyArrayBeanAdapter(aBean);
            Map properties = adapter.getPropertiesAsMap();
            result = new HashMap();
            for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                if (!key.equals("flexFields") && !key.equals("class") && !key.equals("hashCode")
                        && !key.endsWith("AsList") && !key.endsWith("AsArray")) {
                    result.put(key, properties.get(key));
                }
            }
        } else {
            result = (Map) aBean;
        }
        return result;

    }

    /**
     * Compares the class by identity against each primitive type's getClassForType in a fixed
     * order and returns the first match. It returns null when the class matches none of these
     * eight types.
     */
    private static MetadataTypes.PrimitiveType convertPrimitive(Class clazz) {
        if (clazz == MetadataTypes.PrimitiveType.STRING.getClassForType()) {
            return MetadataTypes.PrimitiveType.STRING;
        } else if (clazz == MetadataTypes.PrimitiveType.CHARACTER.getClassForType()) {
            return MetadataTypes.PrimitiveType.CHARACTER;
        } else if (clazz == MetadataTypes.PrimitiveType.BOOLEAN.getClassForType()) {
            return MetadataTypes.PrimitiveType.BOOLEAN;
        } else if (clazz == MetadataTypes.PrimitiveType.INTEGER.getClassForType()) {
            return MetadataTypes.PrimitiveType.INTEGER;
        } else if (clazz == MetadataTypes.PrimitiveType.DECIMAL.getClassForType()) {
            return MetadataTypes.PrimitiveType.DECIMAL;
        } else if (clazz == MetadataTypes.PrimitiveType.DATE.getClassForType()) {
            return MetadataTypes.PrimitiveType.DATE;
        } else if (clazz == MetadataTypes.PrimitiveType.TIME.getClassForType()) {
            return MetadataTypes.PrimitiveType.TIME;
        } else if (clazz == MetadataTypes.PrimitiveType.DATE_TIME.getClassForType()) {
            return MetadataTypes.PrimitiveType.DATE_TIME;
        } else {
            return null;
        }
    }

    /**
     * Returns a value for paramClass. A value already of that class passes through, and null or
     * String values are converted by primitive type. A Map is converted with MapObjectConverter
     * when convertRemoteData is set. Any other value either fails or, without convertRemoteData,
     * is returned unconverted.
     */
    public static Object convertParameter(String paramName, Object paramValue, Class paramClass,
            boolean convertRemoteData) {
        Object valueObject = null;
        if (paramValue != null && paramClass.isInstance(paramValue)) {
            valueObject = paramValue;
        } else if (paramValue == null || paramValue.getClass() == String.class) {
            String paramString = (String) paramValue;
            MetadataTypes.PrimitiveType paramType = convertPrimitive(paramClass);
            Class classForType;
            // For a class with no primitive type, only a null value can be mapped, and it maps to
            // null. A real string for such a class is a configuration error.
            if (paramType == null) {
                if (paramString == null) {
                    return null;
                }
                LOG.error("Cannot convert String parameter ", paramName, " to defined Parameter type ",
                        paramClass.getName());
                throw new SystemConfigurationException("Cannot convert String parameter " + paramName
                        + " to defined Parameter type " + paramClass.getName());
            } else if (paramString == null) {
                if (paramType == MetadataTypes.PrimitiveType.STRING) {
                    return "";
                }
                return null;
            } else if (paramType == MetadataTypes.PrimitiveType.STRING
                    || paramType == MetadataTypes.PrimitiveType.CHARACTER) {
                classForType = null;
            } else {
                paramString = paramString.trim();
                classForType = null;
            }

            // Only "1" is rewritten to "true" here. Any other text, including "0", goes on to
            // Boolean unchanged.
            if (paramType == MetadataTypes.PrimitiveType.BOOLEAN) {
                if (paramString.equals("1")) {
                    paramString = "true";
                }
                classForType = Boolean.class;
            }
            // A CHARACTER value must hold at most one character. More than one raises
            // BugException, an empty string gives null, and "x" gives the Character x.
            if (paramType == MetadataTypes.PrimitiveType.CHARACTER) {
                if (paramString.length() > 1) {
                    throw new BugException("Invalid data. String does not map to Character: " + paramString);
                }
                if (paramString.length() == 0) {
                    valueObject = null;
                } else {
                    valueObject = new Character(paramString.charAt(0));
                }
            } else {
                // Every other type is built by ReflectionUtil.newInstance from its class and the
                // single string argument.
                if (classForType == null)
                    classForType = paramType.getClassForType();
                valueObject = ReflectionUtil
                        .newInstance(classForType, new Object[] { paramString });
            }
        } else if (convertRemoteData) {
            // A value of the wrong class is converted only when it is a Map, which
            // MapObjectConverter turns into paramClass. Any other type raises
            // SystemConfigurationException.
            if (paramValue instanceof Map) {
                valueObject = MapObjectConverter.convert((Map) paramValue, paramClass);
            } else {
                LOG.error("Cannot convert parameter ", paramName, " from ", paramValue.getClass().getName(),
                        " to defined Parameter type ", paramClass.getName());
                throw new SystemConfigurationException("Cannot convert parameter " + paramName + " from "
                        + paramValue.getClass().getName() + " to defined Parameter type " + paramClass.getName());
            }
        } else {
            // Without convertRemoteData, a value of another class is returned as is, so the result
            // may not be an instance of paramClass.
            valueObject = paramValue;
        }
        return valueObject;
    }

    /**
     * Returns the shared Boolean constants rather than new objects, so results can be compared by
     * identity.
     */
    public static Boolean toBoolean(boolean aValue) {
        return aValue ? Boolean.TRUE : Boolean.FALSE;
    }

}
