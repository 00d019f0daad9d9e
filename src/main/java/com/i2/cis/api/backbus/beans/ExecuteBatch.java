/*
 * Serializable bean carrying a configuration name and a flex-field map, with a comparator built
 * once in a static block that registers configurationName as its only ordered field.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;

public class ExecuteBatch implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

    private String _configurationName;
    private java.util.Map _flexFields;

    public final static Comparator FIELD_COMPARATOR;
// ================================================
    static {
        FieldComparator comparator = new FieldComparator();
        // The name matches _configurationName with the underscore prefix dropped.
        comparator.addOrderedField("configurationName");
        FIELD_COMPARATOR = comparator;
    }
// ================================================
    public String getConfigurationName() {
        return (_configurationName);
    }

    public void setConfigurationName( String configurationName )
    {
        // Stored as given; null or empty names are not rejected here.
        _configurationName = configurationName;
    }
// -----------------------------------------------------
    public java.util.Map getFlexFields() {
        return (_flexFields);
    }

	public void setFlexFields(java.util.Map flexFields) {
		_flexFields = flexFields;
	}



} // end class
