package com.i2.cis.backbus.stdinterfaces.sql.tokenizer;

/**
 * Splits a SQL statement into tokens. An implementation has a public no-arg constructor, so that
 * {@link SQLTokenizerUtil} can create it by class.
 */
public interface SQLTokenizer {

  /** Starts tokenizing the given SQL from its beginning. */
  public void setSQL(String sql);

  /** @return the next token, whitespace included, or null at the end of the SQL */
  public SQLToken nextSQLToken();

  /**
   * @param consume false to look at the token only, without moving past it
   * @return the next token that is not whitespace, or null at the end of the SQL
   */
  public SQLToken nextNonWhiteSpaceToken(boolean consume);
}
