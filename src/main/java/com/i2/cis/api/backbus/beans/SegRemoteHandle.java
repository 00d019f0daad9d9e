/*
 * Identifies one remote handle as a serializable bean, holding a handle number, a session number,
 * a type and a map of extra fields. SegSourceIteratorData and SegSourceIteratorDescriptor both
 * hold instances of it, and FIELD_COMPARATOR is set up once at class load.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SegRemoteHandle implements Serializable {
    /** The prefix used for private member names. */
    public static final String __CIS_MEMBER_PREFIX = "_";

    /**
     * Both IDs are boxed Integer values, so they stay null until set, and a caller that unboxes
     * them must check for null first.
     */
    private Integer _handleID;
    private Integer _sessionID;
    private String _type;
    /**
     * The setter keeps the caller's own Map object rather than a copy.
     */
    private Map _flexFields;

    public SegRemoteHandle() {
    }

    public Integer getHandleID() {
        return _handleID;
    }

    public void setHandleID(Integer aInteger) {
        _handleID = aInteger;
    }

    public Integer getSessionID() {
        return _sessionID;
    }

    public void setSessionID(Integer aInteger) {
        _sessionID = aInteger;
    }

    public String getType() {
        return _type;
    }

    public void setType(String aString) {
        _type = aString;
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
        tmpComparator.addOrderedField("handleID");
        tmpComparator.addOrderedField("sessionID");
        tmpComparator.addOrderedField("type");
        FIELD_COMPARATOR = tmpComparator;
    }
}
