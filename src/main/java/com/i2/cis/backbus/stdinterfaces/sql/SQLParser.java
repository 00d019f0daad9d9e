package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.SQLToken;
import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.SQLTokenizer;
import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.SQLTokenizerException;
import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.SQLTokenizerUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.logistics.util.Debug;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingHelper;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingIndex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Helper class to process SQL statements written against a logical data model.
 * Applies translation rules to map table and field names (which can also include joins).
 * Also parses input parameters into <code>?</code> SQL parameters, and collects the
 * parameter names in positional order.
 * An {@link EntityMappingIndex} is used to translate 'logical' input
 * data model names into 'physical' names.
 * <p>This class is reusable, but not thread safe. It will add to the passed in collection of variables
 * variableList.</p>
 */
public class SQLParser {

  private static final LogCategory LOG = new LogCategory(SQLParser.class);
  private EntityMappingHelper mappingHelper;

  /** Alias name on left, entity name on right */
  private TreeMap aliases = new TreeMap();

  /** Remembers entity names (used to remember entity names where aliases are not
   *  used). When we see an unknown identifier, we use this to determine whether it
   * is a column within a preceding entity name. */
  private Set probableTableNames = new TreeSet(String.CASE_INSENSITIVE_ORDER);

  /** Set of logical entity names used within query submitted to processSQL method */
  private Set logicalTableNames = new TreeSet(String.CASE_INSENSITIVE_ORDER);

  private Class tokenizerClass;
  private Map sqlMacroFunctions = new HashMap();
  private String inputSQL;

  /**
   * The tokenizer class is kept rather than an instance because every processSQL call and every
   * macro parameter list builds its own tokenizer from it.
   */
  public SQLParser(Class tokenizerClass, EntityMappingIndex mappingIndex) {
    this.tokenizerClass = tokenizerClass;
    this.mappingHelper = new EntityMappingHelper(mappingIndex);
    this.mappingHelper.setPassThru(false);
  }

  /**
   * Set the {@link com.i2.logistics.util.jdbc.dataimport.EntityMappingIndex}
   * to use for mapping entities.
   * @param mappingIndex default mapping to use
   */
  public void setEntityMappingIndex(EntityMappingIndex mappingIndex){
    this.mappingHelper.setEntityMappingIndex(mappingIndex);
  }

  /**
   * Register a named SQL macro function
   * @param functionName name of function
   * @param macroFunction function instance
   */
  public void addMacroFunction(String functionName, SQLMacroFunction macroFunction) {
    sqlMacroFunctions.put(functionName, macroFunction);
  }

  /**
   * Returns the type both passes dispatch on. Tokens are re-typed only while a mapping index is
   * present, so without mappings the tokenizer's own types stand. Both buildAliases and processSQL
   * call this, so one input gets the same re-typing in each pass.
   */
  private int adjustTokenType(SQLTokenizer tokenizer, SQLToken token) {
    int type = token.getType();

    // If we have entity mappings defined, treat tokens of other types as plain
    // identifiers (-14) when they are the last token or are followed by a
    // token of type -13 or -5.
    if (mappingHelper.hasMapping() && type != -14
        && type != -1 && type != -13
        &&  type != -15 &&
        type != -17 &&
        type != -16){

        SQLToken nextToken = tokenizer.nextNonWhiteSpaceToken(false);
        if (nextToken == null ||
            nextToken.getType() == -13 ||
            nextToken.getType() == -5) {
          LOG.debug("adjusted type ", token);
          type = -14;
        }
    }
    return type;
  }


