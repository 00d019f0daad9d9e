/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.propertyarray;

import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.logistics.util.Mapping;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.jdom.Element;

/**
 * Makes PropertyArrayParsers. It holds the parse settings for all files (field delimiter, default
 * ","; quote character, default '"'; trimming; empty strings as null; date, date-time and time
 * formats), settings per file that override them where set, and the column order of each
 * resource. A configuration file gives the settings per file as elements such as
 * <pre>
 *   &lt;File name="Orders" fieldDelimiter=";" quoteChar="'" trimWhitespace="true"
 *         parseEmptyStringAsNull="true" dateFormat="dd.MM.yyyy" dateTimeFormat="..." timeFormat="..."&gt;
 *     &lt;InputFields&gt; &lt;Field name="id" sequenceNum="0"/&gt; ... &lt;/InputFields&gt;
 *   &lt;/File&gt;
 * </pre>
 * every attribute and the InputFields being optional; a Field without sequenceNum takes its
 * position among the fields.
 */
public class PropertyArrayParserFactory
{
    private String fieldDelimiter = ",";
    private String quoteChar = "\"";
    private boolean trimWhitespace = false;
    private boolean parseEmptyStringAsNull = false;
    private List dateFormats;
    private List dateTimeFormats;
    private List timeFormats;
    /** key to FileSettings */
    private Map fileSettings = new HashMap();
    /** resource ID to SortedMap of Integer position to column name */
    private Map columnOrders = new HashMap();

    /** @param quoteChar the quote character; "" for none, null leaves it unchanged */
    public void setQuoteChar(String quoteChar)
    {
        if (quoteChar != null) {
            this.quoteChar = quoteChar;
        }
    }

    /** @return the quote character */
    public String getQuoteChar()
    {
        return quoteChar;
    }

    /** @param fieldDelimiter the delimiter ("\t" for a tab); null or "" leaves it unchanged */
    public void setFieldDelimiter(String fieldDelimiter)
    {
        if (!StringUtil.isEmpty(fieldDelimiter)) {
            this.fieldDelimiter = fieldDelimiter.equals("\\t") ? "\t" : fieldDelimiter;
        }
    }

    /** @return the field delimiter */
    public String getFieldDelimiter()
    {
        return fieldDelimiter;
    }

    /** @param parseEmptyStringAsNull true reads empty fields as null */
    public void setParseEmptyStringAsNull(boolean parseEmptyStringAsNull)
    {
        this.parseEmptyStringAsNull = parseEmptyStringAsNull;
    }

    /** @return whether empty fields are read as null */
    public boolean getParseEmptyStringAsNull()
    {
        return parseEmptyStringAsNull;
    }

    /** @param trimWhitespace true trims the unquoted fields */
    public void setTrimWhitespace(boolean trimWhitespace)
    {
        this.trimWhitespace = trimWhitespace;
    }

    /** @return whether unquoted fields are trimmed */
    public boolean getTrimWhitespace()
    {
        return trimWhitespace;
    }

    /** @param dateFormats SimpleDateFormat patterns of dates, tried in order; may be null */
    public void setDateFormats(List dateFormats)
    {
        this.dateFormats = dateFormats;
    }

    /** @return the date patterns */
    public List getDateFormats()
    {
        return dateFormats;
    }

    /** @param dateTimeFormats SimpleDateFormat patterns of date-times, tried in order; may be null */
    public void setDateTimeFormats(List dateTimeFormats)
    {
        this.dateTimeFormats = dateTimeFormats;
    }

    /** @return the date-time patterns */
    public List getDateTimeFormats()
    {
        return dateTimeFormats;
    }

    /** @param timeFormats SimpleDateFormat patterns of times, tried in order; may be null */
    public void setTimeFormats(List timeFormats)
    {
        this.timeFormats = timeFormats;
    }

    /** @return the time patterns */
    public List getTimeFormats()
    {
        return timeFormats;
    }

    /**
     * @param key a file name or resource ID
     * @param create true makes empty settings (all taken from this factory) when there are none
     * @return the settings of the key; null when there are none and create is false
     */
    public FileSettings getFileSettings(String key, boolean create)
    {
        FileSettings result = (FileSettings) fileSettings.get(key);
        if (result == null && create) {
            result = new FileSettings();
            fileSettings.put(key, result);
        }
        return result;
    }

    /** @return the settings of the key, made when there are none */
    public FileSettings getFileSettings(String key)
    {
        return getFileSettings(key, true);
    }

    /** Gives the key these settings (the same object, shared with other keys). */
    public void setFileSettings(String key, FileSettings settings)
    {
        fileSettings.put(key, settings);
    }

