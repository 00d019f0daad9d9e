/*
 * Holds the settings for a SQL source: connection details, mapping text, instance identification
 * and a map of extra entries. Each sits behind a plain getter and setter that store and return
 * values unchanged. A comparator is assembled once at class load from the twelve typed property
 * names in declaration order.
 */
package com.i2.cis.backbus.stdinterfaces.sql.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SQLSourceConfig implements Serializable {
  public static final String __CIS_MEMBER_PREFIX = "_";

  private String _jdbcType;
  private String _connectString;
  private String _userName;
  private String _password;
  private String _schemaName;
  private String _driverClass;
  private String _mappings;
  private String _logicalToPhysicalMapping;
  /**
   * Spelled userfields with a lower-case f, so its accessors are getUserfields and setUserfields
   * and its comparator name is "userfields", unlike userFields on JDBCImporterSessionConfig; code
   * that reaches properties by name must use the spelling of the bean it handles.
   */
  private String _userfields;
  private String _instanceId;
  /**
   * engineId is the only Integer here; it stays null until set, and unboxing it to int before then
   * throws NullPointerException.
   */
  private Integer _engineId;
  private String _instanceIdQuerySQL;
  /**
   * The map is kept and returned by reference, so callers share it with the bean.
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

  public String getMappings() {
    return _mappings;
  }

  public void setMappings(String mappings_) {
    _mappings = mappings_;
  }

  public String getLogicalToPhysicalMapping() {
    return _logicalToPhysicalMapping;
  }

  public void setLogicalToPhysicalMapping(String logicalToPhysicalMapping_) {
    _logicalToPhysicalMapping = logicalToPhysicalMapping_;
  }

  public String getUserfields() {
    return _userfields;
  }

  public void setUserfields(String userfields_) {
    _userfields = userfields_;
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

  public Map getFlexFields() {
    return _flexFields;
  }

  public void setFlexFields(Map flexFields_) {
    _flexFields = flexFields_;
  }

  public static final Comparator FIELD_COMPARATOR;
  static {
    // flexFields is not registered; each string matches a getter name with get removed and the
    // first letter lowered, including the lower-case "userfields".
    FieldComparator fieldComparator = new FieldComparator();
    fieldComparator.addOrderedField("jdbcType");
    fieldComparator.addOrderedField("connectString");
    fieldComparator.addOrderedField("userName");
    fieldComparator.addOrderedField("password");
    fieldComparator.addOrderedField("schemaName");
    fieldComparator.addOrderedField("driverClass");
    fieldComparator.addOrderedField("mappings");
    fieldComparator.addOrderedField("logicalToPhysicalMapping");
    fieldComparator.addOrderedField("userfields");
    fieldComparator.addOrderedField("instanceId");
    fieldComparator.addOrderedField("engineId");
    fieldComparator.addOrderedField("instanceIdQuerySQL");
    FIELD_COMPARATOR = fieldComparator;
  }
}
