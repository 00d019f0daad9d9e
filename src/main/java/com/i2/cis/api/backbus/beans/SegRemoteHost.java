/*
 * Describes a remote host as a serializable bean, holding its port type, its instance ID and a map
 * of extra fields; SegRemoteAlias holds one as its remoteHost. FIELD_COMPARATOR is built at class
 * load from two property names.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SegRemoteHost implements Serializable {
    /** The prefix used for private member names. */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _portType;
    private String _instanceID;
    private Map _flexFields;

    public SegRemoteHost() {
    }

    public String getPortType() {
        return _portType;
    }

    public void setPortType(String aString) {
        _portType = aString;
    }

    public String getInstanceID() {
        return _instanceID;
    }

    public void setInstanceID(String aString) {
        _instanceID = aString;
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
        // These names match getPortType and getInstanceID without the get prefix, so a renamed
        // getter needs its string changed here as well.
        tmpComparator.addOrderedField("portType");
        tmpComparator.addOrderedField("instanceID");
        FIELD_COMPARATOR = tmpComparator;
    }
}