    /**
     * @return Integer position to column name for the resource, set here or by its file
     *         settings; null when none is known
     */
    public SortedMap getColumnOrder(String resourceId)
    {
        SortedMap result = (SortedMap) columnOrders.get(resourceId);
        FileSettings settings = getFileSettings(resourceId, false);
        return (result == null && settings != null) ? settings.columnOrder : result;
    }

    /** @param columnOrder Integer position (from 0) to column name */
    public void setColumnOrder(String resourceId, SortedMap columnOrder)
    {
        columnOrders.put(resourceId, columnOrder);
    }

    /**
     * Reads the settings per file from the root's children of the given name (see the class
     * comment), each under its name attribute.
     */
    public void configFromXML(Element root, String fileElementName)
    {
        for (Iterator it = root.getChildren(fileElementName).iterator(); it.hasNext();) {
            Element file = (Element) it.next();
            FileSettings settings = getFileSettings(file.getAttributeValue("name"));
            String delimiter = file.getAttributeValue("fieldDelimiter");
            settings.fieldDelimiter = "\\t".equals(delimiter) ? "\t" : delimiter;
            settings.quoteChar = file.getAttributeValue("quoteChar");
            settings.trimWhitespace = booleanAttribute(file, "trimWhitespace");
            settings.parseEmptyStringAsNull = booleanAttribute(file, "parseEmptyStringAsNull");
            settings.setDateFormats(listAttribute(file, "dateFormat"), listAttribute(file, "dateTimeFormat"),
                listAttribute(file, "timeFormat"));
            Element inputFields = file.getChild("InputFields");
            if (inputFields != null) {
                settings.columnOrder = new TreeMap();
                List fields = inputFields.getChildren("Field");
                for (int i = 0; i < fields.size(); i++) {
                    Element field = (Element) fields.get(i);
                    String sequence = field.getAttributeValue("sequenceNum");
                    try {
                        settings.columnOrder.put(
                            StringUtil.isEmpty(sequence) ? new Integer(i) : new Integer(sequence.trim()),
                            field.getAttributeValue("name"));
                    } catch (NumberFormatException e) {
                        throw new SystemConfigurationException("Bad sequenceNum '" + sequence + "' of field "
                            + field.getAttributeValue("name") + " in File " + file.getAttributeValue("name"));
                    }
                }
            }
        }
    }

    /**
     * Makes a parser.
     * @param resourceId the resource whose column order is used (if none is known, the parser
     *        takes the headings)
     * @param fileSettingsKey the key of the settings per file to use, where there are any
     * @param columnMapping maps the column names to member names; may be null
     * @param dataClass the class of the beans to make; null (or a PropertyArray or Map class)
     *        makes PropertyArrays
     * @return the parser
     */
    public PropertyArrayParser createParser(String resourceId, String fileSettingsKey, Mapping columnMapping,
            Class dataClass)
    {
        FileSettings settings = getFileSettings(fileSettingsKey, false);
        if (settings == null) {
            settings = new FileSettings();
        }
        SortedMap columnOrder = getColumnOrder(resourceId);
        return new PropertyArrayParser(
            settings.fieldDelimiter != null ? settings.fieldDelimiter : fieldDelimiter,
            settings.quoteChar != null ? settings.quoteChar : quoteChar,
            settings.trimWhitespace != null ? settings.trimWhitespace.booleanValue() : trimWhitespace,
            settings.parseEmptyStringAsNull != null ? settings.parseEmptyStringAsNull.booleanValue()
                : parseEmptyStringAsNull,
            settings.dateFormats != null ? settings.dateFormats : dateFormats,
            settings.dateTimeFormats != null ? settings.dateTimeFormats : dateTimeFormats,
            settings.timeFormats != null ? settings.timeFormats : timeFormats,
            columnOrder != null ? columnOrder : settings.columnOrder, columnMapping, dataClass);
    }

    private static Boolean booleanAttribute(Element element, String name)
    {
        String value = element.getAttributeValue(name);
        return StringUtil.isEmpty(value) ? null : Boolean.valueOf(value.trim());
    }

    private static List listAttribute(Element element, String name)
    {
        String value = element.getAttributeValue(name);
        return StringUtil.isEmpty(value) ? null : Collections.singletonList(value);
    }

    /**
     * The settings of one file; each one that is null is taken from the factory.
     */
    public static class FileSettings
    {
        String fieldDelimiter;
        String quoteChar;
        Boolean trimWhitespace;
        Boolean parseEmptyStringAsNull;
        List dateFormats;
        List dateTimeFormats;
        List timeFormats;
        SortedMap columnOrder;

        /** Sets the date, date-time and time patterns; a null list takes the factory's. */
        public void setDateFormats(List dateFormats, List dateTimeFormats, List timeFormats)
        {
            this.dateFormats = dateFormats;
            this.dateTimeFormats = dateTimeFormats;
            this.timeFormats = timeFormats;
        }
    }
}
