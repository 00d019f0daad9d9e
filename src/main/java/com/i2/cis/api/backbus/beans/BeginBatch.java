/*
 * Serializable bean that carries only a map of flex fields, with a comparator constant created
 * without any ordered field names.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;

public class BeginBatch implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

    private java.util.Map _flexFields;

    public final static Comparator FIELD_COMPARATOR = new FieldComparator();
    // -----------------------------------------------------
    public java.util.Map getFlexFields() {
        return (_flexFields);
    }

	public void setFlexFields(java.util.Map flexFields) {
		// Keeps the caller's map by reference, so later edits by the caller show here; passing
		// null clears it.
		_flexFields = flexFields;
	}



} // end class
