/*
 * Describes a source iterator as a serializable bean, holding the SegRemoteHandle of its data
 * transfer session, a source name, a resource ID, a buffer size and a map of extra fields. Callers
 * fill it through the setters after the no-argument constructor, and FIELD_COMPARATOR is built
 * once at class load from four property names.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SegSourceIteratorDescriptor implements Serializable {
    /** The prefix used for private member names. */
    public static final String __CIS_MEMBER_PREFIX = "_";

    /**
     * The handle is held by reference, so the descriptor shares the same SegRemoteHandle object
     * with whoever set it.
     */
    private SegRemoteHandle _dataTransferSessionHandle;
    private String _sourceName;
    private String _resourceID;
    /**
     * The size is boxed, so null stands for an unset size; no range check is made, and any
     * Integer, zero or negative included, is stored as given.
     */
    private Integer _bufferSize;
    private Map _flexFields;

    public SegSourceIteratorDescriptor() {
    }

    public SegRemoteHandle getDataTransferSessionHandle() {
        return _dataTransferSessionHandle;
    }

    public void setDataTransferSessionHandle(SegRemoteHandle aSegRemoteHandle) {
        _dataTransferSessionHandle = aSegRemoteHandle;
    }

    public String getSourceName() {
        return _sourceName;
    }

    public void setSourceName(String aString) {
        _sourceName = aString;
    }

    public String getResourceID() {
        return _resourceID;
    }

    public void setResourceID(String aString) {
        _resourceID = aString;
    }

    public Integer getBufferSize() {
        return _bufferSize;
    }

    public void setBufferSize(Integer aInteger) {
        _bufferSize = aInteger;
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
        tmpComparator.addOrderedField("dataTransferSessionHandle");
        tmpComparator.addOrderedField("sourceName");
        tmpComparator.addOrderedField("resourceID");
        tmpComparator.addOrderedField("bufferSize");
        FIELD_COMPARATOR = tmpComparator;
    }
}
