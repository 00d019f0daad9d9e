package com.i2.cis.backbus.stdinterfaces.flatfile.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Description file which defines descriptive details applicable to the event
 * construction mapping configuration for the specified flat text file.
 */

public class FlatFileConfig implements Serializable {


    /**
     * { Constructor Method } 
     */
    public FlatFileConfig() {
        
        // This space intentionally left blank

    }



    /**
     * { Accessor Method } 
     */
    public String getFileName() {
        return _fileName;
    }



    /**
     * { Accessor Method } 
     */
    public void setFileName( final String fileName ) {
        this._fileName = fileName;
    }



    /**
     * { Accessor Method } 
     */
    public Boolean getParseHeadings() {
        return _parseHeadings;
    }



    /**
     * { Accessor Method } 
     */
    public void setParseHeadings( final Boolean parseHeadings ) {
        this._parseHeadings = parseHeadings;
    }



    /**
     * Manages date/time format string settings.
     *
     * { Accessor Method } 
     */
    public List getDateFormat() {
        List rc = null;
        if ( _dateFormat != null ) {
            // Returns a fresh ArrayList copy, so adding to or removing from it never changes this
            // bean. A null array gives null, not an empty list.
            rc = new java.util.ArrayList( Arrays.asList( _dateFormat ) );
        }
        return rc;
    }



    /**
     * Manages date/time format string settings.
     *
     * { Accessor Method } 
     */
    public void setDateFormat( final List dateFormat ) {
        if ( dateFormat != null ) {
            // toArray into a String[] throws ArrayStoreException if the list holds a non-String.
            // An empty list gives a zero-length array, which is kept apart from null.
            this._dateFormat = (String []) dateFormat.toArray( new String[ 0 ] );
        } else {
            this._dateFormat = null;
        }
    }



    /**
     * { Accessor Method } 
     */
    public String [] getDateFormatAsArray() {
        // Returns the internal array, so element writes by the caller change this bean.
        return _dateFormat;
    }



    /**
     * { Accessor Method } 
     */
    public void setDateFormatAsArray( final String [] dateFormat ) {
        // Stores the caller's array without copying it, so later writes to that array show through
        // here.
        this._dateFormat = dateFormat;
    }



    /**
     * { Accessor Method } 
     */
    public List getDateFormatAsList() {
        // Arrays.asList is a fixed-size view over the internal array. set() writes through, while
        // add() or remove() throw UnsupportedOperationException.
        return ( _dateFormat != null ) ? Arrays.asList( _dateFormat ) : null;
    }



    /**
     * { Accessor Method } 
     */
    public void setDateFormatAsList( final List dateFormat ) {
        if ( dateFormat != null ) {
            // Same conversion as setDateFormat. Both setters replace the whole array.
            this._dateFormat = (String []) dateFormat.toArray( new String[ 0 ] );
        } else {
            this._dateFormat = null;
        }
    }



    /**
     * Adds to the list of date/time format settings.
     *
     * { Implementation Method } 
     */
    public void addDateFormat( final String dateFormat ) {
        // The array grows by exactly one per call, e.g. length 2 becomes 3 with the new entry at
        // index 2. Each add therefore copies every existing entry.
        if ( _dateFormat != null ) {
            final String [] newDateFormats
                = new String[ 1 + _dateFormat.length ];
            System.arraycopy( _dateFormat, 0,
                              newDateFormats, 0, _dateFormat.length );
            newDateFormats[ _dateFormat.length ] = dateFormat;
            // Swapping in the new array detaches any array or asList view handed out earlier.
            // Those views do not show this or later additions.
            _dateFormat = newDateFormats;
        } else {
            // The first add onto a null array creates a one-element array. A null argument is
            // stored as a null entry.
            _dateFormat = new String[] { dateFormat };
        }
    }



    /**
     * Manages date/time format string settings.
     *
     * { Accessor Method } 
     */
    public List getDateTimeFormat() {
        List rc = null;
        if ( _dateTimeFormat != null ) {
            // Copy, as in getDateFormat, so changes to the returned list never reach this bean.
            rc = new java.util.ArrayList( Arrays.asList( _dateTimeFormat ) );
        }
        return rc;
    }



