/*
 * Holds the settings for a SQL target session: connection details, a logical-to-physical mapping
 * string, instance identification, a default commit size and a map of extra entries. Each sits
 * behind a plain getter and setter that store and return values unchanged. A comparator is built
 * once at class load from the eleven typed property names in declaration order.
 */
package com.i2.cis.backbus.stdinterfaces.sql.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SQLTargetSessionConfig implements Serializable {
  /**
   * Equals the underscore each private field starts with, so dropping it yields the property name
   * used by the accessors and the comparator.
   */
  public static final String __CIS_MEMBER_PREFIX = "_";

  private String _jdbcType;
  private String _connectString;
  private String _userName;
  private String _password;
  private String _schemaName;
  private String _driverClass;
  private String _logicalToPhysicalMapping;
  private String _instanceId;
  /**
   * engineId and defaultCommitSize are boxed Integers that start as null and are unchecked, so
   * zero or negative values are stored as given, and unboxing a null throws NullPointerException.
   */
  private Integer _engineId;
  private String _instanceIdQuerySQL;
  private Integer _defaultCommitSize;
  /**
   * Kept and returned by reference, not copied.
   */
  private Map _flexFields;

  public String getJdbcType() {
    return _jdbcType;
  }

  public void setJdbcType(String jdbcType_) {
    _jdbcType = jdbcType_;
  }

  public String getConnectString() {
    return _connectString;
  }

  public void setConnectString(String connectString_) {
    _connectString = connectString_;
  }

  public String getUserName() {
    return _userName;
  }

  public void setUserName(String userName_) {
    _userName = userName_;
  }

  public String getPassword() {
    return _password;
  }

  public void setPassword(String password_) {
    _password = password_;
  }

  public String getSchemaName() {
    return _schemaName;
  }

  public void setSchemaName(String schemaName_) {
    _schemaName = schemaName_;
  }

  public String getDriverClass() {
    return _driverClass;
  }

  public void setDriverClass(String driverClass_) {
    _driverClass = driverClass_;
  }

  public String getLogicalToPhysicalMapping() {
    return _logicalToPhysicalMapping;
  }

  public void setLogicalToPhysicalMapping(String logicalToPhysicalMapping_) {
    _logicalToPhysicalMapping = logicalToPhysicalMapping_;
  }

  public String getInstanceId() {
    return _instanceId;
  }

  public void setInstanceId(String instanceId_) {
    _instanceId = instanceId_;
  }

  public Integer getEngineId() {
    return _engineId;
  }

  public void setEngineId(Integer engineId_) {
    _engineId = engineId_;
  }

  public String getInstanceIdQuerySQL() {
    return _instanceIdQuerySQL;
  }

  public void setInstanceIdQuerySQL(String instanceIdQuerySQL_) {
    _instanceIdQuerySQL = instanceIdQuerySQL_;
  }

  public Integer getDefaultCommitSize() {
    return _defaultCommitSize;
  }

  public void setDefaultCommitSize(Integer defaultCommitSize_) {
    _defaultCommitSize = defaultCommitSize_;
  }

  public Map getFlexFields() {
    return _flexFields;
  }

  public void setFlexFields(Map flexFields_) {
    _flexFields = flexFields_;
  }

  public static final Comparator FIELD_COMPARATOR;
  static {
    // flexFields is not registered; the rest are added in field order, each string equal to its
    // getter name without get and with a lower-case first letter, for example
    // getInstanceIdQuerySQL gives instanceIdQuerySQL.
    FieldComparator fieldComparator = new FieldComparator();
    fieldComparator.addOrderedField("jdbcType");
    fieldComparator.addOrderedField("connectString");
    fieldComparator.addOrderedField("userName");
    fieldComparator.addOrderedField("password");
    fieldComparator.addOrderedField("schemaName");
    fieldComparator.addOrderedField("driverClass");
    fieldComparator.addOrderedField("logicalToPhysicalMapping");
    fieldComparator.addOrderedField("instanceId");
    fieldComparator.addOrderedField("engineId");
    fieldComparator.addOrderedField("instanceIdQuerySQL");
    fieldComparator.addOrderedField("defaultCommitSize");
    FIELD_COMPARATOR = fieldComparator;
  }
}
