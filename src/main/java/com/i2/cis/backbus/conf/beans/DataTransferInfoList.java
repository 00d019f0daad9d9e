/*
 * Bean wrapping an array of DataTransferInfo beans plus a flex-field map. List getters either copy
 * or view the array, list setters turn a list into a fresh typed array, and appends rebuild the
 * array. A null array means no entries were ever set, and no getter turns it into an empty list.
 */
package com.i2.cis.backbus.conf.beans;

/**
 * Class that represents a serialized DataTransferInfoList as defined by the
 * <code>DataTransferInfoList</code> complex type in the Schema.
 */
public class DataTransferInfoList implements java.io.Serializable {
    public static final String __CIS_MEMBER_PREFIX = "_";

// Member variables
    private DataTransferInfo [] _dataTransferInfo;
    private java.util.Map _flexFields;

/** Constructor. */
    public DataTransferInfoList() {
    }

/**
 * Get accessor for member "dataTransferInfo".
 */
    public java.util.List getDataTransferInfo() {
        return
            (_dataTransferInfo != null ?
                new java.util.ArrayList( java.util.Arrays.asList( _dataTransferInfo ) ) :
                null);
    }
    public void setDataTransferInfo( final java.util.List list ) {
        if( list!=null ) {
            // toArray copies into a new typed array, so later structural edits to the list passed
            // in do not reach the bean. An element that is not a DataTransferInfo makes toArray
            // throw ArrayStoreException.
            _dataTransferInfo = (DataTransferInfo[])list.toArray( new DataTransferInfo[0] );
        }
        else {
            _dataTransferInfo = null;
        }
    }

    public DataTransferInfo [] getDataTransferInfoAsArray() {
        return _dataTransferInfo; 
    }
    /**
     * Keeps the caller's array without copying, so the caller's later writes into it show up here.
     */
    public void setDataTransferInfoAsArray( final DataTransferInfo [] value ) { _dataTransferInfo = value; }

    public java.util.List getDataTransferInfoAsList() {
        return (_dataTransferInfo != null ? java.util.Arrays.asList( _dataTransferInfo ) : null);
    }
    public void setDataTransferInfoAsList( final java.util.List list ) {
        if( list!=null ) {
            _dataTransferInfo = (DataTransferInfo[])list.toArray( new DataTransferInfo[0] );
        }
        else {
            _dataTransferInfo = null;
        }
    }
    public void addDataTransferInfo( final DataTransferInfo toBeAdded ) {
        DataTransferInfo [] newArray;
        if( _dataTransferInfo != null ) {
            // Each append copies all existing entries, so adding n entries one at a time costs
            // about n(n-1)/2 element copies in total.
            newArray = new DataTransferInfo[ _dataTransferInfo.length + 1 ];
            System.arraycopy( _dataTransferInfo, 0, newArray, 0, _dataTransferInfo.length );
            newArray[ _dataTransferInfo.length ] = toBeAdded;
        }
        else {
            newArray = new DataTransferInfo[] { toBeAdded };
        }
        _dataTransferInfo = newArray; 
    }

/** java.util.Map of flex fields for this object. */
    public java.util.Map getFlexFields() {
        return _flexFields;
    }
    public void setFlexFields( final java.util.Map flexFields ) {
        _flexFields = flexFields;
    }

/** A comparator used to compare DataTransferInfoList objects based on their
    fields. */
    public static final java.util.Comparator FIELD_COMPARATOR;
    static {
        // Built once when the class loads; only dataTransferInfo is named, not the flex fields.
        com.i2.cis.util.FieldComparator fieldComparator =
            new com.i2.cis.util.FieldComparator();
        fieldComparator.addOrderedField( "dataTransferInfo" );
        FIELD_COMPARATOR = fieldComparator;
    }
}
