package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.generated.OracleTokenizer;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.logistics.util.Mapping;
import com.i2.logistics.util.TypeConverter;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingHelper;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingIndex;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingXMLImporter;
import com.i2.logistics.util.propertyarray.PropertyArray;
import com.i2.logistics.util.propertyarray.PropertyArrayBasic;
import com.i2.logistics.util.propertyarray.PropertyArraySpec;
import com.i2.logistics.util.propertyarray.PropertyArraySpecBasic;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A helper class for resource processors.  Knows how to configure SQL to be used by
 * a resource processor, by parsing SQL, converting it into an i2 enabled form, building the logical
 * to physical mapping, and creating a parameter spec for use with statements.
 * Also knows how to build the parameters to be used by the statements.
 * This class holds only non-request-specific info but is meant
 * to be specific to a resource processor class (i.e. there would be a single instance
 * per resource processor class).
 */
public class SQLResourceHelper {

  private static final LogCategory LOG = new LogCategory(
      SQLResourceHelper.class);
  /**
   * Captured once when the class loads. Later changes to the log level do not affect the guard in
   * buildParameters.
   */
  private static final boolean isDebugEnabled = LOG.isDebugEnabled();

  private EntityMappingHelper mappingHelper = new EntityMappingHelper();
  /**
   * Shared by every configureSQLResource call, and SQLParser is not thread safe, so calls on one
   * helper must not overlap.
   */
  private SQLParser sqlParser = new SQLParser(OracleTokenizer.class, null);
  private TypeConverter typeConverter = null;
  private Map resourceQueryMap = new HashMap();

  public TypeConverter getTypeConverter() {
    // With no custom converter set, the shared instance is looked up on every call.
    if (typeConverter == null) {
      return TypeConverter.getInstance();
    } else {
      return typeConverter;
    }
  }

  /** Adds a SQL Macrofunction so that the library of functions can be expanded. */
  public void addMacroFunction(String functionName,
                               SQLMacroFunction macroFunction) {
    sqlParser.addMacroFunction(functionName, macroFunction);
  }

  /** Sets a custom TypeConverter to be used by the processor. */
  public void setTypeConverter(TypeConverter typeConverter) {
    this.typeConverter = typeConverter;
  }

  /** Gets the EntityMappingHelper that is used by the processor. */
  public EntityMappingHelper getMappingHelper() {
    return mappingHelper;
  }

  /** Gets the QueryDetails that correspond to the named resource. */
  public QueryDetails getQueryDetails(String resourceId) {
    return (QueryDetails) resourceQueryMap.get(resourceId);
  }

  /**
   * Does the parsing and configuration of SQL for an input-data-less resource.
   * @see #configureSQLResource(java.lang.String, java.lang.String, java.util.Map, java.util.Map)
   */
  public QueryDetails configureSQLResource(String resourceId,
                                           String sql,
                                           Map parameterConfiguration) {
    return configureSQLResource(resourceId, sql, null, parameterConfiguration);
  }

