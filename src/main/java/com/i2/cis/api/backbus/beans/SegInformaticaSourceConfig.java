/*
 * Serializable bean holding seven settings: a field delimiter and a quote character as strings,
 * Boolean flags for trimming whitespace and writing headings, date, date-time and time format
 * strings, and a flex-field map. Nothing here parses or applies these values; each getter returns
 * exactly what its setter stored.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;

public class SegInformaticaSourceConfig implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

	private String _fieldDelimiter;
	/**
	 * A String rather than a char, so it may be empty, null or longer than one character; nothing
	 * here checks its length.
	 */
	private String _quoteChar;
	/**
	 * Boolean objects give three states: TRUE, FALSE, and null when unset. Unboxing an unset value
	 * to boolean throws NullPointerException.
	 */
	private java.lang.Boolean _trimWhitespace;
	private java.lang.Boolean _writeHeadings;
	/**
	 * The three format strings are kept as plain text and are not compiled or validated when set.
	 */
	private String _dateFormat;
	private String _dateTimeFormat;
	private String _timeFormat;
	private java.util.Map _flexFields;

	public final static Comparator FIELD_COMPARATOR;
// ================================================
	static {
		FieldComparator comparator = new FieldComparator();
		// Registers all seven setting names in declaration order; the flex-field map is left out.
		comparator.addOrderedField("fieldDelimiter");
		comparator.addOrderedField("quoteChar");
		comparator.addOrderedField("trimWhitespace");
		comparator.addOrderedField("writeHeadings");
		comparator.addOrderedField("dateFormat");
		comparator.addOrderedField("dateTimeFormat");
		comparator.addOrderedField("timeFormat");
		FIELD_COMPARATOR = comparator;
	}

// ================================================
    public String getFieldDelimiter() {
        return (_fieldDelimiter);
    }

    public void setFieldDelimiter( String fieldDelimiter ) {
        _fieldDelimiter = fieldDelimiter;
    }
// ================================================
    public String getQuoteChar() {
        return (_quoteChar);
    }

    public void setQuoteChar( String quoteChar ) {
        _quoteChar = quoteChar;
    }
// ================================================
    public java.lang.Boolean getTrimWhitespace() {
        // Returns null, not false, when setTrimWhitespace was never called.
        return (_trimWhitespace);
    }

    public void setTrimWhitespace(java.lang.Boolean trimWhitespace)    {
        _trimWhitespace = trimWhitespace;
    }
// ================================================
    public java.lang.Boolean getWriteHeadings() {
        return (_writeHeadings);
    }

    public void setWriteHeadings(java.lang.Boolean writeHeadings)    {
        _writeHeadings = writeHeadings;
    }
// ================================================
    public String getDateFormat() {
        return (_dateFormat);
    }

    public void setDateFormat( String dateFormat ) {
        _dateFormat = dateFormat;
    }
// ================================================
    public String getDateTimeFormat() {
        return (_dateTimeFormat);
    }

    public void setDateTimeFormat( String dateTimeFormat ) {
        _dateTimeFormat = dateTimeFormat;
    }
// ================================================
    public String getTimeFormat() {
        return (_timeFormat);
    }

    public void setTimeFormat( String timeFormat ) {
        _timeFormat = timeFormat;
    }
// -----------------------------------------------------
    public java.util.Map getFlexFields() {
        return (_flexFields);
    }

	public void setFlexFields(java.util.Map flexFields) {
		_flexFields = flexFields;
	}



} // end class
