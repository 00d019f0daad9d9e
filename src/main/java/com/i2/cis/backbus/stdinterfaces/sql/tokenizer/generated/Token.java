package com.i2.cis.backbus.stdinterfaces.sql.tokenizer.generated;

/**
 * Describes the input token stream: one token as the token manager matched it.
 */
public class Token {

  /** The kind of this token, one of the constants in OracleTokenizerConstants. */
  public int kind;

  /** The line and column of the first character of this token. */
  public int beginLine, beginColumn;

  /** The line and column of the last character of this token. */
  public int endLine, endColumn;

  /** The string image of the token. */
  public String image;

  /**
   * Returns the image.
   */
  public String toString() {
    return image;
  }

  /**
   * Returns a new Token object for the kind, the token manager then sets its fields.
   */
  public static final Token newToken(int ofKind) {
    return new Token();
  }

}
