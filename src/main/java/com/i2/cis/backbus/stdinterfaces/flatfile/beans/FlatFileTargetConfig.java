package com.i2.cis.backbus.stdinterfaces.flatfile.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Description file which defines descriptive details applicable to flat text
 * file generation.
 */

public class FlatFileTargetConfig implements Serializable {


    /**
     * { Constructor Method } 
     */
    public FlatFileTargetConfig() {
        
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
    public Boolean getWriteHeadings() {
        // Boolean wrapper, so the result may be null as well as true or false. Callers must treat
        // null apart from false.
        return _writeHeadings;
    }



    /**
     * { Accessor Method } 
     */
    public void setWriteHeadings( final Boolean writeHeadings ) {
        this._writeHeadings = writeHeadings;
    }



    /**
     * { Accessor Method } 
     */
    public Boolean getAppendToFile() {
        // May be null as well as true or false. Callers must treat null apart from false.
        return _appendToFile;
    }



    /**
     * { Accessor Method } 
     */
    public void setAppendToFile( final Boolean appendToFile ) {
        this._appendToFile = appendToFile;
    }



    /**
     * Date format string used when producing date values to include in the
     * content of the output file(s).
     *
     * { Accessor Method } 
     */
    public String getDateFormat() {
        // Holds a single format string, unlike the source configuration, which keeps an ordered
        // array of formats.
        return _dateFormat;
    }



    /**
     * Date format string used when producing date values to include in the
     * content of the output file(s).
     *
     * { Accessor Method } 
     */
    public void setDateFormat( final String dateFormat ) {
        this._dateFormat = dateFormat;
    }



    /**
     * Date-time format string used when producing date-time values to include
     * in the content of the output file(s).
     *
     * { Accessor Method } 
     */
    public String getDateTimeFormat() {
        // A single format string, as with getDateFormat. Null means none has been set.
        return _dateTimeFormat;
    }



    /**
     * Date-time format string used when producing date-time values to include
     * in the content of the output file(s).
     *
     * { Accessor Method } 
     */
    public void setDateTimeFormat( final String dateTimeFormat ) {
        this._dateTimeFormat = dateTimeFormat;
    }



    /**
     * Time format string used when producing time values to include in the
     * content of the output file(s).
     *
     * { Accessor Method } 
     */
    public String getTimeFormat() {
        // A single format string. Null means none has been set.
        return _timeFormat;
    }



    /**
     * Time format string used when producing time values to include in the
     * content of the output file(s).
     *
     * { Accessor Method } 
     */
    public void setTimeFormat( final String timeFormat ) {
        this._timeFormat = timeFormat;
    }



    /**
     * { Accessor Method } 
     */
    public Map getFlexFields() {
        // Returns the stored map itself, not a copy, so caller edits are seen by this bean.
        return _flexFields;
    }



    /**
     * { Accessor Method } 
     */
    public void setFlexFields( final Map flexFields ) {
        // Keeps the caller's map reference as given.
        this._flexFields = flexFields;
    }



    /** static member prefix for __CIS member common to all objects */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /** ordering of the members */
    public static final java.util.Comparator FIELD_COMPARATOR;

    static {
        final FieldComparator comparator = new  FieldComparator();
        // Names are registered in declaration order. flexFields is left out, as in the other
        // beans, and there is no field list to register here.
        comparator.addOrderedField( "configFile" );
        comparator.addOrderedField( "fileDirectory" );
        comparator.addOrderedField( "fileExtension" );
        comparator.addOrderedField( "fieldDelimiter" );
        comparator.addOrderedField( "quoteChar" );
        comparator.addOrderedField( "writeHeadings" );
        comparator.addOrderedField( "appendToFile" );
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

    /** base directory for the generated flat-text files */
    private String _fileDirectory;

    /** file extension of the generated flat-text files */
    private String _fileExtension;

    /**
     * field delimiter string used for field separation in the contents of
     * the file
     */
    private String _fieldDelimiter;

    /** character used to quote a string in the contents of the file */
    private String _quoteChar;

    /**
     * Indicates if the header record generation is enabled for a particular
     * flat text file
     */
    private Boolean _writeHeadings;

    /**
     * Indicates whether generated flat text file records are appended
     * to an existing file
     */
    private Boolean _appendToFile;

    /**
     * Date format string used when producing date values to include in the
     * content of the output file(s).
     */
    private String _dateFormat;

    /**
     * Date-time format string used when producing date-time values to include
     * in the content of the output file(s).
     */
    private String _dateTimeFormat;

    /**
     * Time format string used when producing time values to include in the
     * content of the output file(s).
     */
    private String _timeFormat;

    /** the map of arbitrary customer-defined name-value pairs */
    private Map _flexFields;

}
