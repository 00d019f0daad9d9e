/*
 * Serializable bean for one entry of DynamicDataTransfer's step array, made of four strings (name,
 * source and target resource IDs, and a target) plus a flex-field map. Its comparator registers
 * the four string names in declaration order and leaves out the map.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;

public class DynamicStep implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

    private String _name;
    private String _sourceResourceID;
    private String _targetResourceID;
    /**
     * Kept apart from _targetResourceID; the two setters store independent values, and neither is
     * derived from the other.
     */
    private String _target;
    private java.util.Map _flexFields;

    public final static Comparator FIELD_COMPARATOR;
// ================================================
    static {
        FieldComparator comparator = new FieldComparator();
        comparator.addOrderedField("name");
        comparator.addOrderedField("sourceResourceID");
        comparator.addOrderedField("targetResourceID");
        comparator.addOrderedField("target");
        FIELD_COMPARATOR = comparator;
    }
// ================================================
	public String getName()
	{
		return (_name);
	}

	public void setName(String name)
	{
		_name = name;
	}

// ================================================
	public String getSourceResourceID()
	{
		return (_sourceResourceID);
	}

	public void setSourceResourceID(String sourceResourceID)
	{
		_sourceResourceID = sourceResourceID;
	}

// ================================================
	public String getTargetResourceID()
	{
		return (_targetResourceID);
	}

	public void setTargetResourceID(String targetResourceID)
	{
		_targetResourceID = targetResourceID;
	}

// ================================================
	public String getTarget()
	{
		return (_target);
	}

	public void setTarget(String target)
	{
		_target = target;
	}

// -----------------------------------------------------
    public java.util.Map getFlexFields() {
        // Returns the stored map reference, so changes made through it show in this bean; the
        // value is null until setFlexFields is called.
        return (_flexFields);
    }

	public void setFlexFields(java.util.Map flexFields) {
		_flexFields = flexFields;
	}



} // end class
