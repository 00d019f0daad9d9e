/*
 * Serializable bean grouping a configuration name with an ordered array of DataTransferCommand
 * objects and a flex-field map. The array is the single store behind every command accessor: the
 * List setters copy into a fresh array, getDataTransferCommand hands back a detached ArrayList,
 * the AsArray pair and getDataTransferCommandAsList share the stored array, and
 * addDataTransferCommand swaps in a copy one slot longer.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class DataTransferCommandList implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

    private String _configurationName;
    private DataTransferCommand[] _dataTransferCommand;
    private java.util.Map _flexFields;

    public final static Comparator FIELD_COMPARATOR;
// ================================================
    static {
        FieldComparator comparator = new FieldComparator();
        // Names are registered in the order the fields are declared, configurationName before
        // dataTransferCommand; _flexFields is not listed.
        comparator.addOrderedField("configurationName");
        comparator.addOrderedField("dataTransferCommand");
        FIELD_COMPARATOR = comparator;
    }
// ================================================
    public String getConfigurationName() {
        return (_configurationName);
    }

    public void setConfigurationName( String configurationName )
    {
        _configurationName = configurationName;
    }
// ================================================
    public java.util.List getDataTransferCommand() {
        // Copies into a new ArrayList, so the caller may add, remove or set elements without
        // touching this bean; returns null, not an empty list, when nothing was set.
        return (_dataTransferCommand != null) ? new ArrayList(Arrays.asList(_dataTransferCommand)) : null;
    }

    @SuppressWarnings("unchecked")
    public void setDataTransferCommand( java.util.List list )
    {
        if (list != null){
            // toArray builds a new array, so later edits to the list do not reach the bean; an
            // element that is not a DataTransferCommand makes toArray throw ArrayStoreException.
            _dataTransferCommand = (DataTransferCommand[])list.toArray(new DataTransferCommand[0]);

        } else {
            _dataTransferCommand = null;
        }
    }

    public DataTransferCommand[] getDataTransferCommandAsArray()
    {
        return _dataTransferCommand;
    }

    public void setDataTransferCommandAsArray( DataTransferCommand[] ary )
    {
        _dataTransferCommand = ary;
    }


    public java.util.List getDataTransferCommandAsList()
    {
        // Arrays.asList wraps the stored array, so the list is fixed-size and set() writes
        // straight into this bean's array.
        return ( _dataTransferCommand != null) ? Arrays.asList(_dataTransferCommand) : null;
    }

    @SuppressWarnings("unchecked")
    public void setDataTransferCommandAsList( java.util.List list )
    {
        if (list != null){
	        _dataTransferCommand = (DataTransferCommand[])list.toArray(new DataTransferCommand[0]);

        } else {
            _dataTransferCommand = null;
        }
    }

    public void addDataTransferCommand( DataTransferCommand toAdd ){
        if (_dataTransferCommand != null) {
            // Each add copies the whole array; for example, a stored length of 2 gives a new array
            // of 3 with toAdd at index 2.
            DataTransferCommand[] newArray = new DataTransferCommand[ _dataTransferCommand.length + 1 ];
            System.arraycopy( _dataTransferCommand, 0, newArray, 0, _dataTransferCommand.length );
            newArray[ _dataTransferCommand.length ] = toAdd;
            _dataTransferCommand = newArray;

        } else {
            // An unset array becomes a one-element array; a null toAdd is stored like any other
            // value.
            _dataTransferCommand = new DataTransferCommand[]{ toAdd };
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
