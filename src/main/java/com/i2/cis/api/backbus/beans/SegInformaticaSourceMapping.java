/*
 * Serializable bean tying an ID string, a source name and a source resource ID to a nested
 * source-config object and a flex-field map. The comparator registers the three strings, then
 * config, in declaration order.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;

public class SegInformaticaSourceMapping implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

	private String _informaticaID;
	private String _sourceName;
	private String _sourceResourceID;
	/**
	 * Held by reference: getConfig returns the same object that was set, so changes to it show
	 * through this mapping.
	 */
	private SegInformaticaSourceConfig _config;
	private java.util.Map _flexFields;

	public final static Comparator FIELD_COMPARATOR;

// ================================================
	static {
		FieldComparator comparator = new FieldComparator();
		comparator.addOrderedField("informaticaID");
		comparator.addOrderedField("sourceName");
		comparator.addOrderedField("sourceResourceID");
		// config comes last among the ordered names, after the three string fields.
		comparator.addOrderedField("config");
		FIELD_COMPARATOR = comparator;
	}

    public String getInformaticaID() {
        return (_informaticaID);
    }

    public void setInformaticaID( String informaticaID )
    {
        _informaticaID = informaticaID;
    }

// ================================================
    public String getSourceName() {
        return (_sourceName);
    }

    public void setSourceName( String sourceName )
    {
        _sourceName = sourceName;
    }

// ================================================
    public String getSourceResourceID() {
        return (_sourceResourceID);
    }

    public void setSourceResourceID( String sourceResourceID )
    {
        _sourceResourceID = sourceResourceID;
    }

// ================================================
    public SegInformaticaSourceConfig getConfig() {
        return _config;
    }

    public void setConfig(SegInformaticaSourceConfig config)
    {
        _config = config;
    }

// -----------------------------------------------------
    public java.util.Map getFlexFields() {
        // Returns the stored map itself, which is null until setFlexFields is called.
        return (_flexFields);
    }

	public void setFlexFields(java.util.Map flexFields) {
		_flexFields = flexFields;
	}



} // end class
