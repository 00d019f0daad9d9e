package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Representation of <SegInterfaceDefinitionRequestList>.
 * <p>
 * This class is NOT thread-safe.
 */
public class SegInterfaceDefinitionRequestList implements Serializable {

    /**
     * Members are stored under this prefix; FIELD_COMPARATOR is given "requestedInterface" for
     * _requestedInterface.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /**
     * Requested interface definitions
     */
    private SegInterfaceDefinitionRequest[] _requestedInterface;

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
        fc.addOrderedField("requestedInterface");
        FIELD_COMPARATOR = fc;
    }

    /**
     * Requested interface definitions
     * Returned List is a copy and can be null.
     */
    public java.util.List getRequestedInterface() {
        // A new ArrayList on each call, but its SegInterfaceDefinitionRequest objects are the ones
        // held here.
        return ((_requestedInterface != null)
            ? new java.util.ArrayList(java.util.Arrays.asList(_requestedInterface))
            : null);
    }

    /**
     * Requested interface definitions
     * Null List is allowed.
     */
    public void setRequestedInterface(java.util.List list) {
        if(list != null) {
            // An empty list stores a zero-length array, not null; an element of another type
            // throws ArrayStoreException.
            this._requestedInterface = (SegInterfaceDefinitionRequest[])list.toArray(new SegInterfaceDefinitionRequest[0]);
        } else {
            this._requestedInterface = null;
        }
    }

    /**
     * Requested interface definitions
     * Returned array can be null.
     */
    public SegInterfaceDefinitionRequest[] getRequestedInterfaceAsArray() {
        // Returns the stored array, not a copy.
        return _requestedInterface;
    }

    /**
     * Requested interface definitions
     * Null array is allowed.
     */
    public void setRequestedInterfaceAsArray(SegInterfaceDefinitionRequest[] array) {
        this._requestedInterface = array;
    }

    /**
     * Requested interface definitions
     * You have to cast the list elements.
     * Don't write to this List!
     * Returned List can be null.
     */
    public java.util.List getRequestedInterfaceAsList() {
        // Backed by the array: set() writes through, while add or remove throws
        // UnsupportedOperationException.
        return (_requestedInterface != null ? java.util.Arrays.asList(_requestedInterface) : null);
    }

    /**
     * Requested interface definitions
     * Null List is allowed.
     */
    public void setRequestedInterfaceAsList(java.util.List list) {
        if(list != null) {
            this._requestedInterface = (SegInterfaceDefinitionRequest[])list.toArray(new SegInterfaceDefinitionRequest[0]);
        } else {
            this._requestedInterface = null;
        }
    }

    /**
     * Requested interface definitions
     * Nulls are allowed in the array.
     */
    public void addRequestedInterface(SegInterfaceDefinitionRequest item) {
        // Grows by one slot per call and replaces the field, so views handed out earlier keep the
        // old array.
        if(_requestedInterface != null) {
            SegInterfaceDefinitionRequest[] newArray = new SegInterfaceDefinitionRequest[_requestedInterface.length + 1];
            System.arraycopy(_requestedInterface, 0, newArray, 0, _requestedInterface.length);
            newArray[_requestedInterface.length] = item;

            // swap the new array in place of the old
            _requestedInterface = newArray;
        } else {
            // make new single-element array
            _requestedInterface = new SegInterfaceDefinitionRequest[1];
            _requestedInterface[0] = item;
        }
    }

    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }
}
