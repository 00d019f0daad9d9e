package com.i2.cis.backbus.stdinterfaces.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * Base class for generic objects in the BackBus
 * <p>
 * Provides support for anonymous (flex) fields
 */
public class BackBusGeneric implements Serializable {

    /** Prefix used to identify members that can be used to control CIS mapping */
    public static final String __CIS_MEMBER_PREFIX = "_";

    /**
     * Anonymous (flex) fields. The getter returns this same map, not a copy, and it stays null
     * until set.
     */
    private Map _flexFields;

    public Map getFlexFields() {
        return _flexFields;
    }
    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }

    /** Sort Comparator for sorting Fields by Name */
    public static final Comparator FIELD_COMPARATOR = new FieldComparator();

}
