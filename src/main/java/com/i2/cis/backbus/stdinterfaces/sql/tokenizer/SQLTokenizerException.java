package com.i2.cis.backbus.stdinterfaces.sql.tokenizer;

/**
 * Thrown when a SQL statement cannot be tokenized, or a tokenizer cannot be created.
 */
public class SQLTokenizerException extends RuntimeException {

  public SQLTokenizerException(String message, Throwable cause) {
    super(message, cause);
  }
}
