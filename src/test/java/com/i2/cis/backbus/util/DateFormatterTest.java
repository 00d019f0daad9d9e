/*
 * Checks that DateFormatter picks its pattern by the value's class and hands back any other value,
 * or a date whose pattern is null, as the same object.
 */
package com.i2.cis.backbus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.GregorianCalendar;

import org.junit.Test;

public class DateFormatterTest
{
    @Test
    public void eachKindTakesItsOwnPatternAndOtherValuesStay()
    {
        // GregorianCalendar counts months from zero, so month 2 is March and every expected string
        // reads 03.
        long millis = new GregorianCalendar( 2024, 2, 5, 14, 30, 15 ).getTimeInMillis();
        DateFormatter formatter = new DateFormatter( "dd.MM.yyyy", "yyyy-MM-dd'T'HH:mm:ss", "HH-mm" );

        assertEquals( "05.03.2024", formatter.format( new java.sql.Date( millis ) ) );
        assertEquals( "2024-03-05T14:30:15", formatter.format( new java.sql.Timestamp( millis ) ) );
        // A plain java.util.Date takes the same pattern as a Timestamp.
        assertEquals( "2024-03-05T14:30:15", formatter.format( new java.util.Date( millis ) ) );
        assertEquals( "14-30", formatter.format( new java.sql.Time( millis ) ) );
        Integer number = new Integer( 7 );
        assertSame( number, formatter.format( number ) );

        java.sql.Date date = new java.sql.Date( millis );
        // With the first pattern null, a java.sql.Date is returned untouched.
        assertSame( date, new DateFormatter( null, "yyyy", "HH" ).format( date ) );
    }
}
