/*
 * Serializable bean holding one data transfer name plus a map of flex fields, with a shared
 * comparator set up once in a static block with a single ordered field name.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;

public class DataTransferCommand implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

    private String _dataTransferName;
    private java.util.Map _flexFields;

    /**
     * Final but assigned only in the static block below, so it is set during class initialization,
     * before any code can read it.
     */
    public final static Comparator FIELD_COMPARATOR;
// ================================================
    static {
        FieldComparator comparator = new FieldComparator();
        // The name is given without the underscore held in __CIS_MEMBER_PREFIX, matching
        // _dataTransferName.
        comparator.addOrderedField("dataTransferName");
        FIELD_COMPARATOR = comparator;
    }
// ================================================
    public String getDataTransferName() {
        return (_dataTransferName);
    }

    public void setDataTransferName( String dataTransferName )
    {
        _dataTransferName = dataTransferName;
    }
// -----------------------------------------------------
    public java.util.Map getFlexFields() {
        return (_flexFields);
    }

	public void setFlexFields(java.util.Map flexFields) {
		_flexFields = flexFields;
	}



} // end class
