package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SegSessionDescriptor implements Serializable {
    /** The prefix used for private member names. */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _configurationName;
    /**
     * The flex-field accessors store and return the same map reference; no copy is made.
     */
    private Map _flexFields;

    public SegSessionDescriptor() {
    }

    public String getConfigurationName() {
        return _configurationName;
    }

    public void setConfigurationName(String aString) {
        _configurationName = aString;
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
        // Only configurationName is registered; flexFields is not.
        FieldComparator tmpComparator = new FieldComparator();
        tmpComparator.addOrderedField("configurationName");
        FIELD_COMPARATOR = tmpComparator;
    }
}
