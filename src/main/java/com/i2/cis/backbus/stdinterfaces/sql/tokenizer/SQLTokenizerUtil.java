package com.i2.cis.backbus.stdinterfaces.sql.tokenizer;

/**
 * Creates tokenizers by class.
 */
public class SQLTokenizerUtil {

  /**
   * @param tokenizerClass a SQLTokenizer class with a public no-arg constructor
   * @param sql the SQL the tokenizer is set to
   * @return a new tokenizer of the class, positioned at the start of the SQL
   * @throws SQLTokenizerException if the class cannot be instantiated
   */
  public static SQLTokenizer createTokenizer(Class tokenizerClass, String sql) {
    SQLTokenizer tokenizer;
    try {
      tokenizer = (SQLTokenizer) tokenizerClass.newInstance();
    }
    catch (Exception e) {
      throw new SQLTokenizerException("Cannot create tokenizer " + tokenizerClass.getName(), e);
    }
    tokenizer.setSQL(sql);
    return tokenizer;
  }
}
