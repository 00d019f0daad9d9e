package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Representation of <SegInterfaceDefinition>.
 * <p>
 * This class is NOT thread-safe.
 */
public class SegInterfaceDefinition implements Serializable {

    /**
     * Members are stored under this prefix; the names given to FIELD_COMPARATOR leave it off, so
     * "interfaceName" stands for _interfaceName.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /**
     * Name of the interface
     */
    private String _interfaceName;

    /**
     * BackBus type
     */
    private String _backbusType;

    /**
     * Flag indicating whether the interface has a step queue
     */
    private Boolean _hasStepQueue;

    /**
     * Resource definitions required by automated processes in the interface
     */
    private SegResourceDefinition[] _resourceDefinition;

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
        fc.addOrderedField("interfaceName");
        fc.addOrderedField("backbusType");
        fc.addOrderedField("hasStepQueue");
        fc.addOrderedField("resourceDefinition");
        FIELD_COMPARATOR = fc;
    }

    /**
     * Name of the interface
     */
    public String getInterfaceName() {
        return _interfaceName;
    }

    /**
     * Name of the interface
     */
    public void setInterfaceName(String interfaceName) {
        _interfaceName = interfaceName;
    }

    /**
     * BackBus type
     */
    public String getBackbusType() {
        return _backbusType;
    }

    /**
     * BackBus type
     */
    public void setBackbusType(String backbusType) {
        _backbusType = backbusType;
    }

    /**
     * Flag indicating whether the interface has a step queue
     */
    public Boolean getHasStepQueue() {
        // Boxed, so null (unset) is distinct from false; unboxing null throws
        // NullPointerException.
        return _hasStepQueue;
    }

    /**
     * Flag indicating whether the interface has a step queue
     */
    public void setHasStepQueue(Boolean hasStepQueue) {
        _hasStepQueue = hasStepQueue;
    }

    /**
     * Resource definitions required by automated processes in the interface
     * Returned List is a copy and can be null.
     */
    public java.util.List getResourceDefinition() {
        // A new ArrayList on each call, but its SegResourceDefinition objects are the ones held
        // here.
        return ((_resourceDefinition != null)
            ? new java.util.ArrayList(java.util.Arrays.asList(_resourceDefinition))
            : null);
    }

    /**
     * Resource definitions required by automated processes in the interface
     * Null List is allowed.
     */
    public void setResourceDefinition(java.util.List list) {
        if(list != null) {
            // toArray with a SegResourceDefinition[0] gives the right runtime type for the cast.
            // An empty list stores a zero-length array, not null, and an element of another type
            // throws ArrayStoreException.
            this._resourceDefinition = (SegResourceDefinition[])list.toArray(new SegResourceDefinition[0]);
        } else {
            this._resourceDefinition = null;
        }
    }

    /**
     * Resource definitions required by automated processes in the interface
     * Returned array can be null.
     */
    public SegResourceDefinition[] getResourceDefinitionAsArray() {
        // Returns the stored array, not a copy, so writing to its slots changes this bean.
        return _resourceDefinition;
    }

    /**
     * Resource definitions required by automated processes in the interface
     * Null array is allowed.
     */
    public void setResourceDefinitionAsArray(SegResourceDefinition[] array) {
        this._resourceDefinition = array;
    }

    /**
     * Resource definitions required by automated processes in the interface
     * You have to cast the list elements.
     * Don't write to this List!
     * Returned List can be null.
     */
    public java.util.List getResourceDefinitionAsList() {
        // Backed by the array: set() writes through, while add or remove throws
        // UnsupportedOperationException.
        return (_resourceDefinition != null ? java.util.Arrays.asList(_resourceDefinition) : null);
    }

    /**
     * Resource definitions required by automated processes in the interface
     * Null List is allowed.
     */
    public void setResourceDefinitionAsList(java.util.List list) {
        if(list != null) {
            this._resourceDefinition = (SegResourceDefinition[])list.toArray(new SegResourceDefinition[0]);
        } else {
            this._resourceDefinition = null;
        }
    }

    /**
     * Resource definitions required by automated processes in the interface
     * Nulls are allowed in the array.
     */
    public void addResourceDefinition(SegResourceDefinition item) {
        // Each call copies into an array one slot longer; with 2 definitions the new array has
        // length 3 and the item goes to index 2. Views handed out earlier keep the old array.
        if(_resourceDefinition != null) {
            SegResourceDefinition[] newArray = new SegResourceDefinition[_resourceDefinition.length + 1];
            System.arraycopy(_resourceDefinition, 0, newArray, 0, _resourceDefinition.length);
            newArray[_resourceDefinition.length] = item;

            // swap the new array in place of the old
            _resourceDefinition = newArray;
        } else {
            // make new single-element array
            _resourceDefinition = new SegResourceDefinition[1];
            _resourceDefinition[0] = item;
        }
    }

    /**
     * Returns the map itself, shared with this bean.
     */
    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }
}
