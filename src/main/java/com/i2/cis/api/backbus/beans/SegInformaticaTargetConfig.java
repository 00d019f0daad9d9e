package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Representation of <SegInformaticaTargetConfig>.
 * <p>
 * This class is NOT thread-safe.
 */
public class SegInformaticaTargetConfig implements Serializable {

    /**
     * Members are stored under this prefix; the names given to FIELD_COMPARATOR leave it off, so
     * "quoteChar" stands for _quoteChar.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /**
     * Character to delimit the fields for a flat file object
     */
    private String _fieldDelimiter;

    /**
     * Character to enclose fields for a flat file object
     */
    private String _quoteChar;

    /**
     * Indicate whether to remove the leading and trailing whitespace
     * characters from the string.
     */
    private Boolean _trimWhitespace;

    /**
     * Indicate whether the load or extract will consider the first row of the
     * data as a header.
     */
    private Boolean _parseHeadings;

    /**
     * Flex fields
     */
    private Map _flexFields;

    /**
     * Field names are added in declaration order; _flexFields is not registered.
     */
    public static final java.util.Comparator FIELD_COMPARATOR;
    static {
        FieldComparator fc = new FieldComparator();
        fc.addOrderedField("fieldDelimiter");
        fc.addOrderedField("quoteChar");
        fc.addOrderedField("trimWhitespace");
        fc.addOrderedField("parseHeadings");
        FIELD_COMPARATOR = fc;
    }

    /**
     * Character to delimit the fields for a flat file object
     */
    public String getFieldDelimiter() {
        // Held as a String, not a char, with no length check, so empty or multi-character values
        // are stored as given.
        return _fieldDelimiter;
    }

    /**
     * Character to delimit the fields for a flat file object
     */
    public void setFieldDelimiter(String fieldDelimiter) {
        _fieldDelimiter = fieldDelimiter;
    }

    /**
     * Character to enclose fields for a flat file object
     */
    public String getQuoteChar() {
        return _quoteChar;
    }

    /**
     * Character to enclose fields for a flat file object
     */
    public void setQuoteChar(String quoteChar) {
        _quoteChar = quoteChar;
    }

    /**
     * Indicate whether to remove the leading and trailing whitespace
     * characters from the string.
     */
    public Boolean getTrimWhitespace() {
        // Boxed, so null (unset) is distinct from false; unboxing null throws
        // NullPointerException.
        return _trimWhitespace;
    }

    /**
     * Indicate whether to remove the leading and trailing whitespace
     * characters from the string.
     */
    public void setTrimWhitespace(Boolean trimWhitespace) {
        _trimWhitespace = trimWhitespace;
    }

    /**
     * Indicate whether the load or extract will consider the first row of the
     * data as a header.
     */
    public Boolean getParseHeadings() {
        return _parseHeadings;
    }

    /**
     * Indicate whether the load or extract will consider the first row of the
     * data as a header.
     */
    public void setParseHeadings(Boolean parseHeadings) {
        _parseHeadings = parseHeadings;
    }

    /**
     * Returns the map itself, so callers share it with this bean.
     */
    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }
}
