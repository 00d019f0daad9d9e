package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Representation of <Parameter>: a named runtime parameter of a DynamicDataTransfer.
 * <p>
 * This class is NOT thread-safe.
 */
public class Parameter implements Serializable {

    /**
     * Members are stored under this prefix; the names given to FIELD_COMPARATOR leave it off, so
     * "name" stands for _name.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";

    /**
     * Name of the parameter
     */
    private String _name;

    /**
     * Value of the parameter
     */
    private Object _value;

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
        fc.addOrderedField("value");
        FIELD_COMPARATOR = fc;
    }

    /**
     * Name of the parameter
     */
    public String getName() {
        return _name;
    }

    /**
     * Name of the parameter
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Value of the parameter
     */
    public Object getValue() {
        return _value;
    }

    /**
     * Value of the parameter
     */
    public void setValue(Object value) {
        _value = value;
    }

    /**
     * Returns the map itself, so callers share it with this bean.
     */
    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }
}
