package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Representation of <SegInterfaceDefinitionList>.
 * <p>
 * This class is NOT thread-safe.
 */
public class SegInterfaceDefinitionList implements Serializable {

    /**
     * Members are stored under this prefix; FIELD_COMPARATOR is given "interfaceDefinition" for
     * _interfaceDefinition.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /**
     * Interface definitions
     */
    private SegInterfaceDefinition[] _interfaceDefinition;

    /**
     * Flex fields
     */
    private Map _flexFields;

    /**
     * Only the array is registered; _flexFields is not.
     */
    public static final java.util.Comparator FIELD_COMPARATOR;
    static {
        FieldComparator fc = new FieldComparator();
        fc.addOrderedField("interfaceDefinition");
        FIELD_COMPARATOR = fc;
    }

    /**
     * Interface definitions
     * Returned List is a copy and can be null.
     */
    public java.util.List getInterfaceDefinition() {
        // A new ArrayList on each call, but its SegInterfaceDefinition objects are the ones held
        // here.
        return ((_interfaceDefinition != null)
            ? new java.util.ArrayList(java.util.Arrays.asList(_interfaceDefinition))
            : null);
    }

    /**
     * Interface definitions
     * Null List is allowed.
     */
    public void setInterfaceDefinition(java.util.List list) {
        if(list != null) {
            // An empty list stores a zero-length array, not null; an element of another type
            // throws ArrayStoreException.
            this._interfaceDefinition = (SegInterfaceDefinition[])list.toArray(new SegInterfaceDefinition[0]);
        } else {
            this._interfaceDefinition = null;
        }
    }

    /**
     * Interface definitions
     * Returned array can be null.
     */
    public SegInterfaceDefinition[] getInterfaceDefinitionAsArray() {
        // Returns the stored array, not a copy.
        return _interfaceDefinition;
    }

    /**
     * Interface definitions
     * Null array is allowed.
     */
    public void setInterfaceDefinitionAsArray(SegInterfaceDefinition[] array) {
        this._interfaceDefinition = array;
    }

    /**
     * Interface definitions
     * You have to cast the list elements.
     * Don't write to this List!
     * Returned List can be null.
     */
    public java.util.List getInterfaceDefinitionAsList() {
        // Backed by the array: set() writes through, while add or remove throws
        // UnsupportedOperationException.
        return (_interfaceDefinition != null ? java.util.Arrays.asList(_interfaceDefinition) : null);
    }

    /**
     * Interface definitions
     * Null List is allowed.
     */
    public void setInterfaceDefinitionAsList(java.util.List list) {
        if(list != null) {
            this._interfaceDefinition = (SegInterfaceDefinition[])list.toArray(new SegInterfaceDefinition[0]);
        } else {
            this._interfaceDefinition = null;
        }
    }

    /**
     * Interface definitions
     * Nulls are allowed in the array.
     */
    public void addInterfaceDefinition(SegInterfaceDefinition item) {
        // Grows by one slot per call, so n calls do O(n²) copying. The field is replaced, so views
        // handed out earlier keep the old array.
        if(_interfaceDefinition != null) {
            SegInterfaceDefinition[] newArray = new SegInterfaceDefinition[_interfaceDefinition.length + 1];
            System.arraycopy(_interfaceDefinition, 0, newArray, 0, _interfaceDefinition.length);
            newArray[_interfaceDefinition.length] = item;

            // swap the new array in place of the old
            _interfaceDefinition = newArray;
        } else {
            // make new single-element array
            _interfaceDefinition = new SegInterfaceDefinition[1];
            _interfaceDefinition[0] = item;
        }
    }

    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }
}
