/*
 * Token kind numbers and their printable images for the Oracle SQL tokenizer; each kind number is
 * also its index in tokenImage, so tokenImage[7] is the image of K_AS. OracleTokenizer implements
 * this interface and uses the kinds in two ways. It turns EOF into a null token, and it gives the
 * seven kinds named in its own switch a negative type. Every other kind is returned with its
 * number unchanged. Because all kinds here are 0 or above, a negative type can only come from one
 * of those seven.
 */
package com.i2.cis.backbus.stdinterfaces.sql.tokenizer.generated;

/**
 * Token kinds and images of the Oracle SQL tokenizer, in JavaCC's form: one constant per named
 * kind (kind 1, the skipped comment, has no name), the lexical state and the image of each kind.
 */
public interface OracleTokenizerConstants {

  /* RegularExpression Ids. */
  int EOF = 0;
  /**
   * OracleTokenizer returns this kind as type -1, which nextNonWhiteSpaceToken skips, whether it
   * consumes the tokens or only peeks at them.
   */
  int WHITESPACE = 2;
  /**
   * Returned as type -13.
   */
  int COMMA = 3;
  int K_ALL = 4;
  int K_AND = 5;
  int K_ASC = 6;
  /**
   * Returned as type -5. K_ASC, kind 6, is not in that switch, so an ASC token keeps 6 as its
   * type.
   */
  int K_AS = 7;
  int K_BEGIN = 8;
  int K_BETWEEN = 9;
  int K_BOOLEAN = 10;
  int K_BY = 11;
  int K_CHAR = 12;
  int K_CHARACTER = 13;
  int K_CONSTANT = 14;
  int K_CURSOR = 15;
  int K_DESC = 16;
  int K_DISTINCT = 17;
  int K_ELSE = 18;
  int K_ELSIF = 19;
  int K_END = 20;
  int K_FROM = 21;
  int K_GROUP = 22;
  int K_HAVING = 23;
  int K_IF = 24;
  int K_INTEGER = 25;
  int K_IN = 26;
  int K_IS = 27;
  int K_LIKE = 28;
  int K_MAX = 29;
  int K_MIN = 30;
  int K_NOT = 31;
  int K_NULL = 32;
  int K_NUMBER = 33;
  int K_OR = 34;
  int K_ORDER = 35;
  int K_PROCEDURE = 36;
  int K_RECORD = 37;
  int K_SELECT = 38;
  int K_SMALLINT = 39;
  int K_SPACES = 40;
  int K_SUBSTR = 41;
  int K_SUM = 42;
  int K_THEN = 43;
  int K_TYPE = 44;
  int K_USER = 45;
  int K_UPPER = 46;
  int K_VARCHAR2 = 47;
  int K_WHERE = 48;
  int K_ZERO = 49;
  int K_ZEROS = 50;
  int K_COUNT = 51;
  int K_CLOSE = 52;
  int K_CONVERTTIMESTAMPTODATE = 53;
  int K_DELETE = 54;
  int K_EXISTS = 55;
  int K_EXIT = 56;
  int K_EXCEPTION = 57;
  int K_FETCH = 58;
  int K_FOR = 59;
  int K_FORMATAUDITHEADER = 60;
  int K_FORMATATTRIBUTESUBSTRING = 61;
  int K_GETCURRENTTIMESTAMP = 62;
  int K_INSERT = 63;
  int K_INTO = 64;
  /**
   * Its image holds spaces, so "INDEX BY BINARY_INTEGER" is matched as one token and not as four
   * words.
   */
  int K_INDEX_BY_BINARY_INTEGER = 65;
  /**
   * Like the previous kind, this three-word phrase comes back as one token with type 66.
   */
  int K_IS_TABLE_OF = 66;
  int K_LENGTH = 67;
  int K_LOOP = 68;
  int K_LPAD = 69;
  int K_LTRIM = 70;
  int K_REPLACE = 71;
  int K_RTRIM = 72;
  int K_NODULE = 73;
  /**
   * The image starts with a percent sign, so only "%NOTFOUND" matches this kind.
   */
  int K_NOTFOUND = 74;
  int K_OPEN = 75;
  int K_OTHERS = 76;
  int K_ORIGINPLUS = 77;
  int K_REPLY = 78;
  int K_REPLYREPEATINGGROUP = 79;
  int K_REQUEST = 80;
  int K_ROW_NOT_FOUND = 81;
  int K_SET = 82;
  int K_SQL_I_O_CORRECT = 83;
  int K_TO_CHAR = 84;
  int K_TO_NUMBER = 85;
  int K_UPDATE = 86;
  int K_VALUES = 87;
  int K_WHEN = 88;
  int K_WHILE = 89;
  int ASSIGN = 90;
  int CONCAT = 91;
  int SEMICOLON = 92;
  int DOT = 93;
  int ROWTYPE = 94;
  int TILDE = 95;
  int LT = 96;
  int LE = 97;
  int GT = 98;
  int GE = 99;
  int EQ = 100;
  int NE = 101;
  /**
   * Both "!=" (NE) and "<>" (NE2) mean not equal, but they keep separate types, 101 and 102.
   */
  int NE2 = 102;
  /**
   * "(+)" has its own kind, so it is not split into LPAREN, PLUS and RPAREN.
   */
  int OUTER_JOIN = 103;
  int LPAREN = 104;
  int RPAREN = 105;
  int STAR = 106;
  int SLASH = 107;
  int PLUS = 108;
  int MINUS = 109;
  int QUESTION = 110;
  int INTEGER_LITERAL = 111;
  int FLOAT_LITERAL = 112;
  int EXPONENT = 113;
  int STRING_LITERAL = 114;
  /**
   * Returned as type -15.
   */
  int QUALIFIED_NAME = 115;
  /**
   * Returned as type -17.
   */
  int MACRO_FUNCTION = 116;
  int LETTER = 117;
  int DIGIT = 118;
  /**
   * Returned as type -16.
   */
  int PARAMETER = 119;
  /**
   * Returned as type -14. Since 120 is the highest kind, tokenImage holds 121 entries, indexed 0
   * through 120.
   */
  int IDENTIFIER = 120;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<token of kind 1>",
    "<WHITESPACE>",
    "\",\"",
    "\"ALL\"",
    "\"AND\"",
    "\"ASC\"",
    "\"AS\"",
    "\"BEGIN\"",
    "\"BETWEEN\"",
    "\"BOOLEAN\"",
    "\"BY\"",
    "\"CHAR\"",
    "\"CHARACTER\"",
    "\"CONSTANT\"",
    "\"CURSOR\"",
    "\"DESC\"",
    "\"DISTINCT\"",
    "\"ELSE\"",
    "\"ELSIF\"",
    "\"END\"",
    "\"FROM\"",
    "\"GROUP\"",
    "\"HAVING\"",
    "\"IF\"",
    "\"INTEGER\"",
    "\"IN\"",
    "\"IS\"",
    "\"LIKE\"",
    "\"MAX\"",
    "\"MIN\"",
    "\"NOT\"",
    "\"NULL\"",
    "\"NUMBER\"",
    "\"OR\"",
    "\"ORDER\"",
    "\"PROCEDURE\"",
    "\"RECORD\"",
    "\"SELECT\"",
    "\"SMALLINT\"",
    "\"SPACES\"",
    "\"SUBSTR\"",
    "\"SUM\"",
    "\"THEN\"",
    "\"TYPE\"",
    "\"USER\"",
    "\"UPPER\"",
    "\"VARCHAR2\"",
    "\"WHERE\"",
    "\"ZERO\"",
    "\"ZEROS\"",
    "\"COUNT\"",
    "\"CLOSE\"",
    "\"CONVERTTIMESTAMPTODATE\"",
    "\"DELETE\"",
    "\"EXISTS\"",
    "\"EXIT\"",
    "\"EXCEPTION\"",
    "\"FETCH\"",
    "\"FOR\"",
    "\"FORMATAUDITHEADER\"",
    "\"FORMATATTRIBUTESUBSTRING\"",
    "\"GETCURRENTTIMESTAMP\"",
    "\"INSERT\"",
    "\"INTO\"",
    "\"INDEX BY BINARY_INTEGER\"",
    "\"IS TABLE OF\"",
    "\"LENGTH\"",
    "\"LOOP\"",
    "\"LPAD\"",
    "\"LTRIM\"",
    "\"REPLACE\"",
    "\"RTRIM\"",
    "\"NODULE\"",
    "\"%NOTFOUND\"",
    "\"OPEN\"",
    "\"OTHERS\"",
    "\"ORIGINPLUS\"",
    "\"REPLY\"",
    "\"REPLYREPEATINGGROUP\"",
    "\"REQUEST\"",
    "\"ROW_NOT_FOUND\"",
    "\"SET\"",
    "\"SQL_I_O_CORRECT\"",
    "\"TO_CHAR\"",
    "\"TO_NUMBER\"",
    "\"UPDATE\"",
    "\"VALUES\"",
    "\"WHEN\"",
    "\"WHILE\"",
    "\":=\"",
    "\"||\"",
    "\";\"",
    "\".\"",
    "\"%ROWTYPE\"",
    "\"~\"",
    "\"<\"",
    "\"<=\"",
    "\">\"",
    "\">=\"",
    "\"=\"",
    "\"!=\"",
    "\"<>\"",
    "\"(+)\"",
    "\"(\"",
    "\")\"",
    "\"*\"",
    "\"/\"",
    "\"+\"",
    "\"-\"",
    "\"?\"",
    "<INTEGER_LITERAL>",
    "<FLOAT_LITERAL>",
    "<EXPONENT>",
    "<STRING_LITERAL>",
    "<QUALIFIED_NAME>",
    "<MACRO_FUNCTION>",
    "<LETTER>",
    "<DIGIT>",
    "<PARAMETER>",
    "<IDENTIFIER>",
  };

}
