package com.i2.cis.backbus.stdinterfaces.flatfile.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Description file which defines descriptive details applicable to all flat
 * text files within the given base directory on the file system.
 */

public class FlatFileSourceConfig implements Serializable {


    /**
     * { Constructor Method } 
     */
    public FlatFileSourceConfig() {
        
        // This space intentionally left blank

    }



    /**
     * { Accessor Method } 
     */
    public String getConfigFile() {
        // May return null when no configuration file name has been set.
        return _configFile;
    }



    /**
     * { Accessor Method } 
     */
    public void setConfigFile( final String configFile ) {
        this._configFile = configFile;
    }



    /**
     * { Accessor Method } 
     */
    public String getFileDirectory() {
        return _fileDirectory;
    }



    /**
     * { Accessor Method } 
     */
    public void setFileDirectory( final String fileDirectory ) {
        this._fileDirectory = fileDirectory;
    }



    /**
     * { Accessor Method } 
     */
    public String getFileExtension() {
        return _fileExtension;
    }



    /**
     * { Accessor Method } 
     */
    public void setFileExtension( final String fileExtension ) {
        this._fileExtension = fileExtension;
    }



    /**
     * { Accessor Method } 
     */
    public String getFieldDelimiter() {
        return _fieldDelimiter;
    }



    /**
     * { Accessor Method } 
     */
    public void setFieldDelimiter( final String fieldDelimiter ) {
        this._fieldDelimiter = fieldDelimiter;
    }



    /**
     * { Accessor Method } 
     */
    public String getQuoteChar() {
        return _quoteChar;
    }



    /**
     * { Accessor Method } 
     */
    public void setQuoteChar( final String quoteChar ) {
        this._quoteChar = quoteChar;
    }



    /**
     * { Accessor Method } 
     */
    public Boolean getTrimWhitespace() {
        // Boolean wrapper, so the result may be null as well as true or false.
        return _trimWhitespace;
    }



    /**
     * { Accessor Method } 
     */
    public void setTrimWhitespace( final Boolean trimWhitespace ) {
        this._trimWhitespace = trimWhitespace;
    }



    /**
     * { Accessor Method } 
     */
    public Boolean getParseHeadings() {
        // May be null as well as true or false. Callers must treat null apart from false.
        return _parseHeadings;
    }



    /**
     * { Accessor Method } 
     */
    public void setParseHeadings( final Boolean parseHeadings ) {
        this._parseHeadings = parseHeadings;
    }



    /**
     * { Accessor Method } 
     */
    public Boolean getParseEmptyStringAsNull() {
        // May be null as well as true or false.
        return _parseEmptyStringAsNull;
    }



    /**
     * { Accessor Method } 
     */
    public void setParseEmptyStringAsNull( final Boolean parseEmptyStringAsNull ) {
        this._parseEmptyStringAsNull = parseEmptyStringAsNull;
    }



    /**
     * Manages date/time format string settings.
     *
     * { Accessor Method } 
     */
    public List getDateFormat() {
        List rc = null;
        if ( _dateFormat != null ) {
            // Returns a fresh ArrayList copy, so edits to the list never reach this bean. A null
            // array gives null, not an empty list.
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
            // toArray into a String[] throws ArrayStoreException on a non-String element. An empty
            // list yields a zero-length array, which differs from null.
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
        // Stores the caller's array without copying it.
        this._dateFormat = dateFormat;
    }



    /**
     * { Accessor Method } 
     */
    public List getDateFormatAsList() {
        // Arrays.asList is a fixed-size view over the internal array: set() writes through, add()
        // or remove() throw UnsupportedOperationException.
        return ( _dateFormat != null ) ? Arrays.asList( _dateFormat ) : null;
    }



    /**
     * { Accessor Method } 
     */
    public void setDateFormatAsList( final List dateFormat ) {
        if ( dateFormat != null ) {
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
        if ( _dateFormat != null ) {
            // Grows by exactly one per call, e.g. length 3 becomes 4 with the new entry at index
            // 3. Each add copies all existing entries.
            final String [] newDateFormats
                = new String[ 1 + _dateFormat.length ];
            System.arraycopy( _dateFormat, 0,
                              newDateFormats, 0, _dateFormat.length );
            newDateFormats[ _dateFormat.length ] = dateFormat;
            // Swapping in the new array detaches arrays or asList views handed out earlier. They
            // do not show later additions.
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
            // Copy, as in getDateFormat, so the bean is unaffected by edits to the result.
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
            // Throws ArrayStoreException on a non-String element. A null list clears the setting.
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
        // Fixed-size view backed by the internal array, not a copy.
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
            // Copy, as in getDateFormat.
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
            // Throws ArrayStoreException on a non-String element. An empty list gives a
            // zero-length array.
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
        // Fixed-size view backed by the internal array: set() writes through, add() and remove()
        // throw.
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
            // Replaces the array, so earlier views no longer follow this bean.
            _timeFormat = newTimeFormats;
        } else {
            _timeFormat = new String [] { timeFormat };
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
        // Names are registered in declaration order. flexFields is the only property not
        // registered.
        comparator.addOrderedField( "configFile" );
        comparator.addOrderedField( "fileDirectory" );
        comparator.addOrderedField( "fileExtension" );
        comparator.addOrderedField( "fieldDelimiter" );
        comparator.addOrderedField( "quoteChar" );
        comparator.addOrderedField( "trimWhitespace" );
        comparator.addOrderedField( "parseHeadings" );
        comparator.addOrderedField( "parseEmptyStringAsNull" );
        comparator.addOrderedField( "dateFormat" );
        comparator.addOrderedField( "dateTimeFormat" );
        comparator.addOrderedField( "timeFormat" );
        FIELD_COMPARATOR = comparator;
    }


    /**
     * Name of configuration file qualifying the specific description of the
     * event construction set for each flat text file (optional).
     */
    private String _configFile;

    /** base directory containing the set of flat-text files to be read */
    private String _fileDirectory;

    /** file extension used for filtering the desired set of text files */
    private String _fileExtension;

    /**
     * field delimiter string used for field separation in parsing the
     * contents of the file
     */
    private String _fieldDelimiter;

    /** character used to quote a string in the contents of the file */
    private String _quoteChar;

    /**
     * Indicates if whitespace is trimmed from the beginning and ending of
     * parsed fields.
     */
    private Boolean _trimWhitespace;

    /** Indicates if a header record exists for parsing of a field names */
    private Boolean _parseHeadings;

    /**
     * Indicates if an empty string field is parsed as a null or an empty
     * string.
     */
    private Boolean _parseEmptyStringAsNull;

    /** The collection of date format strings in the order of usage */
    private String [] _dateFormat;

    /** The collection of date-time format strings in the order of usage */
    private String [] _dateTimeFormat;

    /** The collection of time format strings in the order of usage */
    private String [] _timeFormat;

    /** the map of arbitrary customer-defined name-value pairs */
    private Map _flexFields;

}