  /**
   * Does the parsing and configuration of SQL specified
   * for a JavaBean request processor.
   * Converts the SQL into i2-compatible SQL, builds the logical-to-physical mapping,
   * and creates a PropertyArraySpec for it.  The result is cached in the Map resourceQueryMap,
   * and can be retrieved at runtime by asking for the spec using
   * {@link #getQueryDetails}.
   * <p>
   *   If parameters are referenced in the SQL statement, then corresponding type information
   *   for them  must be provided either in the dataProperties
   *   or the parameterConfiguration argument.
   * </p>
   * @param resourceId ResourceID
   * @param sql the SQL as it was declared in the resource definition
   * @param dataProperties possibly null.  Key is property name, value is String
   * indicating data type name in string form (string types match XSD simple types)
   * @param parameterConfiguration possibly null. Key is property name, type is class of parameter
   */
  public QueryDetails configureSQLResource(String resourceId,
                                           String sql,
                                           Map dataProperties,
                                           Map parameterConfiguration) {

    LOG.debug("configuring with data resourceID ", resourceId);
    /*  if sql is null, just return  */
    if (StringUtil.isEmpty(sql)) {
      LOG.debug("No SQL specified on Resource definition ", resourceId);
      return null;

    }

    Mapping m;
    PropertyArraySpecBasic spec = null;
    List parameters = new LinkedList();
    List logicalTableNames = new LinkedList();
    // parameters receives one name per '?' in positional order, so the spec built below follows
    // the same order. logicalTableNames comes from a case-insensitive set, so it holds no names
    // that differ only in case.
    String finalSQL = sqlParser.processSQL(sql, parameters, logicalTableNames);

    // create/use a mapping, either the default one or a compound one
    // created for the list of logical tables found in the SQL statement.
    if (!mappingHelper.hasMapping() || logicalTableNames.isEmpty()) {
      m = null;
      LOG.debug("Not using mapping");
    } else {
      if (logicalTableNames.size() == 1) {
        LOG.debug("Using mapping for single entity :", logicalTableNames.get(0));
        m = mappingHelper.getPhysicalToLogicalMapping( (String) logicalTableNames.get(0));
      } else {
        LOG.debug("Using compound mapping for entities :", logicalTableNames);
        m = new CompoundMapping(mappingHelper.getEntityMappingIndex(),
                                logicalTableNames, false);
      }
    }

    /* build a PanameterSpec from the logical parameters parsed out of the sql */
    if (parameters.size() != 0) {
      spec = new PropertyArraySpecBasic(resourceId);
      Iterator it = parameters.iterator();

      while (it.hasNext()) {
        String parameterName = (String) it.next();
        Class clazz = null;
        // check for parameter info.
        if (parameterConfiguration != null) {
          clazz = (Class) parameterConfiguration.get(parameterName);
        }
        // check data properties for a name that matches an sql parameter
        Class dClazz = null;
        // Each parameter's type must come from exactly one source. Having both sources, or
        // neither, is a configuration error.
        if (dataProperties != null && dataProperties.keySet().contains(parameterName)) {
          dClazz = BackBusUtil.convertXSDType( (String) dataProperties.get(parameterName));
        }
        if (clazz != null && dClazz != null) {
          LOG.error("SQL Parameter " + parameterName +
                    " is defined in both the parameter configuration and data propery list");
          throw new SystemConfigurationException("SQL Parameter " + parameterName +
                    " is defined in both the parameter configuration and data propery list");

        } else if (clazz == null && dClazz == null) {
          LOG.error("SQL Parameter " + parameterName + " is defined in the SQL query," +
                    " but missing from both the parameter configuration and the data propery list");
          throw new SystemConfigurationException("SQL Parameter " + parameterName +
                    " is defined in the SQL query," +
                    " but missing from both the parameter configuration and the data propery list");

        } else if (clazz != null) {
          spec.addProperty(parameterName, clazz);
        } else {
          spec.addProperty(parameterName, dClazz);
        }

      }

    } else {
      // check if there is stuff in the mapping or type conversion, which would mean
      // that the user made an error
      if (parameterConfiguration != null && parameterConfiguration.size() != 0) {
        LOG.error("Parameters are specified for a query that does not take sql parameters");
        throw new SystemConfigurationException(
            "Parameters are specified for a query that does not take sql parameters");
      } else if (dataProperties != null && dataProperties.size() != 0) {
        LOG.error("DataProperties are specified for a query that does not take sql parameters");
        throw new SystemConfigurationException(
            "DataProperties are specified for a query that does not take sql parameters");
      }
    }

    QueryDetails qd = new QueryDetails(finalSQL, spec, m);
    // A duplicate is refused before it replaces the earlier entry.
    if (resourceQueryMap.containsKey(resourceId)) {
      LOG.error("Duplicate resource definition ", resourceId);
      throw new SystemConfigurationException(
          "Duplicate resource definition " + resourceId);
    }
    resourceQueryMap.put(resourceId, qd);
    LOG.debug("configured resource ", resourceId, " SQL :", finalSQL);
    return qd;
  }

