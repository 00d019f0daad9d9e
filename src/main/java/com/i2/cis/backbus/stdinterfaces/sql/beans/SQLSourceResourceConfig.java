/*
 * Holds one SQL string and a map of extra entries for a source resource, with plain accessors and
 * a single-name comparator built when the class loads.
 */
package com.i2.cis.backbus.stdinterfaces.sql.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SQLSourceResourceConfig implements Serializable {
  public static final String __CIS_MEMBER_PREFIX = "_";

  private String _sql;
  private Map _flexFields;

  public String getSql() {
    return _sql;
  }

  public void setSql(String sql_) {
    _sql = sql_;
  }

  public Map getFlexFields() {
    return _flexFields;
  }

  public void setFlexFields(Map flexFields_) {
    _flexFields = flexFields_;
  }

  public static final Comparator FIELD_COMPARATOR;
  static {
    // Only "sql" is registered; flexFields is left out.
    FieldComparator fieldComparator = new FieldComparator();
    fieldComparator.addOrderedField("sql");
    FIELD_COMPARATOR = fieldComparator;
  }
}
