/*
 * Carries the session-wide settings for a JDBC importer: connection details, Oracle direct-path
 * options, schema mapping text, key cache and commit sizes, and assorted switches. Each is a
 * nullable value behind a plain getter and setter. No setter checks or converts its input, so
 * every value is read back exactly as stored, and any rule about ranges or combinations is left to
 * whatever reads the bean. A static comparator is built once, when the class loads, from the
 * property names in declaration order.
 */
package com.i2.cis.backbus.stdinterfaces.sql.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class JDBCImporterSessionConfig implements Serializable {
  /**
   * Equals the underscore that starts every private field name here, so dropping it from a field
   * name gives the property name used by the accessors and the comparator, for example _jdbcType
   * gives jdbcType.
   */
  public static final String __CIS_MEMBER_PREFIX = "_";

  /**
   * String fields start as null until their setter is called; no setter trims or checks format, so
   * text is returned exactly as given.
   */
  private String _jdbcType;
  private String _connectString;
  /**
   * The oracleDirectPath values are independent: setting one neither sets nor clears the others,
   * and nothing here ties them to jdbcType.
   */
  private String _oracleDirectPathDB;
  /**
   * Boolean switches are boxed, so each has three states: null until set, then TRUE or FALSE; a
   * check such as if (getOptimizeCache()) throws NullPointerException while the value is still
   * null.
   */
  private Boolean _oracleDirectPathDebugMode;
  private String _oracleDirectPathLogDir;
  private String _oracleDirectPathTmpDir;
  private Boolean _oracleDirectPathOptimizeConstraints;
  private String _userName;
  private String _password;
  private String _schemaName;
  private String _driverClass;
  private String _logicalToPhysicalMapping;
  private String _userFields;
  private String _foreignKeyDefinition;
  private Boolean _useGlobalKeyCache;
  /**
   * Sizes are Integer and unchecked: null, zero or negative values are all accepted and returned
   * unchanged.
   */
  private Integer _globalKeyCacheSize;
  private Integer _defaultKeyCacheSize;
  private Integer _defaultCommitSize;
  private Boolean _optimizeCache;
  private Boolean _useDatabaseDependencyOrder;
  private Boolean _enableAuditing;
  private Boolean _autoDeleteTables;
  /**
   * inserterType and minCacheShare also appear on JDBCImporterResourceConfig with the same types;
   * the two beans hold separate values and nothing here links one to the other.
   */
  private String _inserterType;
  private Boolean _driverStopsBatchOnFirstError;
  private Integer _minCacheShare;
  private String _keyGeneratorTableName;
  /**
   * The map passed to setFlexFields is kept by reference, not copied, so changes made through the
   * caller's handle or through getFlexFields show up in this bean; as a raw Map its keys and
   * values are unchecked Objects.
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

  public String getOracleDirectPathDB() {
    return _oracleDirectPathDB;
  }

  public void setOracleDirectPathDB(String oracleDirectPathDB_) {
    _oracleDirectPathDB = oracleDirectPathDB_;
  }

  public Boolean getOracleDirectPathDebugMode() {
    return _oracleDirectPathDebugMode;
  }

  public void setOracleDirectPathDebugMode(Boolean oracleDirectPathDebugMode_) {
    _oracleDirectPathDebugMode = oracleDirectPathDebugMode_;
  }

  public String getOracleDirectPathLogDir() {
    return _oracleDirectPathLogDir;
  }

  public void setOracleDirectPathLogDir(String oracleDirectPathLogDir_) {
    _oracleDirectPathLogDir = oracleDirectPathLogDir_;
  }

  public String getOracleDirectPathTmpDir() {
    return _oracleDirectPathTmpDir;
  }

  public void setOracleDirectPathTmpDir(String oracleDirectPathTmpDir_) {
    _oracleDirectPathTmpDir = oracleDirectPathTmpDir_;
  }

  public Boolean getOracleDirectPathOptimizeConstraints() {
    return _oracleDirectPathOptimizeConstraints;
  }

  public void setOracleDirectPathOptimizeConstraints(Boolean oracleDirectPathOptimizeConstraints_) {
    _oracleDirectPathOptimizeConstraints = oracleDirectPathOptimizeConstraints_;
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

  public String getUserFields() {
    return _userFields;
  }

  public void setUserFields(String userFields_) {
    _userFields = userFields_;
  }

  public String getForeignKeyDefinition() {
    return _foreignKeyDefinition;
  }

  public void setForeignKeyDefinition(String foreignKeyDefinition_) {
    _foreignKeyDefinition = foreignKeyDefinition_;
  }

  public Boolean getUseGlobalKeyCache() {
    return _useGlobalKeyCache;
  }

  public void setUseGlobalKeyCache(Boolean useGlobalKeyCache_) {
    _useGlobalKeyCache = useGlobalKeyCache_;
  }

  public Integer getGlobalKeyCacheSize() {
    return _globalKeyCacheSize;
  }

  public void setGlobalKeyCacheSize(Integer globalKeyCacheSize_) {
    _globalKeyCacheSize = globalKeyCacheSize_;
  }

  public Integer getDefaultKeyCacheSize() {
    return _defaultKeyCacheSize;
  }

  public void setDefaultKeyCacheSize(Integer defaultKeyCacheSize_) {
    _defaultKeyCacheSize = defaultKeyCacheSize_;
  }

  public Integer getDefaultCommitSize() {
    return _defaultCommitSize;
  }

  public void setDefaultCommitSize(Integer defaultCommitSize_) {
    _defaultCommitSize = defaultCommitSize_;
  }

  public Boolean getOptimizeCache() {
    return _optimizeCache;
  }

  public void setOptimizeCache(Boolean optimizeCache_) {
    _optimizeCache = optimizeCache_;
  }

  public Boolean getUseDatabaseDependencyOrder() {
    return _useDatabaseDependencyOrder;
  }

  public void setUseDatabaseDependencyOrder(Boolean useDatabaseDependencyOrder_) {
    _useDatabaseDependencyOrder = useDatabaseDependencyOrder_;
  }

  public Boolean getEnableAuditing() {
    return _enableAuditing;
  }

  public void setEnableAuditing(Boolean enableAuditing_) {
    _enableAuditing = enableAuditing_;
  }

  public Boolean getAutoDeleteTables() {
    return _autoDeleteTables;
  }

  public void setAutoDeleteTables(Boolean autoDeleteTables_) {
    _autoDeleteTables = autoDeleteTables_;
  }

  public String getInserterType() {
    return _inserterType;
  }

  public void setInserterType(String inserterType_) {
    _inserterType = inserterType_;
  }

  public Boolean getDriverStopsBatchOnFirstError() {
    return _driverStopsBatchOnFirstError;
  }

  public void setDriverStopsBatchOnFirstError(Boolean driverStopsBatchOnFirstError_) {
    _driverStopsBatchOnFirstError = driverStopsBatchOnFirstError_;
  }

  public Integer getMinCacheShare() {
    return _minCacheShare;
  }

  public void setMinCacheShare(Integer minCacheShare_) {
    _minCacheShare = minCacheShare_;
  }

  public String getKeyGeneratorTableName() {
    return _keyGeneratorTableName;
  }

  public void setKeyGeneratorTableName(String keyGeneratorTableName_) {
    _keyGeneratorTableName = keyGeneratorTableName_;
  }

  public Map getFlexFields() {
    return _flexFields;
  }

  public void setFlexFields(Map flexFields_) {
    _flexFields = flexFields_;
  }

  /**
   * Declared final, so it must be assigned exactly once, which the static initializer below does.
   */
  public static final Comparator FIELD_COMPARATOR;
  static {
    // Twenty-six names are registered, one per typed field, in declaration order, and flexFields
    // is left out. Each name matches a getter with get removed and the first letter lowered, for
    // example getOracleDirectPathDB gives oracleDirectPathDB, so renaming a property means
    // updating its string here too.
    FieldComparator fieldComparator = new FieldComparator();
    fieldComparator.addOrderedField("jdbcType");
    fieldComparator.addOrderedField("connectString");
    fieldComparator.addOrderedField("oracleDirectPathDB");
    fieldComparator.addOrderedField("oracleDirectPathDebugMode");
    fieldComparator.addOrderedField("oracleDirectPathLogDir");
    fieldComparator.addOrderedField("oracleDirectPathTmpDir");
    fieldComparator.addOrderedField("oracleDirectPathOptimizeConstraints");
    fieldComparator.addOrderedField("userName");
    fieldComparator.addOrderedField("password");
    fieldComparator.addOrderedField("schemaName");
    fieldComparator.addOrderedField("driverClass");
    fieldComparator.addOrderedField("logicalToPhysicalMapping");
    fieldComparator.addOrderedField("userFields");
    fieldComparator.addOrderedField("foreignKeyDefinition");
    fieldComparator.addOrderedField("useGlobalKeyCache");
    fieldComparator.addOrderedField("globalKeyCacheSize");
    fieldComparator.addOrderedField("defaultKeyCacheSize");
    fieldComparator.addOrderedField("defaultCommitSize");
    fieldComparator.addOrderedField("optimizeCache");
    fieldComparator.addOrderedField("useDatabaseDependencyOrder");
    fieldComparator.addOrderedField("enableAuditing");
    fieldComparator.addOrderedField("autoDeleteTables");
    fieldComparator.addOrderedField("inserterType");
    fieldComparator.addOrderedField("driverStopsBatchOnFirstError");
    fieldComparator.addOrderedField("minCacheShare");
    fieldComparator.addOrderedField("keyGeneratorTableName");
    FIELD_COMPARATOR = fieldComparator;
  }
}
