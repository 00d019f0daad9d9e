package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Representation of <SegParameterDefinition>.
 * <p>
 * This class is NOT thread-safe.
 */
public class SegParameterDefinition implements Serializable {

    /**
     * Members are stored under this prefix; the names given to FIELD_COMPARATOR leave it off, so
     * "parameterName" stands for _parameterName.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /**
     * Name of the parameter
     */
    private String _parameterName;

    /**
     * Type of the parameter
     */
    private String _parameterType;

    /**
     * Class name of the parameter
     */
    private String _parameterClassName;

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
        fc.addOrderedField("parameterName");
        fc.addOrderedField("parameterType");
        fc.addOrderedField("parameterClassName");
        FIELD_COMPARATOR = fc;
    }

    /**
     * Name of the parameter
     */
    public String getParameterName() {
        return _parameterName;
    }

    /**
     * Name of the parameter
     */
    public void setParameterName(String parameterName) {
        _parameterName = parameterName;
    }

    /**
     * Type of the parameter
     */
    public String getParameterType() {
        return _parameterType;
    }

    /**
     * Type of the parameter
     */
    public void setParameterType(String parameterType) {
        _parameterType = parameterType;
    }

    /**
     * Class name of the parameter
     */
    public String getParameterClassName() {
        return _parameterClassName;
    }

    /**
     * Class name of the parameter
     */
    public void setParameterClassName(String parameterClassName) {
        _parameterClassName = parameterClassName;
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
