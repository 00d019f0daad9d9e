/*
 * Checks the message catalog behind BackBus. One test walks the public static fields of
 * BackBusMsgs by reflection and resolves each as a message key through LogCategory. The other
 * compares the text that two resource exceptions and an ErrorLog build from their arguments. Both
 * tests match literal text, so an edit to the message bundle or to the key fields of BackBusMsgs
 * must be matched here.
 */
package com.i2.cis.backbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

import com.i2.cis.api.backbus.exceptions.DuplicateResourceException;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.conf.ErrorLog;
import com.i2.cis.util.LogCategory;

public class BackBusMsgsTest
{
    /**
     * Every message key BackBusMsgs names resolves in the bundle; the *Properties fields are
     * property lists and INFORMATICA_ERROR is a prefix.
     */
    @Test
    public void everyKeyHasAMessage() throws Exception
    {
        LogCategory log = new LogCategory( BackBusMsgsTest.class );
        // getFields returns only public fields, inherited ones included, so a key that is not
        // public is neither checked nor counted.
        Field[] fields = BackBusMsgs.class.getFields();
        int keys = 0;
        for ( int i = 0; i < fields.length; i++ )
        {
            String name = fields[i].getName();
            // Instance fields have no value to read with a null target, so they are skipped
            // together with the names that hold no key.
            if ( !Modifier.isStatic( fields[i].getModifiers() ) || name.endsWith( "Properties" )
                 || name.endsWith( "_PROPERTIES" ) || name.equals( "INFORMATICA_ERROR" ) )
                continue;
            String key = (String) fields[i].get( null );
            try
            {
                // Any RuntimeException from the lookup becomes a failure that names both the field
                // and the key.
                assertTrue( log.message( key ).length() > 0 );
            }
            catch ( RuntimeException e )
            {
                fail( "No message for " + name + " '" + key + "': " + e );
            }
            keys++;
        }
        // The count pins the number of keys, so adding or removing a key field in BackBusMsgs
        // means changing 23 here.
        assertEquals( 23, keys );
    }

    @Test
    public void exceptionMessagesAreFilledFromTheExceptionAndErrorsFromTheirValues()
    {
        assertEquals( "Duplicate Source \"in\"", new DuplicateResourceException( "Source", "in" ).getLocalizedMessage() );
        assertEquals( "Class \"x.Y\" not found",
                      new ResourceNotFoundException( "x.Y", BackBusMsgs.classNotFoundExceptionMsg ).getLocalizedMessage() );

        ErrorLog errors = new ErrorLog();
        // The empty referencing name appears as "[not specified]" in the expected text.
        errors.referencedElementNotFound( "Source", "in", "", "conf.xml" );
        errors.duplicateNames( "copy", "DataTransfer", "conf.xml" );
        assertEquals( 2, errors.getCount() );
        // The entries are joined by the platform line separator, with none after the last, so the
        // comparison holds on any system.
        assertEquals( "Error: Source \"in\" referenced by \"[not specified]\" was not found (file conf.xml)"
                      + System.getProperty( "line.separator" )
                      + "Error: the name \"copy\" is used by more than one DataTransfer (file conf.xml)", errors.toString() );
    }
}
