/*
 * Carries per-resource settings for a JDBC importer as nullable boxed values plus a map of extra
 * entries, all set and read through plain accessors that do no checking or conversion. A static
 * comparator is assembled once, when the class loads, from the four typed property names in
 * declaration order.
 */
package com.i2.cis.backbus.stdinterfaces.sql.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class JDBCImporterResourceConfig implements Serializable {
  public static final String __CIS_MEMBER_PREFIX = "_";

  /**
   * Boxed Integer and Boolean fields start as null, so an unset value is told apart from 0 or
   * false; unboxing a null getter result into int or boolean throws NullPointerException.
   */
  private Integer _cacheSize;
  private Boolean _enableInsertCache;
  private String _inserterType;
  private Integer _minCacheShare;
  private Map _flexFields;

  public Integer getCacheSize() {
    return _cacheSize;
  }

  public void setCacheSize(Integer cacheSize_) {
    _cacheSize = cacheSize_;
  }

  public Boolean getEnableInsertCache() {
    return _enableInsertCache;
  }

  public void setEnableInsertCache(Boolean enableInsertCache_) {
    _enableInsertCache = enableInsertCache_;
  }

  public String getInserterType() {
    return _inserterType;
  }

  public void setInserterType(String inserterType_) {
    _inserterType = inserterType_;
  }

  public Integer getMinCacheShare() {
    return _minCacheShare;
  }

  public void setMinCacheShare(Integer minCacheShare_) {
    _minCacheShare = minCacheShare_;
  }

  public Map getFlexFields() {
    return _flexFields;
  }

  public void setFlexFields(Map flexFields_) {
    _flexFields = flexFields_;
  }

  /**
   * flexFields is the only field whose name is not registered with the comparator.
   */
  public static final Comparator FIELD_COMPARATOR;
  static {
    FieldComparator fieldComparator = new FieldComparator();
    fieldComparator.addOrderedField("cacheSize");
    fieldComparator.addOrderedField("enableInsertCache");
    fieldComparator.addOrderedField("inserterType");
    fieldComparator.addOrderedField("minCacheShare");
    FIELD_COMPARATOR = fieldComparator;
  }
}
