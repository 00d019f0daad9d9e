/*
 * Holds a serializable name/type pair plus a map of extra entries, each read and written through
 * plain accessors that store and return values unchanged; a shared comparator is built once from
 * the property names.
 */
package com.i2.cis.backbus.stdinterfaces.sql.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class DataProperty implements Serializable {
  public static final String __CIS_MEMBER_PREFIX = "_";

  private String _name;
  private String _type;
  private Map _flexFields;

  public String getName() {
    return _name;
  }

  public void setName(String name_) {
    _name = name_;
  }

  public String getType() {
    return _type;
  }

  public void setType(String type_) {
    _type = type_;
  }

  public Map getFlexFields() {
    return _flexFields;
  }

  public void setFlexFields(Map flexFields_) {
    _flexFields = flexFields_;
  }

  /**
   * Set once in the static block below, as a final static field must be; the names given to
   * FieldComparator match the getters, and flexFields is left out.
   */
  public static final Comparator FIELD_COMPARATOR;
  static {
    FieldComparator fieldComparator = new FieldComparator();
    fieldComparator.addOrderedField("name");
    fieldComparator.addOrderedField("type");
    FIELD_COMPARATOR = fieldComparator;
  }
}
