/*
 * Stand-in for the integration server's type-metadata beans (com.i2.cis.operation.xml.metadata.beans).
 * It holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * The reply to getMetadataTypes: each entry is one type as the XML text of its Type element of a type file.
 */
public class SegTypeList implements Serializable {
    private String[] _type;

    /**
     * @return the type entries in order, or null when unset
     */
    public List getTypeAsList() {
        return _type == null ? null : Arrays.asList(_type);
    }

    /**
     * @param list the type entries in order, or null
     */
    public void setTypeAsList(List list) {
        _type = list == null ? null : (String[]) list.toArray(new String[list.size()]);
    }
}
