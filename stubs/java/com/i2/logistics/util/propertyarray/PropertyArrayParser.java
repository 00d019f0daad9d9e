/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.propertyarray;

import com.i2.logistics.util.Mapping;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * Turns the lines of a delimited text file into PropertyArrays, or into beans of a data class
 * whose members are matched to the columns by name (ignoring case). A field may be wrapped in
 * the quote character; it may then hold the delimiter, and a doubled quote character stands for
 * one. PropertyArrayParserFactory makes the parsers.
 */
public class PropertyArrayParser
{
    private String fieldDelimiter;
    /** The quote character, or 0 for none. */
    private char quoteChar;
    private boolean trimWhitespace;
    private boolean parseEmptyStringAsNull;
    private List dateFormats;
    private List dateTimeFormats;
    private List timeFormats;
    private Mapping columnMapping;
    /** Makes the beans; null when the rows are PropertyArrays. */
    private PropertyArrayBeanAdapter beanFactory;

    /** The column names by position; null until known. */
    private PropertyArraySpecBasic inputSpec;
    private PropertyArraySpecBasic intermediateSpec;
    /** Per column, the position of the bean member it fills; -1 for none. */
    private int[] memberIndexes;

    PropertyArrayParser(String fieldDelimiter, String quoteChar, boolean trimWhitespace,
            boolean parseEmptyStringAsNull, List dateFormats, List dateTimeFormats, List timeFormats,
            SortedMap columnOrder, Mapping columnMapping, Class dataClass)
    {
        this.fieldDelimiter = fieldDelimiter;
        this.quoteChar = (quoteChar == null || quoteChar.length() == 0) ? 0 : quoteChar.charAt(0);
        this.trimWhitespace = trimWhitespace;
        this.parseEmptyStringAsNull = parseEmptyStringAsNull;
        this.dateFormats = dateFormats;
        this.dateTimeFormats = dateTimeFormats;
        this.timeFormats = timeFormats;
        this.columnMapping = columnMapping;
        if (dataClass != null && !PropertyArray.class.isAssignableFrom(dataClass)
                && !Map.class.isAssignableFrom(dataClass)) {
            beanFactory = new PropertyArrayBeanAdapter(dataClass.getName(), dataClass);
        }
        if (columnOrder != null && !columnOrder.isEmpty()) {
            List names = new ArrayList();
            for (Iterator it = columnOrder.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                int position = ((Integer) entry.getKey()).intValue();
                while (names.size() <= position) {
                    names.add(null);
                }
                names.set(position, entry.getValue());
            }
            setColumns(names);
        }
    }

    /** @return the column names by position; null when no column order is known yet */
    public PropertyArraySpec getInputSpec()
    {
        return inputSpec;
    }

    /** @return the names the parsed rows fill (for beans: the members matched); null until known */
    public PropertyArraySpec getIntermediateSpec()
    {
        return intermediateSpec;
    }