  /**
   * Parses and finds table aliases and entity names used in sql statement to enable us
   * to rewrite e.g. "s"."a" as localtable.localcolumn,
   */
  private void buildAliases(SQLTokenizer tokenizer) {
    // Must run before the main pass of processSQL, because processLogicalTableName and
    // processColumnName read the aliases and probable table names collected here.
    LOG.debug("Building aliases :", inputSQL);
    // Both collections are cleared so that each statement sees only its own aliases and table
    // names.
    aliases.clear();
    probableTableNames.clear();

    // Holds the latest -14 token that has not yet been taken as an alias target. Any token type
    // other than -14, -5 or -1 resets it.
    SQLToken lastTableName = null;
    int lastType = 0;
    SQLToken lastToken = null;
    SQLToken token = tokenizer.nextSQLToken();
    int type;
    while (token != null) {
      type = adjustTokenType(tokenizer, token);
      switch (type) {

        case -14:
          // an identifier directly following a remembered table name is
          // registered as an alias for that table; otherwise it is remembered
          // as a possible table name
          if (lastToken != null && lastTableName != null && (lastType == -5 ||
                        lastType == -14)) {
            LOG.debug("Registering alias '", token.getText(), "' for table '",
                      lastTableName.getText(), "'");
            // Rule: an identifier, then only tokens of type -1 or -5, then another identifier
            // registers the second as an alias of the first. Keys are compared case-sensitively
            // here, while probableTableNames ignores case.
            aliases.put(token.getText(), lastTableName.getText());
            // Cleared so that a third identifier is not also registered as an alias of the same
            // table.
            lastTableName = null;
          } else {
            lastTableName = token;
            // Only identifiers that have a physical mapping become probable tables. An unmapped
            // identifier can still be the target of an alias.
            if (mappingHelper.getPhysicalEntityName(token.getText()) != null) {
              LOG.debug("Found probable table ", token.getText());
              probableTableNames.add(token.getText());
            }
          }
          break;

        // these token types keep the remembered table name
        case -5:
        case -1:
          break;

        default:
          lastTableName = null;
      }
      // Tokens of type -1 never become lastToken or lastType, so they are transparent between a
      // table name and its alias.
      if (type != -1) {
        lastToken = token;
        lastType = type;
      }
      token = tokenizer.nextSQLToken();
    }
  }


  /**
   * Parse a SQL input statement submitted by the client and perform mappings
   * to the physical data model.
   * <p>Stores parameter names into <code>parameters</code>.</p>
   * @param input sql statement to process
   * @param parameters an (initially empty list) to which variables are added by this rtn.
   */
  public String processSQL(String input, Collection parameters) {
    return processSQL(input, parameters, null);
  }

  /**
   * Returns the logical table names that were referenced in the last processed input
   * SQL statement. Terminology note: a logical table is a real table name as used by the
   * external caller. The physical table name is the table name that is within the database
   * after mapping has taken place.
   */
  public Collection getLogicalTableNames() {
    return logicalTableNames;
  }

  /**
   * Processes SQL and adds the logical table names that were referenced in the input
   * SQL statement to <code>logicalTableNameResults</code> (if not null).
   * Terminology note: a logical table is a real table name as used by the
   * external caller. The physical table name is the table name that is within the database
   * after mapping has taken place.
   */
  public String processSQL(String input, Collection parameters,
                           Collection logicalTableNameResults) {
    // Kept only for the debug message in buildAliases.
    inputSQL = input;
    SQLTokenizer tokenizer = SQLTokenizerUtil.createTokenizer(tokenizerClass,
                                                              input);
    StringBuffer sql = new StringBuffer(100);
    SQLToken token = null;
    int type;
    boolean first = true;
    // The set returned by getLogicalTableNames is this live set, so its contents change on the
    // next call.
    logicalTableNames.clear();

    buildAliases(tokenizer);

    // re-init tokenizer so we rescan whole sql statement
    tokenizer.setSQL(input);

    try {
      token = tokenizer.nextSQLToken();
      while (token != null) {
        LOG.debug("SQL token ", token);

        if (first) {
          first = false;
        }
        // Same re-typing as in buildAliases, so a token registered as an alias there also reaches
        // processIdentifier here.
        type = adjustTokenType(tokenizer, token);

        switch (type) {
          // we will convert these to positional question mark parameters
          case -16:
          {
            processParameter(sql, token, parameters);
            break;
          }

          case -17:
          {
            processSQLMacroFunction(sql, token);
            break;
          }

          case -15:
          {
            processColumnName(sql, token);
            break;
          }

          case -14:
          {
            processIdentifier(sql, token);
            break;
          }

          default:
          {
            sql.append(token.getText());
            break;
          }
        }

        token = tokenizer.nextSQLToken();
      }
    }
    catch (SQLTokenizerException e) {
      // Rethrown after logging. The partial SQL is dropped, but parameters may already hold names
      // added before the failure.
      LOG.error("SQLTokenizerException ", e.getMessage());
      throw e;
    }

    // Names are added, not replaced, so a collection reused across calls accumulates entries.
    if (logicalTableNameResults != null && !logicalTableNames.isEmpty()) {
      logicalTableNameResults.addAll(logicalTableNames);
    }
    // Leading and trailing whitespace tokens are copied by the default case, so the result is
    // trimmed.
    String result = sql.toString().trim();
    LOG.debug("Parsed SQL [", result, "] from input SQL [", input, "]");
    return result;
  }