    /**
     * Manages date/time format string settings.
     *
     * { Accessor Method } 
     */
    public void setDateTimeFormat( final List dateTimeFormat ) {
        if ( dateTimeFormat != null ) {
            // Throws ArrayStoreException on a non-String element. An empty list yields a
            // zero-length array, not null.
            this._dateTimeFormat = (String []) dateTimeFormat.toArray( new String[ 0 ] );
        } else {
            this._dateTimeFormat = null;
        }
    }



    /**
     * { Accessor Method } 
     */
    public String [] getDateTimeFormatAsArray() {
        return _dateTimeFormat;
    }



    /**
     * { Accessor Method } 
     */
    public void setDateTimeFormatAsArray( final String [] dateTimeFormat ) {
        this._dateTimeFormat = dateTimeFormat;
    }



    /**
     * { Accessor Method } 
     */
    public List getDateTimeFormatAsList() {
        // Fixed-size view backed by the internal array: set() writes through, add() and remove()
        // throw.
        return ( _dateTimeFormat != null ) ? Arrays.asList( _dateTimeFormat ) : null;
    }



    /**
     * { Accessor Method } 
     */
    public void setDateTimeFormatAsList( final List dateTimeFormat ) {
        if ( dateTimeFormat != null ) {
            this._dateTimeFormat = (String []) dateTimeFormat.toArray( new String[ 0 ] );
        } else {
            this._dateTimeFormat = null;
        }
    }



    /**
     * Adds to the list of date/time format settings.
     *
     * { Implementation Method } 
     */
    public void addDateTimeFormat( final String dateTimeFormat ) {
        if ( _dateTimeFormat != null ) {
            final String [] newDateTimeFormats
                = new String[ 1 + _dateTimeFormat.length ];
            System.arraycopy( _dateTimeFormat, 0,
                              newDateTimeFormats, 0, _dateTimeFormat.length );
            newDateTimeFormats[ _dateTimeFormat.length ] = dateTimeFormat;
            // Replaces the array, so views handed out before this call go stale.
            _dateTimeFormat = newDateTimeFormats;
        } else {
            _dateTimeFormat = new String [] { dateTimeFormat };
        }
    }



    /**
     * Manages date/time format string settings.
     *
     * { Accessor Method } 
     */
    public List getTimeFormat() {
        List rc = null;
        if ( _timeFormat != null ) {
            // Copy, as in getDateFormat. The bean is not affected by edits to the result.
            rc = new java.util.ArrayList( Arrays.asList( _timeFormat ) );
        }
        return rc;
    }



    /**
     * Manages date/time format string settings.
     *
     * { Accessor Method } 
     */
    public void setTimeFormat( final List timeFormat ) {
        if ( timeFormat != null ) {
            // Throws ArrayStoreException on a non-String element. A null list clears the setting.
            this._timeFormat = (String []) timeFormat.toArray( new String[ 0 ] );
        } else {
            this._timeFormat = null;
        }
    }



    /**
     * { Accessor Method } 
     */
    public String [] getTimeFormatAsArray() {
        return _timeFormat;
    }



    /**
     * { Accessor Method } 
     */
    public void setTimeFormatAsArray( final String [] timeFormat ) {
        this._timeFormat = timeFormat;
    }



    /**
     * { Accessor Method } 
     */
    public List getTimeFormatAsList() {
        // Fixed-size view backed by the internal array, not a copy.
        return ( _timeFormat != null ) ? Arrays.asList( _timeFormat ) : null;
    }



    /**
     * { Accessor Method } 
     */
    public void setTimeFormatAsList( final List timeFormat ) {
        if ( timeFormat != null ) {
            this._timeFormat = (String []) timeFormat.toArray( new String[ 0 ] );
        } else {
            this._timeFormat = null;
        }
    }



