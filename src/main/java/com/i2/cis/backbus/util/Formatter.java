package com.i2.cis.backbus.util;

/**
 * Turns a value into the form it is written in.
 */
public interface Formatter
{
    /**
     * @param value a non-null value
     * @return the formatted value, or the value itself when this formatter does not apply to it
     */
    Object format( Object value );
}
