/*
 * Stand-in for the integration server's type-metadata beans (com.i2.cis.operation.xml.metadata.beans).
 * It holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * The reply to getClassBytes: the bytes of each requested class file, in the order of the request.
 */
public class SegClassBytesList implements Serializable {
    private byte[][] _classBytes;

    /**
     * @return the classBytes entries in order, or null when unset
     */
    public List getClassBytesAsList() {
        return _classBytes == null ? null : Arrays.asList(_classBytes);
    }

    /**
     * @param list the classBytes entries in order, or null
     */
    public void setClassBytesAsList(List list) {
        _classBytes = list == null ? null : (byte[][]) list.toArray(new byte[list.size()][]);
    }
}
