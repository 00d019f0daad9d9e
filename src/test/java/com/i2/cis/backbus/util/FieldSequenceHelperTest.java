/*
 * Checks that FieldSequenceHelper keys each table's fields by sequence number, with unnumbered
 * fields numbered after the numbered ones, and finds tables by name regardless of case.
 */
package com.i2.cis.backbus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.SortedMap;

import org.junit.Test;

public class FieldSequenceHelperTest
{
    @Test
    public void fieldsComeInSequenceOrderThenUnnumberedInInsertionOrder()
    {
        FieldSequenceHelper helper = new FieldSequenceHelper();
        // The note field comes before any numbered field, yet it still ends up after them, at key
        // 3.
        helper.addField( "Orders", "note", null );
        helper.addField( "Orders", "amount", new Integer( 2 ) );
        helper.addField( "Orders", "id", new Integer( 0 ) );
        helper.addField( "Orders", "extra", null );
        helper.addField( "Items", "sku", null );

        // The table is looked up in lower case although it was added as Orders.
        SortedMap orders = helper.getFields( "orders" );
        assertEquals( Arrays.asList( new Object[] { new Integer( 0 ), new Integer( 2 ), new Integer( 3 ), new Integer( 4 ) } ),
                      new ArrayList( orders.keySet() ) );
        assertEquals( Arrays.asList( new Object[] { "id", "amount", "note", "extra" } ), new ArrayList( orders.values() ) );
        // Items has no numbered field, so its only unnumbered field gets key 0.
        assertEquals( "sku", helper.getFields( "Items" ).get( new Integer( 0 ) ) );
        // A table that never got a field yields null, not an empty map.
        assertNull( helper.getFields( "Customers" ) );
    }
}
