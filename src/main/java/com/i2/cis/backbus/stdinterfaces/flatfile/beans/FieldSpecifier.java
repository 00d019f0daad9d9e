package com.i2.cis.backbus.stdinterfaces.flatfile.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Used to specify the attributes of a particular field (i.e. column) which
 * participates in event construction ("slot field") in the description file
 * (FlatFileConfig object) for some flat text file.
 */

public class FieldSpecifier implements Serializable {


    /**
     * { Constructor Method } 
     */
    public FieldSpecifier() {
        
        // This space intentionally left blank

    }



    /**
     * { Accessor Method } 
     */
    public String getFieldName() {
        return _fieldName;
    }



    /**
     * { Accessor Method } 
     */
    public void setFieldName( final String fieldName ) {
        this._fieldName = fieldName;
    }



    /**
     * { Accessor Method } 
     */
    public Integer getSequenceNum() {
        return _sequenceNum;
    }



    /**
     * { Accessor Method } 
     */
    public void setSequenceNum( final Integer sequenceNum ) {
        this._sequenceNum = sequenceNum;
    }



    /**
     * { Accessor Method } 
     */
    public Map getFlexFields() {
        // Returns the stored map itself, not a copy, so changes the caller makes to it are seen by
        // this bean.
        return _flexFields;
    }



    /**
     * { Accessor Method } 
     */
    public void setFlexFields( final Map flexFields ) {
        // Keeps the caller's map reference as given. A null argument makes getFlexFields return
        // null.
        this._flexFields = flexFields;
    }



    /** static member prefix for __CIS member common to all objects */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /** ordering of the members */
    public static final java.util.Comparator FIELD_COMPARATOR;

    static {
        final FieldComparator comparator = new  FieldComparator();
        // Names are registered in the same order as the accessors above. flexFields is the one
        // property not registered.
        comparator.addOrderedField( "fieldName" );
        comparator.addOrderedField( "sequenceNum" );
        FIELD_COMPARATOR = comparator;
    }


    /** index or header name of a slot input field */
    private String _fieldName;

    /** The sequence number of a slot input field */
    private Integer _sequenceNum;

    /** the map of arbitrary customer-defined name-value pairs */
    private Map _flexFields;

}