  /**
   * Load the logical to physical mapping file and set it for use
   * by processors. Does nothing if the name is empty.
   * @param mapURL location of the mapping file
   * @see com.i2.logistics.util.jdbc.dataimport.EntityMappingHelper
   */
  public void setLogicalToPhysicalMappingFile(String mapURL) throws SystemConfigurationException,
      ResourceNotFoundException {

    // An empty name leaves any mapping already loaded in place.
    if (!StringUtil.isEmpty(mapURL)) {
      LOG.debug("Using LogicalToPhysicalMapping file ", mapURL);
      try {
        EntityMappingIndex mappingIndex = new EntityMappingXMLImporter().parse(
            mapURL);
        // Both holders are updated so that SQL rewriting and result mapping use the same index.
        mappingHelper.setEntityMappingIndex(mappingIndex);
          sqlParser.setEntityMappingIndex(mappingIndex);
      }
      catch (RuntimeException re) {
        throw new SystemConfigurationException("Cannot load mappings file");
      }
      catch (FileNotFoundException fe) {
        throw new ResourceNotFoundException(mapURL);
      }
    }
  }

  /**
   * Relies on getPropertyNames and getPropertyClasses having the same order, since i indexes both.
   * A name missing from data passes null to convert.
   */
  protected PropertyArray buildParametersFromMap(PropertyArraySpec paramSpec,
                                                 Map data) {
    PropertyArray args = new PropertyArrayBasic(paramSpec);
    List parameterClasses = paramSpec.getPropertyClasses();
    TypeConverter tc = getTypeConverter();
    int i = 0;
    for (Iterator iter = paramSpec.getPropertyNames().iterator(); iter.hasNext(); ) {
      String pName = (String) iter.next();
      Class clazz = (Class) parameterClasses.get(i);
      Object val = data.get(pName);
      Object converted = tc.convert(val, clazz);
      args.setProperty(i, converted);
      i++;
    }
    return args;
  }

  /**
   * A non-static inner class, so buildParameters uses the owning helper's type converter.
   */
  public class QueryDetails {

    private String sql;
    private PropertyArraySpec parametersSpec;
    private Mapping physicalToLogicalMapping;

    QueryDetails(String sql, PropertyArraySpec spec, Mapping m) {
      this.sql = sql;
      this.parametersSpec = spec;
      this.physicalToLogicalMapping = m;
    }

    public String getSql() {
      return sql;
    }

    public PropertyArraySpec getParametersSpec() {
      return parametersSpec;
    }

    public Mapping getPhysicalToLogicalMapping() {
      return physicalToLogicalMapping;
    }

    /**
     * Provide a map containing data to map to the parameters specified for the query.
     * If the query has parameters defined, then the map must contain
     * named objects that match the parameter names specified by the
     * {@link #getParametersSpec() parameter spec} for the resource configuration.
     * The objects in the Map must be JavaBean compliant types.  If no parameters are
     * defined, then the map can be null.
     */
    public PropertyArray buildParameters(Map data) {
      PropertyArray parameters = null;
      // Returns null whenever there is no spec or it is empty, whatever data holds.
      if (parametersSpec == null || parametersSpec.size() == 0) {
        if (isDebugEnabled) {
          LOG.debug("Query takes no parameters");
        }
      } else {
        // Only a null or empty map is rejected here. A map without the expected keys passes this
        // check.
        if (data == null || data.size() == 0) {
          throw new IllegalArgumentException(
              "Query requires parameters - parameters have not been supplied");
        }
        parameters = buildParametersFromMap(parametersSpec, data);

      }

      return parameters;
    }

  }


}
