/*
 * A serializable record of where a piece of data came from: the source resource ID, the row number
 * and the input data. All three values are set once in the constructor and read back through
 * getters.
 */
package com.i2.cis.backbus;

import java.io.Serializable;

public class SourceContext implements Serializable {
    static final long serialVersionUID = 6711987499849116861l;
    String sourceResourceID;
    Integer rowNumber;
    Object inputData;

    public SourceContext(String sourceResourceID,Integer rowNumber, Object inputData) {
        this.sourceResourceID = sourceResourceID;
        this.rowNumber = rowNumber;
        this.inputData = inputData;
    }

    public String getSourceResourceID() {
        return sourceResourceID;
    }

    public Integer getRowNumber() {
        return rowNumber;
    }

    public Object getInputData() {
        return inputData;
    }
}