  /**
   * Use a <code>SQLMacroFunction</code> to process SQL.
   * SQLMacro functions are specified in SQL as '$' followed by the macro name and an open parentheses,
   * followed by a list of parameters which are SQL tokens, and finally a close parentheses.
   * The tokens are not terminated by whitespace or any fixed character (apart from the open
   * and closing parentheses), so e.g. '$UCASE('')' is detected as a SQLMacroFunction with a single
   * SQL empty string as the parameter.
   */
  private void processSQLMacroFunction(StringBuffer sql, SQLToken token) {

    // Example: "$UCASE( a , b )" yields function name "UCASE" and raw parameter text "a , b".
    String functionText = token.getText().trim();
    Debug.ASSERT(!StringUtil.isEmpty(functionText), "SQLMacroFunction cannot be empty string");
    if (functionText.charAt(0) != '$') {
      LOG.error("Invalid SQLMacro function '", functionText, "' - must begin with '$'");
      Debug.ASSERT(functionText.charAt(0) == '$',
             "SQLMacroFunction must begin with '$' :" + functionText);
    }
    int firstOpenParen = functionText.indexOf('(');
    if (firstOpenParen == -1) {
      LOG.error("Invalid SQLMacro function. '", functionText, "' Must contain open parentheses");
      Debug.ASSERT(firstOpenParen != -1,
             "SQLMacroFunction is missing open parentheses :" + functionText);
    }

    // must end with closeParen
    Debug.ASSERT(functionText.charAt(functionText.length() - 1) == ')',
           "SQLMacroFunction must end with ')'");

    String functionName = functionText.substring(1, firstOpenParen).trim();

    Debug.ASSERT(!StringUtil.isEmpty(functionName), "SQLMacroFunction name must not be empty");

    // Lookup uses the exact name as registered (HashMap, case-sensitive). An unregistered name
    // throws ResourceNotFoundException.
    SQLMacroFunction function = (SQLMacroFunction) sqlMacroFunctions.get(functionName);
    if (function == null) {
      LOG.error("SQLMacroFunction ", functionName, " does not exist");
      throw new ResourceNotFoundException(functionName);
    }

    String functionParameters = functionText.substring(firstOpenParen + 1, functionText.length() - 1).trim();
    LOG.debug("Got user macro '", functionName, "' parameters (", functionParameters, ")");

    // parse parameters
    List parameterList = new ArrayList();
    if (!StringUtil.isEmpty(functionParameters)) {
      // A separate tokenizer keeps the position of the outer tokenizer in processSQL untouched.
      SQLTokenizer tokenizer = SQLTokenizerUtil.createTokenizer(tokenizerClass,
          functionParameters);

      tokenizer.setSQL(functionParameters);

      token = tokenizer.nextSQLToken();
      while (token != null) {
        // tokens of type -1 and -13 are separators, not parameters
        if (token.getType() != -1
            && token.getType() != -13) {
          // Parameters are passed as SQLToken objects, in order and unmapped. The function gets
          // aliases and mappingHelper to do any mapping itself.
          parameterList.add(token);
        }
        token = tokenizer.nextSQLToken();

      }
    }
    // generate SQL and add to 'sql'
    function.process(sql, functionName, parameterList, aliases, mappingHelper);
  }


  /**
   * Process an identifier in SQL - this method passes the so-called identifier
   * to <i>processLogicalTableName</i> - as logical table names and logical column names are draw
   * from same namespace, since they map one-to-one (as logical column names can only be used in
   * a single table in a query made on the logical data model).
   */
  private void processIdentifier(StringBuffer sql, SQLToken token) {
    processLogicalTableName(sql, token.getText());
  }