    /**
     * Adds to the list of date/time format settings.
     *
     * { Implementation Method } 
     */
    public void addTimeFormat( final String timeFormat ) {
        if ( _timeFormat != null ) {
            final String [] newTimeFormats
                = new String[ 1 + _timeFormat.length ];
            System.arraycopy( _timeFormat, 0,
                              newTimeFormats, 0, _timeFormat.length );
            newTimeFormats[ _timeFormat.length ] = timeFormat;
            _timeFormat = newTimeFormats;
        } else {
            // A null argument is stored as a null entry, just as on the growing path.
            _timeFormat = new String [] { timeFormat };
        }
    }



    /**
     * Manages collection of input fields.
     *
     * { Accessor Method } 
     */
    public List getField() {
        List rc = null;
        if ( _field != null ) {
            // Copies into a new ArrayList, so FieldSpecifier order and membership in the bean stay
            // unchanged. The FieldSpecifier objects themselves are shared, not copied.
            rc = new java.util.ArrayList( Arrays.asList( _field ) );
        }
        return rc;
    }



    /**
     * Manages collection of input fields.
     *
     * { Accessor Method } 
     */
    public void setField( final List field ) {
        if ( field != null ) {
            // Every element must be a FieldSpecifier, or toArray throws ArrayStoreException.
            this._field = (FieldSpecifier []) field.toArray( new FieldSpecifier[ 0 ] );
        } else {
            this._field = null;
        }
    }



    /**
     * { Accessor Method } 
     */
    public FieldSpecifier [] getFieldAsArray() {
        return _field;
    }



    /**
     * { Accessor Method } 
     */
    public void setFieldAsArray( final FieldSpecifier [] field ) {
        this._field = field;
    }



    /**
     * { Accessor Method } 
     */
    public List getFieldAsList() {
        // Fixed-size view over the internal array: set() replaces a field in this bean, add() and
        // remove() throw.
        return ( _field != null ) ? Arrays.asList( _field ) : null;
    }



    /**
     * { Accessor Method } 
     */
    public void setFieldAsList( final List field ) {
        if ( field != null ) {
            this._field = (FieldSpecifier []) field.toArray( new FieldSpecifier[ 0 ] );
        } else {
            this._field = null;
        }
    }



    /**
     * Adds a new field specifier to the list.
     *
     * { Implementation Method } 
     */
    public void addField( final FieldSpecifier field ) {
        if ( _field != null ) {
            final FieldSpecifier [] newFields
                = new FieldSpecifier[ 1 + _field.length ];
            System.arraycopy( _field, 0, newFields, 0, _field.length );
            // The new specifier goes last, so insertion order is kept. A null argument becomes a
            // null entry.
            newFields[ _field.length ] = field;
            _field = newFields;
        } else {
            _field = new FieldSpecifier[] { field };
        }
    }



    /**
     * { Accessor Method } 
     */
    public Map getFlexFields() {
        // Returns the stored map itself, not a copy.
        return _flexFields;
    }



    /**
     * { Accessor Method } 
     */
    public void setFlexFields( final Map flexFields ) {
        this._flexFields = flexFields;
    }



    /** static member prefix for __CIS member common to all objects */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /** ordering of the members */
    public static final java.util.Comparator FIELD_COMPARATOR;

    static {
        final FieldComparator comparator = new  FieldComparator();
        // Names are registered in declaration order. flexFields is left out, as in FieldSpecifier.
        comparator.addOrderedField( "fileName" );
        comparator.addOrderedField( "parseHeadings" );
        comparator.addOrderedField( "dateFormat" );
        comparator.addOrderedField( "dateTimeFormat" );
        comparator.addOrderedField( "timeFormat" );
        comparator.addOrderedField( "field" );
        FIELD_COMPARATOR = comparator;
    }


    /** flat file name */
    private String _fileName;

    /** Indicates if a header record exists for parsing of a field names */
    private Boolean _parseHeadings;

    /** The collection of date format strings in the order of usage */
    private String [] _dateFormat;

    /** The collection of date-time format strings in the order of usage */
    private String [] _dateTimeFormat;

    /** The collection of time format strings in the order of usage */
    private String [] _timeFormat;

    /** The set of input fields to be mapped for event construction */
    private FieldSpecifier [] _field;

    /** the map of arbitrary customer-defined name-value pairs */
    private Map _flexFields;

}