    /**
     * Takes the column names from a heading line.
     * @param line the line, without a comment prefix
     */
    public void parseHeadings(String line)
    {
        List names = split(line);
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.get(i);
            names.set(i, name == null ? null : name.trim());
        }
        setColumns(names);
    }

    /**
     * @param line a data line
     * @return a PropertyArray of the columns, or a bean of the data class
     * @throws IllegalArgumentException when a field cannot be converted to its member's type
     */
    public Object parse(String line)
    {
        List fields = split(line);
        int count = Math.min(fields.size(), inputSpec.size());
        if (beanFactory == null) {
            // only the named columns: a column order may leave columns out
            PropertyArrayBasic row = new PropertyArrayBasic(intermediateSpec);
            for (int i = 0, named = 0; i < count; i++) {
                if (inputSpec.getPropertyNames().get(i) != null) {
                    row.setProperty(named++, fields.get(i));
                }
            }
            return row;
        }
        PropertyArrayBeanAdapter bean = beanFactory.newBean();
        Map flexFields = new LinkedHashMap();
        for (int i = 0; i < count; i++) {
            String name = (String) inputSpec.getPropertyNames().get(i);
            Object value = fields.get(i);
            if (memberIndexes[i] < 0) {
                if (name != null && name.length() > 0) {
                    flexFields.put(name, value);
                }
                continue;
            }
            Class type = (Class) bean.getSpec().getPropertyClasses().get(memberIndexes[i]);
            if (value != null && Date.class.isAssignableFrom(type)) {
                value = parseDate((String) value, type);
            }
            try {
                bean.setProperty(memberIndexes[i], value);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Column " + name + ": " + e.getMessage());
            }
        }
        int flexIndex = beanFactory.findPropertyIndex("flexFields");
        if (!flexFields.isEmpty() && flexIndex >= 0
                && Map.class.isAssignableFrom((Class) bean.getSpec().getPropertyClasses().get(flexIndex))) {
            bean.setProperty(flexIndex, flexFields);
        }
        return bean.getObject();
    }

    /** Sets the column names (mapped through the column mapping) and what they fill. */
    private void setColumns(List names)
    {
        inputSpec = new PropertyArraySpecBasic();
        intermediateSpec = new PropertyArraySpecBasic();
        memberIndexes = new int[names.size()];
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.get(i);
            if (name != null && columnMapping != null && columnMapping.getMappedObject(name) != null) {
                name = (String) columnMapping.getMappedObject(name);
            }
            inputSpec.addProperty(name, String.class);
            memberIndexes[i] = (name == null || beanFactory == null) ? -1 : beanFactory.findPropertyIndex(name);
            if (beanFactory == null && name != null) {
                intermediateSpec.addProperty(name, String.class);
            } else if (memberIndexes[i] >= 0) {
                PropertyArraySpec beanSpec = beanFactory.getSpec();
                intermediateSpec.addProperty((String) beanSpec.getPropertyNames().get(memberIndexes[i]),
                    (Class) beanSpec.getPropertyClasses().get(memberIndexes[i]));
            }
        }
    }

    /**
     * Reads a date with the formats configured for its type: times with the time formats,
     * java.sql.Date with the date formats, other dates with the date-time then the date formats.
     * @return the date, or the text itself when no format reads all of it
     */
    private Object parseDate(String text, Class type)
    {
        List formats = new ArrayList();
        if (java.sql.Time.class.isAssignableFrom(type)) {
            addAll(formats, timeFormats);
        } else {
            if (!java.sql.Date.class.isAssignableFrom(type)) {
                addAll(formats, dateTimeFormats);
            }
            addAll(formats, dateFormats);
        }
        for (Iterator it = formats.iterator(); it.hasNext();) {
            SimpleDateFormat format = new SimpleDateFormat((String) it.next());
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return text;
    }

    private static void addAll(List to, List from)
    {
        if (from != null) {
            to.addAll(from);
        }
    }

    /**
     * Splits a line at the delimiter. Unquoted fields are trimmed when trimWhitespace is set;
     * empty fields become null when parseEmptyStringAsNull is set.
     */
    private List split(String line)
    {
        List fields = new ArrayList();
        int i = 0;
        int n = line.length();
        while (true) {
            StringBuffer field = new StringBuffer();
            int start = i;
            if (trimWhitespace) {
                while (start < n && Character.isWhitespace(line.charAt(start))) {
                    start++;
                }
            }
            boolean quoted = quoteChar != 0 && start < n && line.charAt(start) == quoteChar;
            if (quoted) {
                for (i = start + 1; i < n; i++) {
                    char c = line.charAt(i);
                    if (c == quoteChar) {
                        if (i + 1 < n && line.charAt(i + 1) == quoteChar) {
                            i++;
                        } else {
                            i++;
                            break;
                        }
                    }
                    field.append(c);
                }
            }
            int end = line.indexOf(fieldDelimiter, i);
            if (end < 0) {
                end = n;
            }
            String rest = line.substring(i, end);
            String value = quoted ? field.append(rest.trim()).toString()
                : trimWhitespace ? rest.trim() : rest;
            fields.add(parseEmptyStringAsNull && value.length() == 0 ? null : value);
            if (end == n) {
                return fields;
            }
            i = end + fieldDelimiter.length();
        }
    }
}