  /**
   * This method will take a logical entity name and process it.
   * First, it is checked against any aliases - if found, the alias name is placed in the
   * output strinbuffer unchanged.
   * If not found, the entity name is checked against the mapping definitions and replaced
   * with the physical entity name (if the entity is mappable).
   * If the logicalIdentifier cannot be found and there are possible table names in the current scope,
   * a lookup is made to determine if there is an appropriate column mapping for it.
   * If neither applies, it is written to output as-is.
   * For example, say there is a table TABLE1 and that it contains a field LOCALFIELD1 and that
   * the field is mapped to REAL_FIELD1. When processing
   * <code>select LOCALFIELD1 from TABLE1</code>, we end up with <code>select REAL_FIELD1 from TABLE1</code>
   */
  private void processLogicalTableName(StringBuffer sql, String logicalIdentifier) {
    // Resolution order matters: alias, then entity mapping, then column of a probable table, then
    // as-is. An alias that equals a mapped entity name is therefore written unmapped.
    String physicalColumnName = null;

    // do not map aliases
    String aliasedTableName = (String) aliases.get(logicalIdentifier);
    if (aliasedTableName != null) {
      LOG.debug("Preserving alias '", logicalIdentifier, "' (", aliasedTableName, ")");

      sql.append(logicalIdentifier);
      if (mappingHelper.isLogicalEntity(aliasedTableName)) {
        logicalTableNames.add(aliasedTableName);
      }
      return;
    }
    // Recorded as referenced even when no physical name exists for it.
    if (mappingHelper.isLogicalEntity(logicalIdentifier)) {
      logicalTableNames.add(logicalIdentifier);
    }
    // the physical table name the specified logical table was mapped to, if any
    String tableName = mappingHelper.getPhysicalEntityName(logicalIdentifier);

    // if the mapping helper didn't find a mapping, check to see if the logicalIdentifier
    // is actually a column name for one of the tables in the current scope.
    if (StringUtil.isEmpty(tableName)) {
      // The iteration is in case-insensitive sorted order and the first table that maps the column
      // wins. Example: if ALPHA and BETA both map NAME, ALPHA's physical field is used.
      Iterator i = probableTableNames.iterator();
      while (i.hasNext()) {
        String entityName = i.next().toString();
        LOG.debug("Looking for column ", logicalIdentifier, " in table ", entityName);
        physicalColumnName = mappingHelper.getPhysicalFieldName(entityName, logicalIdentifier);

        // as long as it maps, use it!
        if (physicalColumnName != null) {
          LOG.debug("Mapped logical column '", logicalIdentifier, "' as physical field '",
                    physicalColumnName, "' within logical table '", entityName, "'");
          if (mappingHelper.isLogicalEntity(entityName)) {
            logicalTableNames.add(entityName);
          }

          sql.append(physicalColumnName);
          return;
        }
      }
      LOG.debug("Outputing unknown identifier as-is '", logicalIdentifier, "'");
      // otherwise we had no input entity or output entity name, so just
      // output logicalIdentifier as-is
      sql.append(logicalIdentifier);
      return;
    } else {
      LOG.debug("Mapped entity name from '", logicalIdentifier, "' to '", tableName, "'");
    }

    // tableName is non-empty here.
    sql.append(tableName);
  }


  // Maps a qualified column name of the form <tableName> '.' <columnName>:
  // the table part is processed as a logical table name (or alias), the column
  // part is mapped to the physical field of that table.
  private void processColumnName(StringBuffer sql, SQLToken token) {

    String physicalColumnName;
    String qualifiedColumnName = token.getText();

    LOG.debug("processing qualified column '", qualifiedColumnName, "'");

    // assume that column name is of form (as is case currently with mapping)
    // <tableName> '.' <columnName>
    int dotPosition = qualifiedColumnName.indexOf(".");
    // Splits at the first dot. "o.qty" gives table "o" and column "qty"; "a.b.c" gives table "a"
    // and column "b.c".
    String logicalTableName = qualifiedColumnName.substring(0, dotPosition);
    String logicalColumnName = qualifiedColumnName.substring(dotPosition + 1);

    // The table part goes through alias and entity handling, so an alias prefix is written
    // unchanged.
    processLogicalTableName(sql, logicalTableName);
    sql.append(".");

    // if the table name is in fact an alias, map to the aliased entity name
    String aliasedTableName = (String) aliases.get(logicalTableName);
    if (aliasedTableName != null) {
      LOG.debug("Mapping column's table alias from '", logicalTableName, "' to '",
                aliasedTableName, "'");
      logicalTableName = aliasedTableName;
    }
    // The field is looked up under the aliased entity. Example: with aliases {o=orders}, "o.qty"
    // becomes "o." followed by the physical field of orders/qty.
    physicalColumnName = mappingHelper.getPhysicalFieldName(logicalTableName,
        logicalColumnName);
    if (physicalColumnName == null) physicalColumnName = logicalColumnName;

    sql.append(physicalColumnName);
  }

  private void processParameter(StringBuffer output, SQLToken fullParameterToken,
                                Collection parameters) {
    // Drops the first character of the token. Every occurrence adds one entry, so a name used
    // twice appears twice, matching each '?' by position.
    String parameterName = fullParameterToken.getText().substring(1);
    parameters.add(parameterName);
    output.append('?');
  }

}
