/*
 * Serializable bean describing a dynamic data transfer: configuration name, source and target
 * strings, ordered arrays of DynamicStep and Parameter objects, and a flex-field map. Both arrays
 * follow one pattern: the List getter returns a detached ArrayList copy, the List setters copy
 * into a new array, the AsArray pair and the AsList getter share the stored array, and the add
 * method replaces it with a copy one slot longer. The step and parameter arrays are kept
 * separately, with no link between their positions.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class DynamicDataTransfer implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

    private String _configurationName;
    private String _source;
    private String _target;
    private DynamicStep[] _step;
    private Parameter[] _parameter;
    private java.util.Map _flexFields;

    public final static Comparator FIELD_COMPARATOR;
// ================================================
    static {
        // Registers the five ordered names in the order the fields are declared; the flex-field
        // map is left out.
        FieldComparator comparator = new FieldComparator();
        comparator.addOrderedField("configurationName");
        comparator.addOrderedField("source");
        comparator.addOrderedField("target");
        comparator.addOrderedField("step");
        comparator.addOrderedField("parameter");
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
    public String getSource() {
        return (_source);
    }

    public void setSource( String source )
    {
        _source = source;
    }
// ================================================
    public String getTarget() {
        return (_target);
    }

    public void setTarget( String target )
    {
        _target = target;
    }
// ================================================
    public java.util.List getStep() {
        // Builds a new ArrayList on each call, so list edits by the caller do not change _step;
        // returns null rather than an empty list when unset.
        return (_step != null) ? new ArrayList(Arrays.asList(_step)) : null;
    }

    @SuppressWarnings("unchecked")
    public void setStep( java.util.List list )
    {
        if (list != null){
            // Copies the list into a fresh array; an element that is not a DynamicStep makes
            // toArray throw ArrayStoreException, while null elements are kept as they are.
            _step = (DynamicStep[])list.toArray(new DynamicStep[0]);

        } else {
            _step = null;
        }
    }

    public DynamicStep[] getStepAsArray()
    {
        // Hands out the stored array itself, so writes into it change this bean.
        return _step;
    }

    public void setStepAsArray( DynamicStep[] ary )
    {
        _step = ary;
    }


    public java.util.List getStepAsList()
    {
        // Fixed-size view backed by _step: set() writes through to the bean, while add() or
        // remove() throws UnsupportedOperationException.
        return ( _step != null) ? Arrays.asList(_step) : null;
    }

    @SuppressWarnings("unchecked")
    public void setStepAsList( java.util.List list )
    {
        if (list != null){
	        _step = (DynamicStep[])list.toArray(new DynamicStep[0]);

        } else {
            _step = null;
        }
    }

    public void addStep( DynamicStep toAdd ){
        if (_step != null) {
            // Grows by copying; for example, three stored steps give a new array of four with
            // toAdd at index 3. An array returned earlier by getStepAsArray keeps the old
            // contents.
            DynamicStep[] newArray = new DynamicStep[ _step.length + 1 ];
            System.arraycopy( _step, 0, newArray, 0, _step.length );
            newArray[ _step.length ] = toAdd;
            _step = newArray;

        } else {
            // An unset array becomes a one-element array; a null toAdd is accepted.
            _step = new DynamicStep[]{ toAdd };
        }
    }
// ================================================
    public java.util.List getParameter() {
        // Same copying rule as getStep, applied to the parameter array.
        return (_parameter != null) ? new ArrayList(Arrays.asList(_parameter)) : null;
    }

    @SuppressWarnings("unchecked")
    public void setParameter( java.util.List list )
    {
        if (list != null){
            _parameter = (Parameter[])list.toArray(new Parameter[0]);

        } else {
            _parameter = null;
        }
    }

    public Parameter[] getParameterAsArray()
    {
        return _parameter;
    }

    public void setParameterAsArray( Parameter[] ary )
    {
        _parameter = ary;
    }


    public java.util.List getParameterAsList()
    {
        return ( _parameter != null) ? Arrays.asList(_parameter) : null;
    }

    @SuppressWarnings("unchecked")
    public void setParameterAsList( java.util.List list )
    {
        if (list != null){
	        _parameter = (Parameter[])list.toArray(new Parameter[0]);

        } else {
            _parameter = null;
        }
    }

    public void addParameter( Parameter toAdd ){
        if (_parameter != null) {
            // Same one-slot growth as addStep: a stored length n becomes n + 1, and toAdd lands at
            // index n.
            Parameter[] newArray = new Parameter[ _parameter.length + 1 ];
            System.arraycopy( _parameter, 0, newArray, 0, _parameter.length );
            newArray[ _parameter.length ] = toAdd;
            _parameter = newArray;

        } else {
            _parameter = new Parameter[]{ toAdd };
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
