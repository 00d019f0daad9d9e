package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Representation of <SegInterfaceDefinitionRequest>.
 * <p>
 * This class is NOT thread-safe.
 */
public class SegInterfaceDefinitionRequest implements Serializable {

    /**
     * Members are stored under this prefix; the names given to FIELD_COMPARATOR leave it off, so
     * "resource" stands for _resource.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /**
     * Name of the interface
     */
    private String _name;

    /**
     * Type of interface
     */
    private String _interfaceType;

    /**
     * Array of resources included in the interface
     */
    private String[] _resource;

    /**
     * Flex fields
     */
    private Map _flexFields;

    /**
     * Field names are added in declaration order; _flexFields is not registered.
     */
    public static final java.util.Comparator FIELD_COMPARATOR;
    static {
        FieldComparator fc = new FieldComparator();
        fc.addOrderedField("name");
        fc.addOrderedField("interfaceType");
        fc.addOrderedField("resource");
        FIELD_COMPARATOR = fc;
    }

    /**
     * Name of the interface
     */
    public String getName() {
        return _name;
    }

    /**
     * Name of the interface
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Type of interface
     */
    public String getInterfaceType() {
        return _interfaceType;
    }

    /**
     * Type of interface
     */
    public void setInterfaceType(String interfaceType) {
        _interfaceType = interfaceType;
    }

    /**
     * Array of resources included in the interface
     * Returned List is a copy and can be null.
     */
    public java.util.List getResource() {
        // A new ArrayList on each call, so adding to or removing from it leaves _resource
        // unchanged.
        return ((_resource != null)
            ? new java.util.ArrayList(java.util.Arrays.asList(_resource))
            : null);
    }

    /**
     * Array of resources included in the interface
     * Null List is allowed.
     */
    public void setResource(java.util.List list) {
        if(list != null) {
            // An empty list stores a zero-length array, not null; a non-String element throws
            // ArrayStoreException.
            this._resource = (String[])list.toArray(new String[0]);
        } else {
            this._resource = null;
        }
    }

    /**
     * Array of resources included in the interface
     * Returned array can be null.
     */
    public String[] getResourceAsArray() {
        // Returns the stored array, not a copy, so writing to its slots changes this request.
        return _resource;
    }

    /**
     * Array of resources included in the interface
     * Null array is allowed.
     */
    public void setResourceAsArray(String[] array) {
        this._resource = array;
    }

    /**
     * Array of resources included in the interface
     * You have to cast the list elements.
     * Don't write to this List!
     * Returned List can be null.
     */
    public java.util.List getResourceAsList() {
        // Backed by the array: set() writes through, while add or remove throws
        // UnsupportedOperationException.
        return (_resource != null ? java.util.Arrays.asList(_resource) : null);
    }

    /**
     * Array of resources included in the interface
     * Null List is allowed.
     */
    public void setResourceAsList(java.util.List list) {
        if(list != null) {
            this._resource = (String[])list.toArray(new String[0]);
        } else {
            this._resource = null;
        }
    }

    /**
     * Array of resources included in the interface
     * Nulls are allowed in the array.
     */
    public void addResource(String item) {
        // Copies into an array one slot longer; with 1 resource the new array has length 2 and the
        // item goes to index 1.
        if(_resource != null) {
            String[] newArray = new String[_resource.length + 1];
            System.arraycopy(_resource, 0, newArray, 0, _resource.length);
            newArray[_resource.length] = item;

            // swap the new array in place of the old
            _resource = newArray;
        } else {
            // make new single-element array
            _resource = new String[1];
            // A null item is stored as given, leaving a one-element array holding null.
            _resource[0] = item;
        }
    }

    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }
}
