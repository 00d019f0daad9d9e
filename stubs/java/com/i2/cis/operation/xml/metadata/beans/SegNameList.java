/*
 * Stand-in for the integration server's type-metadata beans (com.i2.cis.operation.xml.metadata.beans).
 * It holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A list of type or class names: the body of the getMetadataTypes and getClassBytes requests.
 */
public class SegNameList implements Serializable {
    private String[] _name;

    /**
     * @return the name entries in order, or null when unset
     */
    public List getNameAsList() {
        return _name == null ? null : Arrays.asList(_name);
    }

    /**
     * @param list the name entries in order, or null
     */
    public void setNameAsList(List list) {
        _name = list == null ? null : (String[]) list.toArray(new String[list.size()]);
    }
}
