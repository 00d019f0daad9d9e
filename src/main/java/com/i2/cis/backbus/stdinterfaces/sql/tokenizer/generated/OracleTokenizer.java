package com.i2.cis.backbus.stdinterfaces.sql.tokenizer.generated;

import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.SQLToken;
import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.SQLTokenizer;
import com.i2.cis.backbus.stdinterfaces.sql.tokenizer.SQLTokenizerException;

import java.io.StringReader;
import java.util.LinkedList;

/**
 * SQLTokenizer over the Oracle SQL token manager. Whitespace tokens are returned like any other,
 * comments are dropped. Tokens read ahead by a peek are kept and returned by the next calls.
 * <p>Token types: whitespace -1, <code>AS</code> -5, comma -13, identifier -14, qualified name
 * -15, <code>$parameter</code> -16, <code>$macro(...)</code> -17; every other token has its kind
 * from {@link OracleTokenizerConstants} as its type.</p>
 */
public class OracleTokenizer implements SQLTokenizer, OracleTokenizerConstants {

  private OracleTokenizerTokenManager tokenManager;

  /** Tokens read from the token manager but not yet returned by nextSQLToken. */
  private LinkedList lookAhead = new LinkedList();

  /**
   * Creates a tokenizer with no SQL; setSQL gives it its input.
   */
  public OracleTokenizer() {
    setSQL("");
  }

  /**
   * Starts tokenizing the given SQL from its beginning.
   */
  public void setSQL(String sql) {
    tokenManager = new OracleTokenizerTokenManager(new SimpleCharStream(new StringReader(sql)));
    lookAhead.clear();
  }

  /**
   * @return the next token, whitespace included, or null at the end of the SQL
   */
  public SQLToken nextSQLToken() {
    return lookAhead.isEmpty() ? readToken() : (SQLToken) lookAhead.removeFirst();
  }

  /**
   * @param consume true to move past the returned token (and the whitespace before it), false to
   *                look at it only, leaving the position unchanged
   * @return the next token that is not whitespace, or null at the end of the SQL
   */
  public SQLToken nextNonWhiteSpaceToken(boolean consume) {
    if (consume) {
      SQLToken token = nextSQLToken();
      while (token != null && token.getType() == -1) {
        token = nextSQLToken();
      }
      return token;
    }
    for (int i = 0; ; i++) {
      if (i == lookAhead.size()) {
        SQLToken read = readToken();
        if (read == null) {
          return null;
        }
        lookAhead.add(read);
      }
      SQLToken token = (SQLToken) lookAhead.get(i);
      if (token.getType() != -1) {
        return token;
      }
    }
  }

  private SQLToken readToken() {
    Token token;
    try {
      token = tokenManager.getNextToken();
    }
    catch (TokenMgrError e) {
      throw new SQLTokenizerException(e.getMessage(), e);
    }
    return token.kind == EOF ? null : new SQLToken(getType(token.kind), token.image);
  }

  private static int getType(int kind) {
    switch (kind) {
      case WHITESPACE: return -1;
      case K_AS: return -5;
      case COMMA: return -13;
      case IDENTIFIER: return -14;
      case QUALIFIED_NAME: return -15;
      case PARAMETER: return -16;
      case MACRO_FUNCTION: return -17;
      default: return kind;
    }
  }
}
