/*
 * Holds a SQL string, an ordered set of DataProperty entries, a commit size and extra entries for
 * a target resource. The entries live in one array reached through a list copy, a live list, the
 * raw array and an append method, which differ in whether they copy.
 */
package com.i2.cis.backbus.stdinterfaces.sql.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SQLTargetResourceConfig implements Serializable {
  public static final String __CIS_MEMBER_PREFIX = "_";

  private String _sql;
  private DataProperty[] _dataProperty;
  private Integer _commitSize;
  private Map _flexFields;

  public String getSql() {
    return _sql;
  }

  public void setSql(String sql_) {
    _sql = sql_;
  }

  /**
   * Returns a fresh ArrayList, so adding or removing on it never changes the bean; null stays null
   * rather than becoming an empty list.
   */
  public List getDataProperty() {
    return _dataProperty != null ? new ArrayList(Arrays.asList(_dataProperty)) : null;
  }

  public void setDataProperty(List dataProperty_) {
    if (dataProperty_ != null) {
      // toArray copies into a new array, so later changes to the passed list do not reach the
      // bean; a non-DataProperty element throws ArrayStoreException.
      _dataProperty = (DataProperty[]) dataProperty_.toArray(new DataProperty[0]);
    } else {
      _dataProperty = null;
    }
  }

  /**
   * Hands out the stored array itself, so writing an element changes the bean.
   */
  public DataProperty[] getDataPropertyAsArray() {
    return _dataProperty;
  }

  public void setDataPropertyAsArray(DataProperty[] dataProperty_) {
    _dataProperty = dataProperty_;
  }

  public List getDataPropertyAsList() {
    // Arrays.asList wraps the array without copying: set writes through, while add or remove
    // throws UnsupportedOperationException.
    return _dataProperty != null ? Arrays.asList(_dataProperty) : null;
  }

  public void setDataPropertyAsList(List dataProperty_) {
    if (dataProperty_ != null) {
      _dataProperty = (DataProperty[]) dataProperty_.toArray(new DataProperty[0]);
    } else {
      _dataProperty = null;
    }
  }

  public void addDataProperty(DataProperty dataProperty_) {
    if (_dataProperty != null) {
      // Grows by exactly one per call and copies every element: with two entries, a three-slot
      // array is made and the new entry goes in index 2. Lists taken earlier from
      // getDataPropertyAsList still point at the old array.
      DataProperty[] newArray_ = new DataProperty[_dataProperty.length + 1];
      System.arraycopy(_dataProperty, 0, newArray_, 0, _dataProperty.length);
      newArray_[_dataProperty.length] = dataProperty_;
      _dataProperty = newArray_;
    } else {
      _dataProperty = new DataProperty[] { dataProperty_ };
    }
  }

  public Integer getCommitSize() {
    return _commitSize;
  }

  public void setCommitSize(Integer commitSize_) {
    _commitSize = commitSize_;
  }

  public Map getFlexFields() {
    return _flexFields;
  }

  public void setFlexFields(Map flexFields_) {
    _flexFields = flexFields_;
  }

  public static final Comparator FIELD_COMPARATOR;
  static {
    FieldComparator fieldComparator = new FieldComparator();
    fieldComparator.addOrderedField("sql");
    fieldComparator.addOrderedField("dataProperty");
    fieldComparator.addOrderedField("commitSize");
    FIELD_COMPARATOR = fieldComparator;
  }
}
