/*
 * Creates an iterator over source rows; creation may throw OperationException.
 */
package com.i2.cis.backbus;

import com.i2.cis.api.operation.OperationException;

import java.util.Iterator;

public interface SourceIteratorFactory {
    public Iterator createSourceIterator()
                    throws OperationException;
}
