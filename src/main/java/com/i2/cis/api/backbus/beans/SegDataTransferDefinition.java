/*
 * Serializable bean defining a named transfer with a thread count, an ordered array of
 * SegStepDefinition objects and a flex-field map. The array is reached four ways:
 * getStepDefinition copies it into a new ArrayList, getStepDefinitionAsList and the AsArray pair
 * share it, the List setters copy a list into a fresh array, and addStepDefinition replaces it
 * with a copy one slot longer.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class SegDataTransferDefinition implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

	private String _name;
	/**
	 * An Integer, so an unset count stays null; there is no range check, so zero or negative
	 * values are stored as given.
	 */
	private java.lang.Integer _threadCount;
	private SegStepDefinition[] _stepDefinition;
	private java.util.Map _flexFields;

	public final static Comparator FIELD_COMPARATOR;
// ================================================
	static {
		FieldComparator comparator = new FieldComparator();
		comparator.addOrderedField("name");
		comparator.addOrderedField("threadCount");
		comparator.addOrderedField("stepDefinition");
		FIELD_COMPARATOR = comparator;
	}

// ================================================
    public String getName() {
        return (_name);
    }

    public void setName( String name ) {
        _name = name;
    }
// ================================================
    public java.lang.Integer getThreadCount() {
        return (_threadCount);
    }

    public void setThreadCount(java.lang.Integer threadCount)    {
        _threadCount = threadCount;
    }
// ================================================
    public java.util.List getStepDefinition() {
        // Callers may change the returned list freely without touching the stored array.
        return (_stepDefinition != null) ? new ArrayList(Arrays.asList(_stepDefinition)) : null;
    }

    @SuppressWarnings("unchecked")
    public void setStepDefinition( java.util.List list )
    {
        if (list != null){
            // toArray yields a new array, so later edits to the passed list do not reach this
            // bean; an element of another type raises ArrayStoreException.
            _stepDefinition = (SegStepDefinition[])list.toArray(new SegStepDefinition[0]);

        } else {
            _stepDefinition = null;
        }
    }

    public SegStepDefinition[] getStepDefinitionAsArray()
    {
        return _stepDefinition;
    }

    public void setStepDefinitionAsArray( SegStepDefinition[] ary )
    {
        _stepDefinition = ary;
    }


    public java.util.List getStepDefinitionAsList()
    {
        // Backed by the stored array: set() on the list changes this bean, while add() or remove()
        // throws UnsupportedOperationException.
        return ( _stepDefinition != null) ? Arrays.asList(_stepDefinition) : null;
    }

    @SuppressWarnings("unchecked")
    public void setStepDefinitionAsList( java.util.List list )
    {
        if (list != null){
	        _stepDefinition = (SegStepDefinition[])list.toArray(new SegStepDefinition[0]);

        } else {
            _stepDefinition = null;
        }
    }

    public void addStepDefinition( SegStepDefinition toAdd ){
        if (_stepDefinition != null) {
            // Each call copies the whole array; for example, a length of 4 becomes 5 with toAdd at
            // index 4. Adding n items one at a time therefore copies about n squared over two
            // elements.
            SegStepDefinition[] newArray = new SegStepDefinition[ _stepDefinition.length + 1 ];
            System.arraycopy( _stepDefinition, 0, newArray, 0, _stepDefinition.length );
            newArray[ _stepDefinition.length ] = toAdd;
            _stepDefinition = newArray;

        } else {
            _stepDefinition = new SegStepDefinition[]{ toAdd };
        }
    }
// -----------------------------------------------------
    public java.util.Map getFlexFields() {
        return (_flexFields);
    }

	public void setFlexFields(java.util.Map flexFields) {
		_flexFields = flexFields;
	}



} // end class
