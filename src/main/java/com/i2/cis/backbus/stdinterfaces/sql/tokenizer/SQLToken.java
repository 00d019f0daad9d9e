package com.i2.cis.backbus.stdinterfaces.sql.tokenizer;

/**
 * One token of a SQL statement: its type, as the tokenizer that made it defines it, and its text
 * as written.
 */
public class SQLToken {

  private int type;
  private String text;

  public SQLToken(int type, String text) {
    this.type = type;
    this.text = text;
  }

  public int getType() {
    return type;
  }

  public String getText() {
    return text;
  }

  /** Type and text, for the log. */
  public String toString() {
    return type + ":" + text;
  }
}
