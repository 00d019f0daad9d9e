/*
 * Wraps one step definition as a serializable bean, holding a type string, a
 * SegStandardStepDefinition, a SegInformaticaStepDefinition and a map of extra fields. Both nested
 * definitions can be set at once, since nothing here ties either one to the type value;
 * FIELD_COMPARATOR is built at class load from three property names.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SegStepDefinition implements Serializable {
    /** The prefix used for private member names. */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _type;
    /**
     * SegStandardStepDefinition carries a step's name, dependent names, source and target, and it
     * is stored here by reference.
     */
    private SegStandardStepDefinition _standardStepDefinition;
    private SegInformaticaStepDefinition _informaticaStepDefinition;
    private Map _flexFields;

    public SegStepDefinition() {
    }

    public String getType() {
        return _type;
    }

    public void setType(String aString) {
        _type = aString;
    }

    public SegStandardStepDefinition getStandardStepDefinition() {
        return _standardStepDefinition;
    }

    public void setStandardStepDefinition(SegStandardStepDefinition aSegStandardStepDefinition) {
        _standardStepDefinition = aSegStandardStepDefinition;
    }

    public SegInformaticaStepDefinition getInformaticaStepDefinition() {
        return _informaticaStepDefinition;
    }

    public void setInformaticaStepDefinition(SegInformaticaStepDefinition aSegInformaticaStepDefinition) {
        _informaticaStepDefinition = aSegInformaticaStepDefinition;
    }

    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map aMap) {
        _flexFields = aMap;
    }

    /** The comparator to be used to perform comparisons with other instances of this type. */
    public static final Comparator FIELD_COMPARATOR;
    
    static {
        FieldComparator tmpComparator = new FieldComparator();
        tmpComparator.addOrderedField("type");
        // Nested bean properties are listed like plain ones, and each string matches a getter here
        // without its get prefix.
        tmpComparator.addOrderedField("standardStepDefinition");
        tmpComparator.addOrderedField("informaticaStepDefinition");
        FIELD_COMPARATOR = tmpComparator;
    }
}
