/*
 * Bean for a data transfer: a name, an array of ParameterInfo entries, a flex-field map and a
 * comparator over its fields. The array is exposed as a list copy, as the raw array or as a
 * fixed-size view, and it grows by appending. Each list setter or append stores a new array, so
 * arrays or views taken earlier stop tracking the bean.
 */
package com.i2.cis.backbus.conf.beans;

/**
 * Class that represents a serialized DataTransferInfo as defined by the
 * <code>DataTransferInfo</code> complex type in the Schema.
 */
public class DataTransferInfo implements java.io.Serializable {
    public static final String __CIS_MEMBER_PREFIX = "_";

// Member variables
    private String _name;
    private ParameterInfo [] _parameterInfo;
    private java.util.Map _flexFields;

/** Constructor. */
    public DataTransferInfo() {
    }

/** Get accessor/mutator for member "name". */
    public String getName() {
        return _name;
    }
    public void setName( final String value ) {
        _name = value;
    }

/**
 * Get accessor for member "parameterInfo".
 */
    public java.util.List getParameterInfo() {
        // Returns a fresh ArrayList copy, so adding or removing entries leaves the bean unchanged.
        // It returns null rather than an empty list when no array is set.
        return
            (_parameterInfo != null ?
                new java.util.ArrayList( java.util.Arrays.asList( _parameterInfo ) ) :
                null);
    }
    public void setParameterInfo( final java.util.List list ) {
        if( list!=null ) {
            _parameterInfo = (ParameterInfo[])list.toArray( new ParameterInfo[0] );
        }
        else {
            _parameterInfo = null;
        }
    }

    public ParameterInfo [] getParameterInfoAsArray() {
        // Returns the stored array itself, so writes into its slots change the bean.
        return _parameterInfo; 
    }
    public void setParameterInfoAsArray( final ParameterInfo [] value ) { _parameterInfo = value; }

    public java.util.List getParameterInfoAsList() {
        // Arrays.asList gives a fixed-size view: set writes through to the stored array, while add
        // or remove throw UnsupportedOperationException.
        return (_parameterInfo != null ? java.util.Arrays.asList( _parameterInfo ) : null);
    }
    public void setParameterInfoAsList( final java.util.List list ) {
        if( list!=null ) {
            _parameterInfo = (ParameterInfo[])list.toArray( new ParameterInfo[0] );
        }
        else {
            _parameterInfo = null;
        }
    }
    public void addParameterInfo( final ParameterInfo toBeAdded ) {
        ParameterInfo [] newArray;
        if( _parameterInfo != null ) {
            // Grows by copying into an array one longer; for example, 2 entries become 3, with
            // toBeAdded at index 2. A null field starts a one-element array instead.
            newArray = new ParameterInfo[ _parameterInfo.length + 1 ];
            System.arraycopy( _parameterInfo, 0, newArray, 0, _parameterInfo.length );
            newArray[ _parameterInfo.length ] = toBeAdded;
        }
        else {
            newArray = new ParameterInfo[] { toBeAdded };
        }
        _parameterInfo = newArray; 
    }

/** java.util.Map of flex fields for this object. */
    public java.util.Map getFlexFields() {
        return _flexFields;
    }
    public void setFlexFields( final java.util.Map flexFields ) {
        _flexFields = flexFields;
    }

/** A comparator used to compare DataTransferInfo objects based on their
    fields. */
    public static final java.util.Comparator FIELD_COMPARATOR;
    static {
        com.i2.cis.util.FieldComparator fieldComparator =
            new com.i2.cis.util.FieldComparator();
        fieldComparator.addOrderedField( "name" );
        fieldComparator.addOrderedField( "parameterInfo" );
        FIELD_COMPARATOR = fieldComparator;
    }
}
