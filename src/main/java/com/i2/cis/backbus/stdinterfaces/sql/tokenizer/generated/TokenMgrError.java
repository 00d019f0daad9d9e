package com.i2.cis.backbus.stdinterfaces.sql.tokenizer.generated;

/**
 * Thrown by the token manager when the input holds no token it knows, or when it is switched to a
 * lexical state it does not have.
 */
public class TokenMgrError extends Error {

  /** Lexical error occurred. */
  static final int LEXICAL_ERROR = 0;

  /** Tried to change to an invalid lexical state. */
  static final int INVALID_LEXICAL_STATE = 2;

  /** Indicates the reason why the exception is thrown: one of the constants above. */
  int errorCode;

  /**
   * Replaces unprintable characters by their escaped (or unicode escaped) equivalents in the given
   * string.
   */
  protected static final String addEscapes(String str) {
    StringBuffer retval = new StringBuffer();
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      switch (ch) {
        case '\b': retval.append("\\b"); continue;
        case '\t': retval.append("\\t"); continue;
        case '\n': retval.append("\\n"); continue;
        case '\f': retval.append("\\f"); continue;
        case '\r': retval.append("\\r"); continue;
        case '\"': retval.append("\\\""); continue;
        case '\'': retval.append("\\\'"); continue;
        case '\\': retval.append("\\\\"); continue;
        default:
          if (ch < 0x20 || ch > 0x7e) {
            String s = "0000" + Integer.toString(ch, 16);
            retval.append("\\u").append(s.substring(s.length() - 4));
          } else {
            retval.append(ch);
          }
      }
    }
    return retval.toString();
  }

  /**
   * Returns a detailed message for the Error when it is thrown by the token manager to indicate a
   * lexical error.
   */
  protected static String LexicalError(boolean EOFSeen, int lexState, int errorLine, int errorColumn,
                                       String errorAfter, char curChar) {
    return "Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
        + (EOFSeen ? "<EOF> " : ("\"" + addEscapes(String.valueOf(curChar)) + "\"") + " (" + (int) curChar + "), ")
        + "after : \"" + addEscapes(errorAfter) + "\"";
  }

  /** Constructor with message and reason. */
  public TokenMgrError(String message, int reason) {
    super(message);
    errorCode = reason;
  }

  /** Full constructor, used for lexical errors. */
  public TokenMgrError(boolean EOFSeen, int lexState, int errorLine, int errorColumn, String errorAfter,
                       char curChar, int reason) {
    this(LexicalError(EOFSeen, lexState, errorLine, errorColumn, errorAfter, curChar), reason);
  }
}
