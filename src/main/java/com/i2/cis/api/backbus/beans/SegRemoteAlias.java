/*
 * Carries one remote alias as a serializable bean: name, type, remote name, the SegRemoteHost it
 * points to, and a map of extra fields. Instances are filled through the setters, and
 * FIELD_COMPARATOR is built once at class load from a fixed list of property names.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SegRemoteAlias implements Serializable {
    /** The prefix used for private member names. */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _name;
    private String _type;
    private String _remoteName;
    /**
     * The host bean is stored by reference, so the alias shares the same SegRemoteHost object with
     * whoever passed it in.
     */
    private SegRemoteHost _remoteHost;
    private Map _flexFields;

    public SegRemoteAlias() {
    }

    public String getName() {
        return _name;
    }

    public void setName(String aString) {
        _name = aString;
    }

    public String getType() {
        return _type;
    }

    public void setType(String aString) {
        _type = aString;
    }

    public String getRemoteName() {
        return _remoteName;
    }

    public void setRemoteName(String aString) {
        _remoteName = aString;
    }

    public SegRemoteHost getRemoteHost() {
        return _remoteHost;
    }

    public void setRemoteHost(SegRemoteHost aSegRemoteHost) {
        _remoteHost = aSegRemoteHost;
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
        // Each string is a getter name of this class without its get prefix, so renaming a
        // property leaves this list stale; flexFields is not listed.
        tmpComparator.addOrderedField("name");
        tmpComparator.addOrderedField("type");
        tmpComparator.addOrderedField("remoteName");
        tmpComparator.addOrderedField("remoteHost");
        FIELD_COMPARATOR = tmpComparator;
    }
}
