package com.i2.cis.backbus.conf.beans;

/**
 * Class that represents a serialized ParameterInfo as defined by the
 * <code>ParameterInfo</code> complex type in the Schema.
 */
public class ParameterInfo implements java.io.Serializable {
    /**
     * This matches the underscore at the start of each member field name.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";

// Member variables
    private String _name;
    private String _parameterType;
    /**
     * The map is stored by reference and is not part of FIELD_COMPARATOR.
     */
    private java.util.Map _flexFields;

/** Constructor. */
    public ParameterInfo() {
    }

/** Get accessor/mutator for member "name". */
    public String getName() {
        return _name;
    }
    public void setName( final String value ) {
        _name = value;
    }

/** Get accessor/mutator for member "parameterType". */
    public String getParameterType() {
        return _parameterType;
    }
    public void setParameterType( final String value ) {
        _parameterType = value;
    }

/** java.util.Map of flex fields for this object. */
    public java.util.Map getFlexFields() {
        return _flexFields;
    }
    public void setFlexFields( final java.util.Map flexFields ) {
        _flexFields = flexFields;
    }

/** A comparator used to compare ParameterInfo objects based on their
    fields. */
    public static final java.util.Comparator FIELD_COMPARATOR;
    static {
        com.i2.cis.util.FieldComparator fieldComparator =
            new com.i2.cis.util.FieldComparator();
        // name is registered first, then parameterType. Both use the member names without the
        // underscore.
        fieldComparator.addOrderedField( "name" );
        fieldComparator.addOrderedField( "parameterType" );
        FIELD_COMPARATOR = fieldComparator;
    }
}
