package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SegResourceDefinition implements Serializable {
    /** The prefix used for private member names. */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _resourceID;
    private String _resourceType;
    private String _resourceClassName;
    private SegParameterDefinition[] _parameterDefinition;
    private Map _flexFields;

    public SegResourceDefinition() {
    }

    public String getResourceID() {
        return _resourceID;
    }

    public void setResourceID(String aString) {
        _resourceID = aString;
    }

    public String getResourceType() {
        return _resourceType;
    }

    public void setResourceType(String aString) {
        _resourceType = aString;
    }

    public String getResourceClassName() {
        return _resourceClassName;
    }

    public void setResourceClassName(String aString) {
        _resourceClassName = aString;
    }

    /**
     * Returns the parameterDefinition property as a new ArrayList copy.
     * Changes made to the returned collection are not reflected in the
     * object unless the collection is assigned to the property via
     * the set<Property> method.
     *
     * @return the parameterDefinition property, or null if it is not set.
     */
    public List getParameterDefinition() {
        // A fresh ArrayList on each call, so callers may add or remove freely; an empty array
        // gives an empty list, while an unset property gives null.
        return (_parameterDefinition != null ? new ArrayList(Arrays.asList(_parameterDefinition)) : null);
    }

    /**
     * Sets the parameterDefinition property. The elements of the list are
     * copied into a new internal array.
     *
     * @param list
     *            the parameterDefinition property.
     */
    public void setParameterDefinition(List list) {
        // Check for null to prevent NPE.
        if (list != null) {
            // An empty list stores a zero-length array, not null; an element that is not a
            // SegParameterDefinition makes toArray throw ArrayStoreException.
            _parameterDefinition = (SegParameterDefinition[]) list.toArray(new SegParameterDefinition[0]);
        } else {
            _parameterDefinition = null;
        }
    }

    /**
     * Returns the parameterDefinition ordered collection as an array
     * of instances of the underlying object type.
     *
     * @return the parameterDefinition array.
     */
    public SegParameterDefinition[] getParameterDefinitionAsArray() {
        // Returns the internal array itself, so writing into it changes this bean without any
        // setter call.
        return _parameterDefinition;
    }

    /**
     * Sets the internal array to be that passed in.
     *
     * @param aArray
     *            the parameterDefinition array.
     */
    public void setParameterDefinitionAsArray(SegParameterDefinition[] aArray) {
        // Keeps the caller's array rather than copying it; the caller's later writes show up here.
        _parameterDefinition = aArray;
    }

    /**
     * Returns the parameterDefinition ordered collection as a List
     * of elements. Convenience method to convert the array into a list.
     *
     * @return the parameterDefinition ordered collection as a List of instances.
     */
    public List getParameterDefinitionAsList() {
        // Fixed-size view backed by the internal array: set() writes through to this bean, add()
        // and remove() throw UnsupportedOperationException.
        return (_parameterDefinition != null ? Arrays.asList(_parameterDefinition) : null);
    }

    /**
     * Sets the parameterDefinition ordered collection to be that
     * passed in through the list of elements.
     *
     * @param aList -
     *            a list of parameterDefinition instances to replace the collection.
     */
    public void setParameterDefinitionAsList(List aList) {
        // Check for null
        if (aList != null) {
            _parameterDefinition = (SegParameterDefinition[]) aList.toArray(new SegParameterDefinition[0]);
        } else {
            _parameterDefinition = null;
        }
    }

    /**
     * Convenience method to add an instance of a parameterDefinition into the
     * collection.
     *
     * @param aSegParameterDefinition
     *            the instance to append.
     */
    public void addParameterDefinition(SegParameterDefinition aSegParameterDefinition) {
        // Each append copies into a new array one slot longer, e.g. 3 entries become a 4-slot
        // array with the new item at index 3. Arrays or lists handed out earlier keep the old
        // contents. A null argument is stored as a null entry.
        if (_parameterDefinition != null) {
            SegParameterDefinition[] tmpArray = new SegParameterDefinition[_parameterDefinition.length + 1];
            System.arraycopy(_parameterDefinition, 0, tmpArray, 0, _parameterDefinition.length);
            tmpArray[_parameterDefinition.length] = aSegParameterDefinition;
            _parameterDefinition = tmpArray;
        } else {
            _parameterDefinition = new SegParameterDefinition[] {aSegParameterDefinition};
        }
    }

    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map aMap) {
        _flexFields = aMap;
    }

    /** The comparator to be used to perform comparisons with other instances of this type. */
    public static final Comparator FIELD_COMPARATOR;
    
    static {
        FieldComparator tmpComparator = new FieldComparator();
        tmpComparator.addOrderedField("resourceID");
        tmpComparator.addOrderedField("resourceType");
        tmpComparator.addOrderedField("resourceClassName");
        tmpComparator.addOrderedField("parameterDefinition");
        FIELD_COMPARATOR = tmpComparator;
    }
}
