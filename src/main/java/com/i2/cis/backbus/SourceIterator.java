/*
 * Iterator over source rows that also reports the current line number and source data.
 */
package com.i2.cis.backbus;

import java.util.Iterator;

public interface SourceIterator extends Iterator {
    public Integer getLineNumber();
    public Object getSourceData();
}
