/*
 * Carries the state of a source iterator as a serializable bean, holding the SegRemoteHandle that
 * identifies it, whether more data follows, and a map of extra fields. FIELD_COMPARATOR lists the
 * two properties other than flexFields and is set once at class load.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SegSourceIteratorData implements Serializable {
    /** The prefix used for private member names. */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private SegRemoteHandle _iteratorHandle;
    /**
     * This is a Boolean rather than a boolean, so null means the flag was never set; unboxing it
     * in a test throws NullPointerException in that case.
     */
    private Boolean _hasNext;
    private Map _flexFields;

    public SegSourceIteratorData() {
    }

    public SegRemoteHandle getIteratorHandle() {
        return _iteratorHandle;
    }

    public void setIteratorHandle(SegRemoteHandle aSegRemoteHandle) {
        _iteratorHandle = aSegRemoteHandle;
    }

    public Boolean getHasNext() {
        return _hasNext;
    }

    public void setHasNext(Boolean aBoolean) {
        _hasNext = aBoolean;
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
        tmpComparator.addOrderedField("iteratorHandle");
        tmpComparator.addOrderedField("hasNext");
        FIELD_COMPARATOR = tmpComparator;
    }
}
