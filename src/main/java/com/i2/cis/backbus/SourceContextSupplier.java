/*
 * Implemented by objects, such as DataElementImpl, that report their SourceContext.
 */
package com.i2.cis.backbus;

public interface SourceContextSupplier {
    public SourceContext getSourceContext();
}
