package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SegStandardStepDefinition implements Serializable {
    /** The prefix used for private member names. */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _name;
    /**
     * Held as an array; the list accessors either copy it or wrap it, as noted on each.
     */
    private String[] _dependentName;
    private Integer _id;
    private String _sourceName;
    private String _sourceResourceID;
    private String _targetName;
    private String _targetResourceID;
    private String _cisTypeName;
    private Map _flexFields;

    public SegStandardStepDefinition() {
    }

    public String getName() {
        return _name;
    }

    public void setName(String aString) {
        _name = aString;
    }

    /**
     * Returns the dependentName property as a new ArrayList copy.
     * Changes made to the returned collection are not reflected in the
     * object unless the collection is assigned to the property via
     * the set<Property> method.
     *
     * @return the dependentName property, or null if it is not set.
     */
    public List getDependentName() {
        // An empty array yields an empty list, while an unset property yields null, so callers
        // must tell the two apart.
        return (_dependentName != null ? new ArrayList(Arrays.asList(_dependentName)) : null);
    }

    /**
     * Sets the dependentName property. The elements of the list are
     * copied into a new internal array.
     *
     * @param list
     *            the dependentName property.
     */
    public void setDependentName(List list) {
        // Check for null to prevent NPE.
        if (list != null) {
            // An empty list stores a zero-length array, not null; a non-String element makes
            // toArray throw ArrayStoreException.
            _dependentName = (String[]) list.toArray(new String[0]);
        } else {
            _dependentName = null;
        }
    }

    /**
     * Returns the dependentName ordered collection as an array
     * of instances of the underlying object type.
     *
     * @return the dependentName array.
     */
    public String[] getDependentNameAsArray() {
        // No copy: the caller gets the internal array and can change entries in place.
        return _dependentName;
    }

    /**
     * Sets the internal array to be that passed in.
     *
     * @param aArray
     *            the dependentName array.
     */
    public void setDependentNameAsArray(String[] aArray) {
        // Shares the caller's array rather than copying it.
        _dependentName = aArray;
    }

    /**
     * Returns the dependentName ordered collection as a List
     * of elements. Convenience method to convert the array into a list.
     *
     * @return the dependentName ordered collection as a List of instances.
     */
    public List getDependentNameAsList() {
        // Fixed-size view over the internal array: set() writes through to this bean, add() and
        // remove() throw UnsupportedOperationException.
        return (_dependentName != null ? Arrays.asList(_dependentName) : null);
    }

    /**
     * Sets the dependentName ordered collection to be that
     * passed in through the list of elements.
     *
     * @param aList -
     *            a list of dependentName instances to replace the collection.
     */
    public void setDependentNameAsList(List aList) {
        // Check for null
        if (aList != null) {
            _dependentName = (String[]) aList.toArray(new String[0]);
        } else {
            _dependentName = null;
        }
    }

    /**
     * Convenience method to add an instance of a dependentName into the
     * collection.
     *
     * @param aString
     *            the name to append.
     */
    public void addDependentName(String aString) {
        // Grows by exactly one per call, copying every entry, e.g. ["a","b"] plus "c" builds a new
        // 3-slot array. Duplicates and null are appended as given. Arrays and lists handed out
        // before keep the old contents.
        if (_dependentName != null) {
            String[] tmpArray = new String[_dependentName.length + 1];
            System.arraycopy(_dependentName, 0, tmpArray, 0, _dependentName.length);
            tmpArray[_dependentName.length] = aString;
            _dependentName = tmpArray;
        } else {
            _dependentName = new String[] {aString};
        }
    }

    public Integer getId() {
        return _id;
    }

    public void setId(Integer aInteger) {
        _id = aInteger;
    }

    public String getSourceName() {
        return _sourceName;
    }

    public void setSourceName(String aString) {
        _sourceName = aString;
    }

    public String getSourceResourceID() {
        return _sourceResourceID;
    }

    public void setSourceResourceID(String aString) {
        _sourceResourceID = aString;
    }

    public String getTargetName() {
        return _targetName;
    }

    public void setTargetName(String aString) {
        _targetName = aString;
    }

    public String getTargetResourceID() {
        return _targetResourceID;
    }

    public void setTargetResourceID(String aString) {
        _targetResourceID = aString;
    }

    public String getCisTypeName() {
        return _cisTypeName;
    }

    public void setCisTypeName(String aString) {
        _cisTypeName = aString;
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
        // Property names without the underscore prefix; dependentName is registered second, ahead
        // of id; flexFields is not registered.
        tmpComparator.addOrderedField("name");
        tmpComparator.addOrderedField("dependentName");
        tmpComparator.addOrderedField("id");
        tmpComparator.addOrderedField("sourceName");
        tmpComparator.addOrderedField("sourceResourceID");
        tmpComparator.addOrderedField("targetName");
        tmpComparator.addOrderedField("targetResourceID");
        tmpComparator.addOrderedField("cisTypeName");
        FIELD_COMPARATOR = tmpComparator;
    }
}
