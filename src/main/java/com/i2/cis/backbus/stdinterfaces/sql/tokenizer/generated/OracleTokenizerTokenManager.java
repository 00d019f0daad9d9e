/*
 * Splits a character stream into SQL tokens by running two matchers over each token and keeping
 * the better result. getNextToken marks the token start and calls jjMoveStringLiteralDfa0_0, which
 * follows a chain of per-position methods that match fixed operators and words one character at a
 * time. Every path through that chain ends in jjMoveNfa_0, which rewinds to the token start and
 * runs a table-driven state machine for names, numbers, quoted strings, '$' forms, whitespace and
 * block comments. The two passes share jjmatchedKind, jjmatchedPos and curChar: the chain records
 * its longest literal there, and jjMoveNfa_0 keeps that literal unless its own match is longer, or
 * equally long with a lower kind number. Kinds not flagged in jjtoToken are dropped and scanning
 * restarts; a start that neither pass can match raises TokenMgrError.
 */
package com.i2.cis.backbus.stdinterfaces.sql.tokenizer.generated;

import java.io.PrintStream;

public class OracleTokenizerTokenManager implements OracleTokenizerConstants
{
  public  PrintStream debugStream = System.out;
  public  void setDebugStream(PrintStream ds)
  { debugStream = ds; }
/**
 * Records a match of the given kind whose last character is at token index pos, and returns pos +
 * 1, the number of characters read. getNextToken treats that return value as curPos when it backs
 * the stream up to the end of the match.
 */
private final int jjStopAtPos(int pos, int kind)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   return pos + 1;
}
// Literal and keyword matching; the NFA then takes over for identifiers, numbers, strings and comments.
private final int jjMoveStringLiteralDfa0_0()
{
   // Bit n of the first mask passed on marks kind n as still possible, and bit n of the second
   // mask marks kind 64 + n; the later steps test these bits when a literal ends. For ':' the
   // second mask 0x4000000L is 1L << 26, so only kind 90 stays possible, and it completes when '='
   // follows. Each upper-case letter and its lower-case form pass the same pair of masks, so
   // letter words match in any case.
   switch(curChar)
   {
      // A lone '!' (33) records no kind; it only keeps kind 101 (bit 37 of 0x2000000000L) alive
      // for a following '='. The state machine has no transition for '!' either, so without '='
      // getNextToken ends in a lexical error.
      case 33:
         return jjMoveStringLiteralDfa1_0(0x0L, 0x2000000000L);
      // '%' (37) keeps kinds 74 and 94 alive (bits 10 and 30 of 0x40000400L). Later steps pass the
      // kind-94 bit only on upper-case letters, so that literal matches only when written in
      // capitals, while kind 74 follows both cases.
      case 37:
         return jjMoveStringLiteralDfa1_0(0x0L, 0x40000400L);
      // '(' (40) is a complete one-character token of kind 104 and also the start of kind 103,
      // whose bit 39 in 0x8000000000L the next two steps carry through '+' and ')'. If those two
      // characters don't follow, the kind 104 recorded here at index 0 is what the state-machine
      // pass compares against.
      case 40:
         jjmatchedKind = 104;
         return jjMoveStringLiteralDfa1_0(0x0L, 0x8000000000L);
      // Characters that start no longer literal record their kind at index 0 and go straight to
      // the state-machine pass. That pass may still replace the kind when its own match is longer.
      case 41:
         jjmatchedKind = 105;
         return jjMoveNfa_0(6, 0);
      case 42:
         jjmatchedKind = 106;
         return jjMoveNfa_0(6, 0);
      case 43:
         jjmatchedKind = 108;
         return jjMoveNfa_0(6, 0);
      case 44:
         jjmatchedKind = 3;
         return jjMoveNfa_0(6, 0);
      case 45:
         jjmatchedKind = 109;
         return jjMoveNfa_0(6, 0);
      // '.' (46) records kind 93, but the state-machine pass also follows a '.' into digits. So
      // '.5' re-scans as kind 112 ending at index 1, and being longer, it replaces kind 93.
      case 46:
         jjmatchedKind = 93;
         return jjMoveNfa_0(6, 0);
      // '/' (47) records kind 107. When '*' follows, the state-machine pass follows a block
      // comment to its closing '*' and '/', and that longer match replaces the single slash.
      case 47:
         jjmatchedKind = 107;
         return jjMoveNfa_0(6, 0);
      // ':' (58) records nothing itself and keeps only kind 90 alive. Like '!', it fails as a
      // token unless '=' follows.
      case 58:
         return jjMoveStringLiteralDfa1_0(0x0L, 0x4000000L);
      case 59:
         jjmatchedKind = 92;
         return jjMoveNfa_0(6, 0);
      // '<' (60) is kind 96 on its own. It keeps kinds 97 and 102 alive (bits 33 and 38 of
      // 0x4200000000L), which the next step completes on '=' and '>'.
      case 60:
         jjmatchedKind = 96;
         return jjMoveStringLiteralDfa1_0(0x0L, 0x4200000000L);
      case 61:
         jjmatchedKind = 100;
         return jjMoveNfa_0(6, 0);
      // '>' (62) is kind 98 on its own and keeps kind 99 (bit 35) alive for a following '='.
      case 62:
         jjmatchedKind = 98;
         return jjMoveStringLiteralDfa1_0(0x0L, 0x800000000L);
      case 63:
         jjmatchedKind = 110;
         return jjMoveNfa_0(6, 0);
      // The letter masks never share a bit, so each of kinds 4 to 89 is reachable from exactly one
      // first character. For example, kinds 4 to 7 come only from 'A' (0xf0L) and kinds 8 to 11
      // only from 'B' (0xf00L); kind 74 comes only from '%'.
      case 65:
         return jjMoveStringLiteralDfa1_0(0xf0L, 0x0L);
      case 66:
         return jjMoveStringLiteralDfa1_0(0xf00L, 0x0L);
      case 67:
         return jjMoveStringLiteralDfa1_0(15762598695858176L, 0x0L);
      case 68:
         return jjMoveStringLiteralDfa1_0(18014398509678592L, 0x0L);
      case 69:
         return jjMoveStringLiteralDfa1_0(252201579134582784L, 0x0L);
      case 70:
         return jjMoveStringLiteralDfa1_0(4323455642277773312L, 0x0L);
      case 71:
         return jjMoveStringLiteralDfa1_0(4611686018431582208L, 0x0L);
      case 72:
         return jjMoveStringLiteralDfa1_0(0x800000L, 0x0L);
      case 73:
         // The first mask is negative because bit 63 is set. It holds kinds 24 to 27 (0xF000000L)
         // and kind 63, while 0x7L in the second mask adds kinds 64 to 66.
         return jjMoveStringLiteralDfa1_0(-9223372036603117568L, 0x7L);
      case 76:
         return jjMoveStringLiteralDfa1_0(0x10000000L, 0x78L);
      case 77:
         return jjMoveStringLiteralDfa1_0(0x60000000L, 0x0L);
      case 78:
         return jjMoveStringLiteralDfa1_0(0x380000000L, 0x200L);
      case 79:
         return jjMoveStringLiteralDfa1_0(0xc00000000L, 0x3800L);
      case 80:
         return jjMoveStringLiteralDfa1_0(0x1000000000L, 0x0L);
      case 82:
         return jjMoveStringLiteralDfa1_0(0x2000000000L, 0x3c180L);
      case 83:
         return jjMoveStringLiteralDfa1_0(8521215115264L, 0xc0000L);
      case 84:
         return jjMoveStringLiteralDfa1_0(26388279066624L, 0x300000L);
      case 85:
         return jjMoveStringLiteralDfa1_0(105553116266496L, 0x400000L);
      case 86:
         return jjMoveStringLiteralDfa1_0(0x800000000000L, 0x800000L);
      case 87:
         return jjMoveStringLiteralDfa1_0(0x1000000000000L, 0x3000000L);
      case 90:
         return jjMoveStringLiteralDfa1_0(1688849860263936L, 0x0L);
      case 97:
         return jjMoveStringLiteralDfa1_0(0xf0L, 0x0L);
      case 98:
         return jjMoveStringLiteralDfa1_0(0xf00L, 0x0L);
      case 99:
         return jjMoveStringLiteralDfa1_0(15762598695858176L, 0x0L);
      case 100:
         return jjMoveStringLiteralDfa1_0(18014398509678592L, 0x0L);
      case 101:
         return jjMoveStringLiteralDfa1_0(252201579134582784L, 0x0L);
      case 102:
         return jjMoveStringLiteralDfa1_0(4323455642277773312L, 0x0L);
      case 103:
         return jjMoveStringLiteralDfa1_0(4611686018431582208L, 0x0L);
      case 104:
         return jjMoveStringLiteralDfa1_0(0x800000L, 0x0L);
      case 105:
         return jjMoveStringLiteralDfa1_0(-9223372036603117568L, 0x7L);
      case 108:
         return jjMoveStringLiteralDfa1_0(0x10000000L, 0x78L);
      case 109:
         return jjMoveStringLiteralDfa1_0(0x60000000L, 0x0L);
      case 110:
         return jjMoveStringLiteralDfa1_0(0x380000000L, 0x200L);
      case 111:
         return jjMoveStringLiteralDfa1_0(0xc00000000L, 0x3800L);
      case 112:
         return jjMoveStringLiteralDfa1_0(0x1000000000L, 0x0L);
      case 114:
         return jjMoveStringLiteralDfa1_0(0x2000000000L, 0x3c180L);
      case 115:
         return jjMoveStringLiteralDfa1_0(8521215115264L, 0xc0000L);
      case 116:
         return jjMoveStringLiteralDfa1_0(26388279066624L, 0x300000L);
      case 117:
         return jjMoveStringLiteralDfa1_0(105553116266496L, 0x400000L);
      case 118:
         return jjMoveStringLiteralDfa1_0(0x800000000000L, 0x800000L);
      case 119:
         return jjMoveStringLiteralDfa1_0(0x1000000000000L, 0x3000000L);
      case 122:
         return jjMoveStringLiteralDfa1_0(1688849860263936L, 0x0L);
      // '|' (124) keeps only kind 91 (bit 27 of 0x8000000L) alive. A single '|' has no match in
      // either pass.
      case 124:
         return jjMoveStringLiteralDfa1_0(0x0L, 0x8000000L);
      case 126:
         jjmatchedKind = 95;
         return jjMoveNfa_0(6, 0);
      // Every other first character goes only to the state-machine pass. This covers digits, '$',
      // quotes, whitespace, characters of 128 and above, and letters that begin no literal, such
      // as 'Q' or 'X'.
      default :
         return jjMoveNfa_0(6, 0);
   }
}
/**
 * Matches the second character of a literal; active0 and active1 are the kinds the first character
 * left alive. Unlike the later steps, it skips the emptiness test, because every call from the
 * first step passes at least one non-zero mask. Each branch passes a mask of the kinds that can
 * continue with this character, and the next step intersects that mask with the ones passed in
 * here.
 */
private final int jjMoveStringLiteralDfa1_0(long active0, long active1)
{
   // End of input after one character keeps any kind the first step recorded. The state-machine
   // pass is then told that index 0 was the last character read.
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 0);
   }
   switch(curChar)
   {
      // Every kind bit is passed on here, but the next step intersects it with 0x8000000000L,
      // which keeps only kind 103. So '+' continues a literal only after '('.
      case 43:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0x8000000000L);
      // At most one of these operator kinds can be alive, since each comes from a different first
      // character (':', '<', '>' or '!'). Whichever test succeeds completes a two-character token
      // at index 1, and the method breaks because nothing longer shares the path.
      case 61:
         if ((active1 & 0x4000000L) != 0L)
         {
            jjmatchedKind = 90;
            jjmatchedPos = 1;
         }
         else if ((active1 & 0x200000000L) != 0L)
         {
            jjmatchedKind = 97;
            jjmatchedPos = 1;
         }
         else if ((active1 & 0x800000000L) != 0L)
         {
            jjmatchedKind = 99;
            jjmatchedPos = 1;
         }
         else if ((active1 & 0x2000000000L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 1;
         }
         break;
      // Completes kind 102 only when the first character was '<', because only that branch set bit
      // 38 of the second mask.
      case 62:
         if ((active1 & 0x4000000000L) != 0L)
         {
            jjmatchedKind = 102;
            jjmatchedPos = 1;
         }
         break;
      case 65:
         return jjMoveStringLiteralDfa2_0(active0, 140738033614848L, active1, 0x800000L);
      case 69:
         return jjMoveStringLiteralDfa2_0(active0, 4919620055265772288L, active1, 0x5c088L);
      // Kind 24 ends at the second letter and no literal continues past it, so the method breaks.
      // For 'IF ' the state-machine pass also matches a word of kind 120 ending at index 1; the
      // tie goes to kind 24, the lower number, as traced in jjMoveNfa_0.
      case 70:
         if ((active0 & 0x1000000L) != 0L)
         {
            jjmatchedKind = 24;
            jjmatchedPos = 1;
         }
         break;
      case 72:
         return jjMoveStringLiteralDfa2_0(active0, 290271069745152L, active1, 0x3000000L);
      case 73:
         return jjMoveStringLiteralDfa2_0(active0, 1342308352L, active1, 0x0L);
      case 76:
         return jjMoveStringLiteralDfa2_0(active0, 4503599628156944L, active1, 0x0L);
      case 77:
         return jjMoveStringLiteralDfa2_0(active0, 0x8000000000L, active1, 0x0L);
      // Kind 26 ends here, yet longer words share these two letters, so the kind is recorded and
      // the search goes on. A longer literal found later overwrites jjmatchedKind and
      // jjmatchedPos, which gives longest-match behaviour; a failure later leaves kind 26
      // standing.
      case 78:
         if ((active0 & 0x4000000L) != 0L)
         {
            jjmatchedKind = 26;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, -9223372036820172768L, active1, 0x403L);
      case 79:
         return jjMoveStringLiteralDfa2_0(active0, 4046484267339891712L, active1, 0x320210L);
      case 80:
         return jjMoveStringLiteralDfa2_0(active0, 71468255805440L, active1, 0x400820L);
      case 81:
         return jjMoveStringLiteralDfa2_0(active0, 0x0L, active1, 0x80000L);
      // Upper-case 'R' also passes bit 30 of the second mask (0x40000000L, kind 94). The
      // lower-case branch below passes only 0x2000L, so kind 94 never survives a lower-case 'r'.
      case 82:
         if ((active0 & 0x400000000L) != 0L)
         {
            jjmatchedKind = 34;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, 103085506560L, active1, 0x40002000L);
      // Kind 7 can be alive only after 'A' and kind 27 only after 'I', so at most one of these
      // tests succeeds. The same disjointness holds for every else-if chain in these steps, so
      // their order decides nothing in practice.
      case 83:
         if ((active0 & 0x80L) != 0L)
         {
            jjmatchedKind = 7;
            jjmatchedPos = 1;
         }
         else if ((active0 & 0x8000000L) != 0L)
         {
            jjmatchedKind = 27;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, 35184372088896L, active1, 0x4L);
      case 84:
         return jjMoveStringLiteralDfa2_0(active0, 0x0L, active1, 0x1140L);
      case 85:
         return jjMoveStringLiteralDfa2_0(active0, 6609954701312L, active1, 0x0L);
      case 88:
         return jjMoveStringLiteralDfa2_0(active0, 252201579132747776L, active1, 0x0L);
      // Kind 11 (from 'B') ends here, while kind 44 (bit 44, from 'T') may continue into a longer
      // word.
      case 89:
         if ((active0 & 0x800L) != 0L)
         {
            jjmatchedKind = 11;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, 0x100000000000L, active1, 0x0L);
      case 97:
         return jjMoveStringLiteralDfa2_0(active0, 140738033614848L, active1, 0x800000L);
      case 101:
         return jjMoveStringLiteralDfa2_0(active0, 4919620055265772288L, active1, 0x5c088L);
      case 102:
         if ((active0 & 0x1000000L) != 0L)
         {
            jjmatchedKind = 24;
            jjmatchedPos = 1;
         }
         break;
      case 104:
         return jjMoveStringLiteralDfa2_0(active0, 290271069745152L, active1, 0x3000000L);
      case 105:
         return jjMoveStringLiteralDfa2_0(active0, 1342308352L, active1, 0x0L);
      case 108:
         return jjMoveStringLiteralDfa2_0(active0, 4503599628156944L, active1, 0x0L);
      case 109:
         return jjMoveStringLiteralDfa2_0(active0, 0x8000000000L, active1, 0x0L);
      case 110:
         if ((active0 & 0x4000000L) != 0L)
         {
            jjmatchedKind = 26;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, -9223372036820172768L, active1, 0x403L);
      case 111:
         return jjMoveStringLiteralDfa2_0(active0, 4046484267339891712L, active1, 0x320210L);
      case 112:
         return jjMoveStringLiteralDfa2_0(active0, 71468255805440L, active1, 0x400820L);
      case 113:
         return jjMoveStringLiteralDfa2_0(active0, 0x0L, active1, 0x80000L);
      case 114:
         if ((active0 & 0x400000000L) != 0L)
         {
            jjmatchedKind = 34;
            jjmatchedPos = 1;
         }
         // Passes only 0x2000L in the second mask, dropping the kind-94 bit that the upper-case
         // 'R' branch keeps.
         return jjMoveStringLiteralDfa2_0(active0, 103085506560L, active1, 0x2000L);
      case 115:
         if ((active0 & 0x80L) != 0L)
         {
            jjmatchedKind = 7;
            jjmatchedPos = 1;
         }
         else if ((active0 & 0x8000000L) != 0L)
         {
            jjmatchedKind = 27;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, 35184372088896L, active1, 0x4L);
      case 116:
         return jjMoveStringLiteralDfa2_0(active0, 0x0L, active1, 0x1140L);
      case 117:
         return jjMoveStringLiteralDfa2_0(active0, 6609954701312L, active1, 0x0L);
      case 120:
         return jjMoveStringLiteralDfa2_0(active0, 252201579132747776L, active1, 0x0L);
      case 121:
         if ((active0 & 0x800L) != 0L)
         {
            jjmatchedKind = 11;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, 0x100000000000L, active1, 0x0L);
      // The second '|' completes kind 91 only after a first '|'. No literal is longer, so the
      // method breaks.
      case 124:
         if ((active1 & 0x8000000L) != 0L)
         {
            jjmatchedKind = 91;
            jjmatchedPos = 1;
         }
         break;
      default :
         break;
   }
   // Characters that continue no literal, and the branches that break above, all reach the
   // state-machine pass with index 1 as the last character read. That pass then compares its own
   // match with the kind recorded here, if any.
   return jjMoveNfa_0(6, 1);
}
/**
 * Matches the third character of a literal. old0 and old1 are the kinds alive before the second
 * character, and active0 and active1 are the kinds the second character's branch allows. The same
 * pattern repeats in every later step, each one index deeper.
 */
private final int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1)
{
   // Keeps only the kinds allowed by both masks; if none remain, the search ends without reading
   // further, because the failed character is already counted at index 1. For 'AX', 'A' leaves
   // 0xf0L and the 'X' branch passes 0x0380000000000000L (bits 55 to 57); these share nothing, so
   // this returns at once.
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 1);
   // End of input after two characters: the literal recorded so far, if any, stands unless the
   // re-scan finds something longer.
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 1);
   }
   switch(curChar)
   {
      // A space (32) here continues only kind 66 (bit 2 of the second mask). Kinds 65 and 66 are
      // the only literals with spaces: 65 has them at indices 5 and 8, and 66 at indices 2 and 8.
      // Each gap accepts exactly one ' ' character, so a tab, a newline or a second space ends the
      // literal.
      case 32:
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x4L);
      // Closes kind 103 at index 2, after '(' and '+'. No literal goes further, so the method
      // breaks.
      case 41:
         if ((active1 & 0x8000000000L) != 0L)
         {
            jjmatchedKind = 103;
            jjmatchedPos = 2;
         }
         break;
      case 65:
         return jjMoveStringLiteralDfa3_0(active0, 1649267453952L, active1, 0x20L);
      case 66:
         return jjMoveStringLiteralDfa3_0(active0, 0x20000000000L, active1, 0x0L);
      case 67:
         if ((active0 & 0x40L) != 0L)
         {
            jjmatchedKind = 6;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 144115325514809344L, active1, 0x0L);
      // Kind 5 is alive only after 'A' and kind 20 only after 'D'. For 'A','N','D', kind 5 is
      // recorded at index 2 and 0x800000000L is passed on; the next step's intersection with the
      // surviving 0x20L clears it, so the search stops without a fourth read.
      case 68:
         if ((active0 & 0x20L) != 0L)
         {
            jjmatchedKind = 5;
            jjmatchedPos = 2;
         }
         else if ((active0 & 0x100000L) != 0L)
         {
            jjmatchedKind = 20;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 0x800000000L, active1, 0x400202L);
      case 69:
         return jjMoveStringLiteralDfa3_0(active0, 325455441821696L, active1, 0x1000800L);
      case 71:
         return jjMoveStringLiteralDfa3_0(active0, 0x100L, active1, 0x0L);
      case 72:
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x1000L);
      case 73:
         return jjMoveStringLiteralDfa3_0(active0, 108086391056891904L, active1, 0x2002000L);
      case 75:
         return jjMoveStringLiteralDfa3_0(active0, 0x10000000L, active1, 0x0L);
      case 76:
         if ((active0 & 0x10L) != 0L)
         {
            jjmatchedKind = 4;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 18014677682356224L, active1, 0x880000L);
      case 77:
         if ((active0 & 0x40000000000L) != 0L)
         {
            jjmatchedKind = 42;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 0x200000000L, active1, 0x0L);
      case 78:
         if ((active0 & 0x40000000L) != 0L)
         {
            jjmatchedKind = 30;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 9007199254757376L, active1, 0x8L);
      case 79:
         return jjMoveStringLiteralDfa3_0(active0, 4503668353139712L, active1, 0x40000410L);
      case 80:
         return jjMoveStringLiteralDfa3_0(active0, 87960930222080L, active1, 0xc080L);
      case 81:
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x10000L);
      case 82:
         if ((active0 & 0x800000000000000L) != 0L)
         {
            jjmatchedKind = 59;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 3460594101169192960L, active1, 0x140L);
      case 83:
         return jjMoveStringLiteralDfa3_0(active0, -9223372036853792768L, active1, 0x0L);
      // Kind 31 can be alive only after 'N' and kind 82 only after 'S', so the else-if order never
      // has to choose between them.
      case 84:
         if ((active0 & 0x80000000L) != 0L)
         {
            jjmatchedKind = 31;
            jjmatchedPos = 2;
         }
         else if ((active1 & 0x40000L) != 0L)
         {
            jjmatchedKind = 82;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 4899916394612654592L, active1, 0x1L);
      case 85:
         return jjMoveStringLiteralDfa3_0(active0, 0x8000000000000L, active1, 0x0L);
      case 86:
         return jjMoveStringLiteralDfa3_0(active0, 0x800000L, active1, 0x0L);
      case 87:
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x20000L);
      // Kind 29 ends at index 2 with no longer literal on its path, so the method breaks.
      case 88:
         if ((active0 & 0x20000000L) != 0L)
         {
            jjmatchedKind = 29;
            jjmatchedPos = 2;
         }
         break;
      case 95:
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x300000L);
      case 97:
         return jjMoveStringLiteralDfa3_0(active0, 1649267453952L, active1, 0x20L);
      case 98:
         return jjMoveStringLiteralDfa3_0(active0, 0x20000000000L, active1, 0x0L);
      case 99:
         if ((active0 & 0x40L) != 0L)
         {
            jjmatchedKind = 6;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 144115325514809344L, active1, 0x0L);
      case 100:
         if ((active0 & 0x20L) != 0L)
         {
            jjmatchedKind = 5;
            jjmatchedPos = 2;
         }
         else if ((active0 & 0x100000L) != 0L)
         {
            jjmatchedKind = 20;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 0x800000000L, active1, 0x400202L);
      case 101:
         return jjMoveStringLiteralDfa3_0(active0, 325455441821696L, active1, 0x1000800L);
      case 103:
         return jjMoveStringLiteralDfa3_0(active0, 0x100L, active1, 0x0L);
      case 104:
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x1000L);
      case 105:
         return jjMoveStringLiteralDfa3_0(active0, 108086391056891904L, active1, 0x2002000L);
      case 107:
         return jjMoveStringLiteralDfa3_0(active0, 0x10000000L, active1, 0x0L);
      case 108:
         if ((active0 & 0x10L) != 0L)
         {
            jjmatchedKind = 4;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 18014677682356224L, active1, 0x880000L);
      case 109:
         if ((active0 & 0x40000000000L) != 0L)
         {
            jjmatchedKind = 42;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 0x200000000L, active1, 0x0L);
      case 110:
         if ((active0 & 0x40000000L) != 0L)
         {
            jjmatchedKind = 30;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 9007199254757376L, active1, 0x8L);
      // Passes 0x410L where the upper-case 'O' branch passes 0x40000410L, again leaving out the
      // kind-94 bit.
      case 111:
         return jjMoveStringLiteralDfa3_0(active0, 4503668353139712L, active1, 0x410L);
      case 112:
         return jjMoveStringLiteralDfa3_0(active0, 87960930222080L, active1, 0xc080L);
      case 113:
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x10000L);
      case 114:
         if ((active0 & 0x800000000000000L) != 0L)
         {
            jjmatchedKind = 59;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 3460594101169192960L, active1, 0x140L);
      case 115:
         return jjMoveStringLiteralDfa3_0(active0, -9223372036853792768L, active1, 0x0L);
      case 116:
         if ((active0 & 0x80000000L) != 0L)
         {
            jjmatchedKind = 31;
            jjmatchedPos = 2;
         }
         else if ((active1 & 0x40000L) != 0L)
         {
            jjmatchedKind = 82;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 4899916394612654592L, active1, 0x1L);
      case 117:
         return jjMoveStringLiteralDfa3_0(active0, 0x8000000000000L, active1, 0x0L);
      case 118:
         return jjMoveStringLiteralDfa3_0(active0, 0x800000L, active1, 0x0L);
      case 119:
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x20000L);
      case 120:
         if ((active0 & 0x20000000L) != 0L)
         {
            jjmatchedKind = 29;
            jjmatchedPos = 2;
         }
         break;
      default :
         break;
   }
   // A third character that ended or failed every literal: the re-scan runs with index 2 as the
   // last character read.
   return jjMoveNfa_0(6, 2);
}
/**
 * Matches the fourth character, at index 3. Kinds that end here, such as 16, 18 or 43, are
 * recorded before the next step is tried. So a word that is a prefix of a longer one still stands
 * when the longer one fails part-way.
 */
private final int jjMoveStringLiteralDfa3_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 2);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 2);
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa4_0(active0, 0x0L, active1, 0x400000L);
      case 66:
         return jjMoveStringLiteralDfa4_0(active0, 0x200000000L, active1, 0x0L);
      case 67:
         if ((active0 & 0x10000L) != 0L)
         {
            jjmatchedKind = 16;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 4900058300298559488L, active1, 0x100000L);
      // Kind 69 ends here and nothing longer survives, so the method breaks instead of reading a
      // fifth character. If more letters or digits follow, the re-scan's longer word of kind 120
      // replaces it.
      case 68:
         if ((active1 & 0x20L) != 0L)
         {
            jjmatchedKind = 69;
            jjmatchedPos = 3;
         }
         break;
      case 69:
         if ((active0 & 0x40000L) != 0L)
         {
            jjmatchedKind = 18;
            jjmatchedPos = 3;
         }
         else if ((active0 & 0x10000000L) != 0L)
         {
            jjmatchedKind = 28;
            jjmatchedPos = 3;
         }
         else if ((active0 & 0x100000000000L) != 0L)
         {
            jjmatchedKind = 44;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, -9061171772254060544L, active1, 0x1002L);
      case 71:
         return jjMoveStringLiteralDfa4_0(active0, 0x0L, active1, 0x2008L);
      case 73:
         return jjMoveStringLiteralDfa4_0(active0, 8913152L, active1, 0x140L);
      case 76:
         if ((active0 & 0x100000000L) != 0L)
         {
            jjmatchedKind = 32;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 549755814912L, active1, 0x200c080L);
      case 77:
         if ((active0 & 0x200000L) != 0L)
         {
            jjmatchedKind = 21;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 3458764513820540928L, active1, 0x0L);
      // Three kinds can end on 'N' at index 3, each from a different first letter: 'T' for kind
      // 43, 'O' for kind 75 and 'W' for kind 88. So at most one test succeeds.
      case 78:
         if ((active0 & 0x80000000000L) != 0L)
         {
            jjmatchedKind = 43;
            jjmatchedPos = 3;
         }
         else if ((active1 & 0x800L) != 0L)
         {
            jjmatchedKind = 75;
            jjmatchedPos = 3;
         }
         else if ((active1 & 0x1000000L) != 0L)
         {
            jjmatchedKind = 88;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 0x8000000000000L, active1, 0x200000L);
      case 79:
         if ((active0 & 0x2000000000000L) != 0L)
         {
            jjmatchedKind = 49;
            jjmatchedPos = 3;
         }
         else if ((active1 & 0x1L) != 0L)
         {
            jjmatchedKind = 64;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 1126037345796096L, active1, 0x0L);
      case 80:
         if ((active1 & 0x10L) != 0L)
         {
            jjmatchedKind = 68;
            jjmatchedPos = 3;
         }
         break;
      case 82:
         if ((active0 & 0x1000L) != 0L)
         {
            jjmatchedKind = 12;
            jjmatchedPos = 3;
         }
         else if ((active0 & 0x200000000000L) != 0L)
         {
            jjmatchedKind = 45;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 281474976718848L, active1, 0x0L);
      case 83:
         return jjMoveStringLiteralDfa4_0(active0, 40534595669639168L, active1, 0x0L);
      case 84:
         if ((active0 & 0x100000000000000L) != 0L)
         {
            jjmatchedKind = 56;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 0x20000L, active1, 0x404L);
      case 85:
         return jjMoveStringLiteralDfa4_0(active0, 0x400000L, active1, 0x810200L);
      case 86:
         return jjMoveStringLiteralDfa4_0(active0, 0x20000000000000L, active1, 0x0L);
      // Upper-case 'W' carries the kind-94 bit 0x40000000L; the lower-case branch below passes
      // nothing in the second mask.
      case 87:
         return jjMoveStringLiteralDfa4_0(active0, 0x200L, active1, 0x40000000L);
      case 95:
         return jjMoveStringLiteralDfa4_0(active0, 0x0L, active1, 0xa0000L);
      case 97:
         return jjMoveStringLiteralDfa4_0(active0, 0x0L, active1, 0x400000L);
      case 98:
         return jjMoveStringLiteralDfa4_0(active0, 0x200000000L, active1, 0x0L);
      case 99:
         if ((active0 & 0x10000L) != 0L)
         {
            jjmatchedKind = 16;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 4900058300298559488L, active1, 0x100000L);
      case 100:
         if ((active1 & 0x20L) != 0L)
         {
            jjmatchedKind = 69;
            jjmatchedPos = 3;
         }
         break;
      case 101:
         if ((active0 & 0x40000L) != 0L)
         {
            jjmatchedKind = 18;
            jjmatchedPos = 3;
         }
         else if ((active0 & 0x10000000L) != 0L)
         {
            jjmatchedKind = 28;
            jjmatchedPos = 3;
         }
         else if ((active0 & 0x100000000000L) != 0L)
         {
            jjmatchedKind = 44;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, -9061171772254060544L, active1, 0x1002L);
      case 103:
         return jjMoveStringLiteralDfa4_0(active0, 0x0L, active1, 0x2008L);
      case 105:
         return jjMoveStringLiteralDfa4_0(active0, 8913152L, active1, 0x140L);
      case 108:
         if ((active0 & 0x100000000L) != 0L)
         {
            jjmatchedKind = 32;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 549755814912L, active1, 0x200c080L);
      case 109:
         if ((active0 & 0x200000L) != 0L)
         {
            jjmatchedKind = 21;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 3458764513820540928L, active1, 0x0L);
      case 110:
         if ((active0 & 0x80000000000L) != 0L)
         {
            jjmatchedKind = 43;
            jjmatchedPos = 3;
         }
         else if ((active1 & 0x800L) != 0L)
         {
            jjmatchedKind = 75;
            jjmatchedPos = 3;
         }
         else if ((active1 & 0x1000000L) != 0L)
         {
            jjmatchedKind = 88;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 0x8000000000000L, active1, 0x200000L);
      case 111:
         if ((active0 & 0x2000000000000L) != 0L)
         {
            jjmatchedKind = 49;
            jjmatchedPos = 3;
         }
         else if ((active1 & 0x1L) != 0L)
         {
            jjmatchedKind = 64;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 1126037345796096L, active1, 0x0L);
      case 112:
         if ((active1 & 0x10L) != 0L)
         {
            jjmatchedKind = 68;
            jjmatchedPos = 3;
         }
         break;
      case 114:
         if ((active0 & 0x1000L) != 0L)
         {
            jjmatchedKind = 12;
            jjmatchedPos = 3;
         }
         else if ((active0 & 0x200000000000L) != 0L)
         {
            jjmatchedKind = 45;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 281474976718848L, active1, 0x0L);
      case 115:
         return jjMoveStringLiteralDfa4_0(active0, 40534595669639168L, active1, 0x0L);
      case 116:
         if ((active0 & 0x100000000000000L) != 0L)
         {
            jjmatchedKind = 56;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 0x20000L, active1, 0x404L);
      case 117:
         return jjMoveStringLiteralDfa4_0(active0, 0x400000L, active1, 0x810200L);
      case 118:
         return jjMoveStringLiteralDfa4_0(active0, 0x20000000000000L, active1, 0x0L);
      case 119:
         return jjMoveStringLiteralDfa4_0(active0, 0x200L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 3);
}
/**
 * Matches the fifth character, at index 4, with the same narrowing and recording as the earlier
 * steps. Branches that only record a kind and break, such as 'M' and 'S', end words that no other
 * surviving literal extends.
 */
private final int jjMoveStringLiteralDfa4_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 3);
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa5_0(active0, 3458764513820549120L, active1, 0x84L);
      case 67:
         return jjMoveStringLiteralDfa5_0(active0, 0x4000000000L, active1, 0x0L);
      case 69:
         if ((active0 & 0x1000000000000L) != 0L)
         {
            jjmatchedKind = 48;
            jjmatchedPos = 4;
         }
         else if ((active0 & 0x10000000000000L) != 0L)
         {
            jjmatchedKind = 52;
            jjmatchedPos = 4;
         }
         else if ((active1 & 0x2000000L) != 0L)
         {
            jjmatchedKind = 89;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 9008376075781632L, active1, 0x810000L);
      case 70:
         if ((active0 & 0x80000L) != 0L)
         {
            jjmatchedKind = 19;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x0L, active1, 0x400L);
      case 71:
         return jjMoveStringLiteralDfa5_0(active0, 0x2000000L, active1, 0x0L);
      case 72:
         if ((active0 & 0x400000000000000L) != 0L)
         {
            jjmatchedKind = 58;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x800000000000L, active1, 0x100000L);
      case 73:
         return jjMoveStringLiteralDfa5_0(active0, 0x20000L, active1, 0x82000L);
      case 76:
         return jjMoveStringLiteralDfa5_0(active0, 0x8000000000L, active1, 0x200L);
      // Kinds 70 and 72 both end on 'M'. Kind 70 comes only from 'L' and kind 72 only from 'R', so
      // the else-if order has nothing to choose.
      case 77:
         if ((active1 & 0x40L) != 0L)
         {
            jjmatchedKind = 70;
            jjmatchedPos = 4;
         }
         else if ((active1 & 0x100L) != 0L)
         {
            jjmatchedKind = 72;
            jjmatchedPos = 4;
         }
         break;
      case 78:
         if ((active0 & 0x100L) != 0L)
         {
            jjmatchedKind = 8;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x800000L, active1, 0x20000L);
      case 79:
         return jjMoveStringLiteralDfa5_0(active0, 0x8000L, active1, 0x0L);
      case 80:
         if ((active0 & 0x400000L) != 0L)
         {
            jjmatchedKind = 22;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x200000000000000L, active1, 0x0L);
      case 82:
         if ((active0 & 0x800000000L) != 0L)
         {
            jjmatchedKind = 35;
            jjmatchedPos = 4;
         }
         else if ((active0 & 0x400000000000L) != 0L)
         {
            jjmatchedKind = 46;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, -9223371899415822336L, active1, 0x1000L);
      case 83:
         if ((active0 & 0x4000000000000L) != 0L)
         {
            jjmatchedKind = 50;
            jjmatchedPos = 4;
         }
         break;
      case 84:
         if ((active0 & 0x8000000000000L) != 0L)
         {
            jjmatchedKind = 51;
            jjmatchedPos = 4;
         }
         // 'T' passes 0x40400008L in the second mask, while lower-case 't' below passes only
         // 0x400008L; this is the same capitals-only handling of kind 94.
         return jjMoveStringLiteralDfa5_0(active0, 54045394551717888L, active1, 0x40400008L);
      case 85:
         return jjMoveStringLiteralDfa5_0(active0, 0x4000000000000000L, active1, 0x200000L);
      case 88:
         return jjMoveStringLiteralDfa5_0(active0, 0x0L, active1, 0x2L);
      // Kind 78 ends at index 4, and bit 0x8000L (kind 79) continues into a longer word that a
      // later step completes at index 18.
      case 89:
         if ((active1 & 0x4000L) != 0L)
         {
            jjmatchedKind = 78;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x0L, active1, 0x8000L);
      case 97:
         return jjMoveStringLiteralDfa5_0(active0, 3458764513820549120L, active1, 0x84L);
      case 99:
         return jjMoveStringLiteralDfa5_0(active0, 0x4000000000L, active1, 0x0L);
      case 101:
         if ((active0 & 0x1000000000000L) != 0L)
         {
            jjmatchedKind = 48;
            jjmatchedPos = 4;
         }
         else if ((active0 & 0x10000000000000L) != 0L)
         {
            jjmatchedKind = 52;
            jjmatchedPos = 4;
         }
         else if ((active1 & 0x2000000L) != 0L)
         {
            jjmatchedKind = 89;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 9008376075781632L, active1, 0x810000L);
      case 102:
         if ((active0 & 0x80000L) != 0L)
         {
            jjmatchedKind = 19;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x0L, active1, 0x400L);
      case 103:
         return jjMoveStringLiteralDfa5_0(active0, 0x2000000L, active1, 0x0L);
      case 104:
         if ((active0 & 0x400000000000000L) != 0L)
         {
            jjmatchedKind = 58;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x800000000000L, active1, 0x100000L);
      case 105:
         return jjMoveStringLiteralDfa5_0(active0, 0x20000L, active1, 0x82000L);
      case 108:
         return jjMoveStringLiteralDfa5_0(active0, 0x8000000000L, active1, 0x200L);
      case 109:
         if ((active1 & 0x40L) != 0L)
         {
            jjmatchedKind = 70;
            jjmatchedPos = 4;
         }
         else if ((active1 & 0x100L) != 0L)
         {
            jjmatchedKind = 72;
            jjmatchedPos = 4;
         }
         break;
      case 110:
         if ((active0 & 0x100L) != 0L)
         {
            jjmatchedKind = 8;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x800000L, active1, 0x20000L);
      case 111:
         return jjMoveStringLiteralDfa5_0(active0, 0x8000L, active1, 0x0L);
      case 112:
         if ((active0 & 0x400000L) != 0L)
         {
            jjmatchedKind = 22;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x200000000000000L, active1, 0x0L);
      case 114:
         if ((active0 & 0x800000000L) != 0L)
         {
            jjmatchedKind = 35;
            jjmatchedPos = 4;
         }
         else if ((active0 & 0x400000000000L) != 0L)
         {
            jjmatchedKind = 46;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, -9223371899415822336L, active1, 0x1000L);
      case 115:
         if ((active0 & 0x4000000000000L) != 0L)
         {
            jjmatchedKind = 50;
            jjmatchedPos = 4;
         }
         break;
      case 116:
         if ((active0 & 0x8000000000000L) != 0L)
         {
            jjmatchedKind = 51;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 54045394551717888L, active1, 0x400008L);
      case 117:
         return jjMoveStringLiteralDfa5_0(active0, 0x4000000000000000L, active1, 0x200000L);
      case 120:
         return jjMoveStringLiteralDfa5_0(active0, 0x0L, active1, 0x2L);
      case 121:
         if ((active1 & 0x4000L) != 0L)
         {
            jjmatchedKind = 78;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 0x0L, active1, 0x8000L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 4);
}
/**
 * Matches the sixth character, at index 5. Up to four kinds can end on 'S' here (40, 55, 76, 87).
 * Each comes from a different first letter, so only one of them is alive on any input.
 */
private final int jjMoveStringLiteralDfa5_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 4);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 4);
   }
   switch(curChar)
   {
      // The first space of kind 65 (bit 1 of the second mask) sits at index 5; its second space is
      // checked at index 8.
      case 32:
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x2L);
      case 65:
         return jjMoveStringLiteralDfa6_0(active0, 140737488372736L, active1, 0x100000L);
      case 66:
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x4L);
      case 67:
         return jjMoveStringLiteralDfa6_0(active0, 0x2000L, active1, 0x80L);
      case 68:
         if ((active0 & 0x2000000000L) != 0L)
         {
            jjmatchedKind = 37;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 0x1000000000L, active1, 0x0L);
      case 69:
         if ((active0 & 0x40000000000000L) != 0L)
         {
            jjmatchedKind = 54;
            jjmatchedPos = 5;
         }
         else if ((active1 & 0x200L) != 0L)
         {
            jjmatchedKind = 73;
            jjmatchedPos = 5;
         }
         else if ((active1 & 0x400000L) != 0L)
         {
            jjmatchedKind = 86;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 33554944L, active1, 0x0L);
      case 71:
         if ((active0 & 0x800000L) != 0L)
         {
            jjmatchedKind = 23;
            jjmatchedPos = 5;
         }
         break;
      case 72:
         if ((active1 & 0x8L) != 0L)
         {
            jjmatchedKind = 67;
            jjmatchedPos = 5;
         }
         break;
      case 73:
         return jjMoveStringLiteralDfa6_0(active0, 0x8000000000L, active1, 0x0L);
      case 77:
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x200000L);
      case 78:
         return jjMoveStringLiteralDfa6_0(active0, 0x20000L, active1, 0x2000L);
      case 79:
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x20400L);
      case 82:
         if ((active0 & 0x8000L) != 0L)
         {
            jjmatchedKind = 15;
            jjmatchedPos = 5;
         }
         else if ((active0 & 0x200000000L) != 0L)
         {
            jjmatchedKind = 33;
            jjmatchedPos = 5;
         }
         else if ((active0 & 0x20000000000L) != 0L)
         {
            jjmatchedKind = 41;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 4620693217682128896L, active1, 0x8000L);
      case 83:
         if ((active0 & 0x10000000000L) != 0L)
         {
            jjmatchedKind = 40;
            jjmatchedPos = 5;
         }
         else if ((active0 & 0x80000000000000L) != 0L)
         {
            jjmatchedKind = 55;
            jjmatchedPos = 5;
         }
         else if ((active1 & 0x1000L) != 0L)
         {
            jjmatchedKind = 76;
            jjmatchedPos = 5;
         }
         else if ((active1 & 0x800000L) != 0L)
         {
            jjmatchedKind = 87;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x10000L);
      case 84:
         if ((active0 & 0x4000000000L) != 0L)
         {
            jjmatchedKind = 38;
            jjmatchedPos = 5;
         }
         else if ((active0 & 0x8000000000000000L) != 0L)
         {
            jjmatchedKind = 63;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 3602879701896396800L, active1, 0x0L);
      // Only the upper-case 'Y' branch exists at this step, and it carries nothing but the kind-94
      // bit. A lower-case 'y' falls to the default and ends the literal search.
      case 89:
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x40000000L);
      case 95:
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x80000L);
      case 97:
         return jjMoveStringLiteralDfa6_0(active0, 140737488372736L, active1, 0x100000L);
      case 98:
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x4L);
      case 99:
         return jjMoveStringLiteralDfa6_0(active0, 0x2000L, active1, 0x80L);
      case 100:
         if ((active0 & 0x2000000000L) != 0L)
         {
            jjmatchedKind = 37;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 0x1000000000L, active1, 0x0L);
      case 101:
         if ((active0 & 0x40000000000000L) != 0L)
         {
            jjmatchedKind = 54;
            jjmatchedPos = 5;
         }
         else if ((active1 & 0x200L) != 0L)
         {
            jjmatchedKind = 73;
            jjmatchedPos = 5;
         }
         else if ((active1 & 0x400000L) != 0L)
         {
            jjmatchedKind = 86;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 33554944L, active1, 0x0L);
      case 103:
         if ((active0 & 0x800000L) != 0L)
         {
            jjmatchedKind = 23;
            jjmatchedPos = 5;
         }
         break;
      case 104:
         if ((active1 & 0x8L) != 0L)
         {
            jjmatchedKind = 67;
            jjmatchedPos = 5;
         }
         break;
      case 105:
         return jjMoveStringLiteralDfa6_0(active0, 0x8000000000L, active1, 0x0L);
      case 109:
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x200000L);
      case 110:
         return jjMoveStringLiteralDfa6_0(active0, 0x20000L, active1, 0x2000L);
      case 111:
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x20400L);
      case 114:
         if ((active0 & 0x8000L) != 0L)
         {
            jjmatchedKind = 15;
            jjmatchedPos = 5;
         }
         else if ((active0 & 0x200000000L) != 0L)
         {
            jjmatchedKind = 33;
            jjmatchedPos = 5;
         }
         else if ((active0 & 0x20000000000L) != 0L)
         {
            jjmatchedKind = 41;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 4620693217682128896L, active1, 0x8000L);
      case 115:
         if ((active0 & 0x10000000000L) != 0L)
         {
            jjmatchedKind = 40;
            jjmatchedPos = 5;
         }
         else if ((active0 & 0x80000000000000L) != 0L)
         {
            jjmatchedKind = 55;
            jjmatchedPos = 5;
         }
         else if ((active1 & 0x1000L) != 0L)
         {
            jjmatchedKind = 76;
            jjmatchedPos = 5;
         }
         else if ((active1 & 0x800000L) != 0L)
         {
            jjmatchedKind = 87;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 0x0L, active1, 0x10000L);
      case 116:
         if ((active0 & 0x4000000000L) != 0L)
         {
            jjmatchedKind = 38;
            jjmatchedPos = 5;
         }
         else if ((active0 & 0x8000000000000000L) != 0L)
         {
            jjmatchedKind = 63;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 3602879701896396800L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 5);
}
/**
 * Matches the seventh character, at index 6. Its default returns to the re-scan directly instead
 * of breaking, which has the same effect as the other steps' fall-through.
 */
private final int jjMoveStringLiteralDfa6_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 5);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 5);
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa7_0(active0, 3458764513820540928L, active1, 0x0L);
      case 66:
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x200002L);
      case 67:
         return jjMoveStringLiteralDfa7_0(active0, 0x20000L, active1, 0x0L);
      case 69:
         if ((active1 & 0x80L) != 0L)
         {
            jjmatchedKind = 71;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x8000L);
      case 73:
         return jjMoveStringLiteralDfa7_0(active0, 0x200000000000000L, active1, 0x0L);
      case 76:
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x4L);
      case 78:
         if ((active0 & 0x200L) != 0L)
         {
            jjmatchedKind = 9;
            jjmatchedPos = 6;
         }
         else if ((active0 & 0x400L) != 0L)
         {
            jjmatchedKind = 10;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_0(active0, 549755830272L, active1, 0x0L);
      case 79:
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x80000L);
      // 'P' passes 0x40002000L, while 'p' below passes only 0x2000L, so kind 94 again follows
      // capitals only.
      case 80:
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x40002000L);
      case 82:
         if ((active0 & 0x2000000L) != 0L)
         {
            jjmatchedKind = 25;
            jjmatchedPos = 6;
         }
         else if ((active1 & 0x100000L) != 0L)
         {
            jjmatchedKind = 84;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_0(active0, 4611826755915743232L, active1, 0x0L);
      case 84:
         if ((active1 & 0x10000L) != 0L)
         {
            jjmatchedKind = 80;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_0(active0, 9007199254749184L, active1, 0x20000L);
      case 85:
         return jjMoveStringLiteralDfa7_0(active0, 0x1000000000L, active1, 0x400L);
      case 97:
         return jjMoveStringLiteralDfa7_0(active0, 3458764513820540928L, active1, 0x0L);
      case 98:
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x200002L);
      case 99:
         return jjMoveStringLiteralDfa7_0(active0, 0x20000L, active1, 0x0L);
      case 101:
         if ((active1 & 0x80L) != 0L)
         {
            jjmatchedKind = 71;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x8000L);
      case 105:
         return jjMoveStringLiteralDfa7_0(active0, 0x200000000000000L, active1, 0x0L);
      case 108:
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x4L);
      case 110:
         if ((active0 & 0x200L) != 0L)
         {
            jjmatchedKind = 9;
            jjmatchedPos = 6;
         }
         else if ((active0 & 0x400L) != 0L)
         {
            jjmatchedKind = 10;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_0(active0, 549755830272L, active1, 0x0L);
      case 111:
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x80000L);
      case 112:
         return jjMoveStringLiteralDfa7_0(active0, 0x0L, active1, 0x2000L);
      case 114:
         if ((active0 & 0x2000000L) != 0L)
         {
            jjmatchedKind = 25;
            jjmatchedPos = 6;
         }
         else if ((active1 & 0x100000L) != 0L)
         {
            jjmatchedKind = 84;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_0(active0, 4611826755915743232L, active1, 0x0L);
      case 116:
         if ((active1 & 0x10000L) != 0L)
         {
            jjmatchedKind = 80;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_0(active0, 9007199254749184L, active1, 0x20000L);
      case 117:
         return jjMoveStringLiteralDfa7_0(active0, 0x1000000000L, active1, 0x400L);
      default :
         return jjMoveNfa_0(6, 6);
   }
}
/**
 * Matches the eighth character, at index 7. This is the only step where a literal contains a digit
 * or completes kind 94.
 */
private final int jjMoveStringLiteralDfa7_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 6);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 6);
   }
   switch(curChar)
   {
      // The digit '2' (50) is the only digit in any literal, and it completes kind 47 at index 7.
      // If more letters or digits follow, the re-scan's word of kind 120 is longer and wins.
      case 50:
         if ((active0 & 0x800000000000L) != 0L)
         {
            jjmatchedKind = 47;
            jjmatchedPos = 7;
         }
         break;
      // Only the upper-case 'E' can complete kind 94 at index 7. The lower-case branch passes the
      // same first mask but no kind-94 bit.
      case 69:
         if ((active1 & 0x40000000L) != 0L)
         {
            jjmatchedKind = 94;
            jjmatchedPos = 7;
         }
         return jjMoveStringLiteralDfa8_0(active0, 4611686018427396096L, active1, 0x200004L);
      case 76:
         return jjMoveStringLiteralDfa8_0(active0, 0x0L, active1, 0x2000L);
      case 78:
         return jjMoveStringLiteralDfa8_0(active0, 0x0L, active1, 0x400L);
      case 79:
         return jjMoveStringLiteralDfa8_0(active0, 0x200000000000000L, active1, 0x0L);
      case 80:
         return jjMoveStringLiteralDfa8_0(active0, 0x0L, active1, 0x8000L);
      case 82:
         return jjMoveStringLiteralDfa8_0(active0, 0x1000000000L, active1, 0x0L);
      case 84:
         if ((active0 & 0x4000L) != 0L)
         {
            jjmatchedKind = 14;
            jjmatchedPos = 7;
         }
         else if ((active0 & 0x20000L) != 0L)
         {
            jjmatchedKind = 17;
            jjmatchedPos = 7;
         }
         else if ((active0 & 0x8000000000L) != 0L)
         {
            jjmatchedKind = 39;
            jjmatchedPos = 7;
         }
         return jjMoveStringLiteralDfa8_0(active0, 2314850208468434944L, active1, 0x0L);
      case 85:
         return jjMoveStringLiteralDfa8_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 89:
         return jjMoveStringLiteralDfa8_0(active0, 0x0L, active1, 0x2L);
      case 95:
         return jjMoveStringLiteralDfa8_0(active0, 0x0L, active1, 0xa0000L);
      case 101:
         return jjMoveStringLiteralDfa8_0(active0, 4611686018427396096L, active1, 0x200004L);
      case 108:
         return jjMoveStringLiteralDfa8_0(active0, 0x0L, active1, 0x2000L);
      case 110:
         return jjMoveStringLiteralDfa8_0(active0, 0x0L, active1, 0x400L);
      case 111:
         return jjMoveStringLiteralDfa8_0(active0, 0x200000000000000L, active1, 0x0L);
      case 112:
         return jjMoveStringLiteralDfa8_0(active0, 0x0L, active1, 0x8000L);
      case 114:
         return jjMoveStringLiteralDfa8_0(active0, 0x1000000000L, active1, 0x0L);
      case 116:
         if ((active0 & 0x4000L) != 0L)
         {
            jjmatchedKind = 14;
            jjmatchedPos = 7;
         }
         else if ((active0 & 0x20000L) != 0L)
         {
            jjmatchedKind = 17;
            jjmatchedPos = 7;
         }
         else if ((active0 & 0x8000000000L) != 0L)
         {
            jjmatchedKind = 39;
            jjmatchedPos = 7;
         }
         return jjMoveStringLiteralDfa8_0(active0, 2314850208468434944L, active1, 0x0L);
      case 117:
         return jjMoveStringLiteralDfa8_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 121:
         return jjMoveStringLiteralDfa8_0(active0, 0x0L, active1, 0x2L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 7);
}
/**
 * Matches the ninth character, at index 8, where kinds 13, 36, 57, 74 and 85 can end.
 */
private final int jjMoveStringLiteralDfa8_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 7);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 7);
   }
   switch(curChar)
   {
      // The second space of both kind 65 and kind 66 sits at index 8; 0x6L covers bits 1 and 2 of
      // the second mask.
      case 32:
         return jjMoveStringLiteralDfa9_0(active0, 0x0L, active1, 0x6L);
      case 67:
         return jjMoveStringLiteralDfa9_0(active0, 0x0L, active1, 0x80000L);
      case 68:
         if ((active1 & 0x400L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 8;
         }
         return jjMoveStringLiteralDfa9_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 69:
         if ((active0 & 0x1000000000L) != 0L)
         {
            jjmatchedKind = 36;
            jjmatchedPos = 8;
         }
         return jjMoveStringLiteralDfa9_0(active0, 0x0L, active1, 0x8000L);
      case 70:
         return jjMoveStringLiteralDfa9_0(active0, 0x0L, active1, 0x20000L);
      case 73:
         return jjMoveStringLiteralDfa9_0(active0, 0x20000000000000L, active1, 0x0L);
      case 78:
         if ((active0 & 0x200000000000000L) != 0L)
         {
            jjmatchedKind = 57;
            jjmatchedPos = 8;
         }
         return jjMoveStringLiteralDfa9_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 82:
         if ((active0 & 0x2000L) != 0L)
         {
            jjmatchedKind = 13;
            jjmatchedPos = 8;
         }
         else if ((active1 & 0x200000L) != 0L)
         {
            jjmatchedKind = 85;
            jjmatchedPos = 8;
         }
         break;
      case 84:
         return jjMoveStringLiteralDfa9_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 85:
         return jjMoveStringLiteralDfa9_0(active0, 0x0L, active1, 0x2000L);
      case 99:
         return jjMoveStringLiteralDfa9_0(active0, 0x0L, active1, 0x80000L);
      case 100:
         if ((active1 & 0x400L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 8;
         }
         return jjMoveStringLiteralDfa9_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 101:
         if ((active0 & 0x1000000000L) != 0L)
         {
            jjmatchedKind = 36;
            jjmatchedPos = 8;
         }
         return jjMoveStringLiteralDfa9_0(active0, 0x0L, active1, 0x8000L);
      case 102:
         return jjMoveStringLiteralDfa9_0(active0, 0x0L, active1, 0x20000L);
      case 105:
         return jjMoveStringLiteralDfa9_0(active0, 0x20000000000000L, active1, 0x0L);
      case 110:
         if ((active0 & 0x200000000000000L) != 0L)
         {
            jjmatchedKind = 57;
            jjmatchedPos = 8;
         }
         return jjMoveStringLiteralDfa9_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 114:
         if ((active0 & 0x2000L) != 0L)
         {
            jjmatchedKind = 13;
            jjmatchedPos = 8;
         }
         else if ((active1 & 0x200000L) != 0L)
         {
            jjmatchedKind = 85;
            jjmatchedPos = 8;
         }
         break;
      case 116:
         return jjMoveStringLiteralDfa9_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 117:
         return jjMoveStringLiteralDfa9_0(active0, 0x0L, active1, 0x2000L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 8);
}
/**
 * Matches the tenth character, at index 9; only kind 77 can end here, on 'S'.
 */
private final int jjMoveStringLiteralDfa9_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 8);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 8);
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa10_0(active0, 0x0L, active1, 0x8000L);
      case 66:
         return jjMoveStringLiteralDfa10_0(active0, 0x0L, active1, 0x2L);
      case 73:
         return jjMoveStringLiteralDfa10_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 77:
         return jjMoveStringLiteralDfa10_0(active0, 0x20000000000000L, active1, 0x0L);
      case 79:
         return jjMoveStringLiteralDfa10_0(active0, 0x0L, active1, 0xa0004L);
      case 82:
         return jjMoveStringLiteralDfa10_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 83:
         if ((active1 & 0x2000L) != 0L)
         {
            jjmatchedKind = 77;
            jjmatchedPos = 9;
         }
         break;
      case 84:
         return jjMoveStringLiteralDfa10_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 97:
         return jjMoveStringLiteralDfa10_0(active0, 0x0L, active1, 0x8000L);
      case 98:
         return jjMoveStringLiteralDfa10_0(active0, 0x0L, active1, 0x2L);
      case 105:
         return jjMoveStringLiteralDfa10_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 109:
         return jjMoveStringLiteralDfa10_0(active0, 0x20000000000000L, active1, 0x0L);
      case 111:
         return jjMoveStringLiteralDfa10_0(active0, 0x0L, active1, 0xa0004L);
      case 114:
         return jjMoveStringLiteralDfa10_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 115:
         if ((active1 & 0x2000L) != 0L)
         {
            jjmatchedKind = 77;
            jjmatchedPos = 9;
         }
         break;
      case 116:
         return jjMoveStringLiteralDfa10_0(active0, 0x4000000000000000L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 9);
}
/**
 * Matches the eleventh character, at index 10. Kind 66 ends here on 'F', so that literal, with
 * spaces at indices 2 and 8, is eleven characters long.
 */
private final int jjMoveStringLiteralDfa10_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 9);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 9);
   }
   switch(curChar)
   {
      case 69:
         return jjMoveStringLiteralDfa11_0(active0, 0x20000000000000L, active1, 0x0L);
      case 70:
         if ((active1 & 0x4L) != 0L)
         {
            jjmatchedKind = 66;
            jjmatchedPos = 10;
         }
         break;
      case 73:
         return jjMoveStringLiteralDfa11_0(active0, 0x2000000000000000L, active1, 0x2L);
      case 82:
         return jjMoveStringLiteralDfa11_0(active0, 0x0L, active1, 0x80000L);
      case 84:
         return jjMoveStringLiteralDfa11_0(active0, 5764607523034234880L, active1, 0x8000L);
      case 85:
         return jjMoveStringLiteralDfa11_0(active0, 0x0L, active1, 0x20000L);
      case 101:
         return jjMoveStringLiteralDfa11_0(active0, 0x20000000000000L, active1, 0x0L);
      case 102:
         if ((active1 & 0x4L) != 0L)
         {
            jjmatchedKind = 66;
            jjmatchedPos = 10;
         }
         break;
      case 105:
         return jjMoveStringLiteralDfa11_0(active0, 0x2000000000000000L, active1, 0x2L);
      case 114:
         return jjMoveStringLiteralDfa11_0(active0, 0x0L, active1, 0x80000L);
      case 116:
         return jjMoveStringLiteralDfa11_0(active0, 5764607523034234880L, active1, 0x8000L);
      case 117:
         return jjMoveStringLiteralDfa11_0(active0, 0x0L, active1, 0x20000L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 10);
}
/**
 * Matches the twelfth character, at index 11. No kind ends here; the step only narrows the set for
 * the longer words still alive.
 */
private final int jjMoveStringLiteralDfa11_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 10);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 10);
   }
   switch(curChar)
   {
      case 66:
         return jjMoveStringLiteralDfa12_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 72:
         return jjMoveStringLiteralDfa12_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 73:
         return jjMoveStringLiteralDfa12_0(active0, 0x4000000000000000L, active1, 0x8000L);
      case 78:
         return jjMoveStringLiteralDfa12_0(active0, 0x0L, active1, 0x20002L);
      case 82:
         return jjMoveStringLiteralDfa12_0(active0, 0x0L, active1, 0x80000L);
      case 83:
         return jjMoveStringLiteralDfa12_0(active0, 0x20000000000000L, active1, 0x0L);
      case 98:
         return jjMoveStringLiteralDfa12_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 104:
         return jjMoveStringLiteralDfa12_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 105:
         return jjMoveStringLiteralDfa12_0(active0, 0x4000000000000000L, active1, 0x8000L);
      case 110:
         return jjMoveStringLiteralDfa12_0(active0, 0x0L, active1, 0x20002L);
      case 114:
         return jjMoveStringLiteralDfa12_0(active0, 0x0L, active1, 0x80000L);
      case 115:
         return jjMoveStringLiteralDfa12_0(active0, 0x20000000000000L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 11);
}
/**
 * Matches the thirteenth character, at index 12; kind 81 ends on 'D' with nothing longer behind
 * it.
 */
private final int jjMoveStringLiteralDfa12_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 11);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 11);
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa13_0(active0, 0x0L, active1, 0x2L);
      case 68:
         if ((active1 & 0x20000L) != 0L)
         {
            jjmatchedKind = 81;
            jjmatchedPos = 12;
         }
         break;
      case 69:
         return jjMoveStringLiteralDfa13_0(active0, 0x1000000000000000L, active1, 0x80000L);
      case 77:
         return jjMoveStringLiteralDfa13_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 78:
         return jjMoveStringLiteralDfa13_0(active0, 0x0L, active1, 0x8000L);
      case 84:
         return jjMoveStringLiteralDfa13_0(active0, 0x20000000000000L, active1, 0x0L);
      case 85:
         return jjMoveStringLiteralDfa13_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 97:
         return jjMoveStringLiteralDfa13_0(active0, 0x0L, active1, 0x2L);
      case 100:
         if ((active1 & 0x20000L) != 0L)
         {
            jjmatchedKind = 81;
            jjmatchedPos = 12;
         }
         break;
      case 101:
         return jjMoveStringLiteralDfa13_0(active0, 0x1000000000000000L, active1, 0x80000L);
      case 109:
         return jjMoveStringLiteralDfa13_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 110:
         return jjMoveStringLiteralDfa13_0(active0, 0x0L, active1, 0x8000L);
      case 116:
         return jjMoveStringLiteralDfa13_0(active0, 0x20000000000000L, active1, 0x0L);
      case 117:
         return jjMoveStringLiteralDfa13_0(active0, 0x2000000000000000L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 12);
}
/**
 * Matches the fourteenth character, at index 13; this is a narrowing step in which no kind ends.
 */
private final int jjMoveStringLiteralDfa13_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 12);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 12);
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa14_0(active0, 1161928703861587968L, active1, 0x0L);
      case 67:
         return jjMoveStringLiteralDfa14_0(active0, 0x0L, active1, 0x80000L);
      case 69:
         return jjMoveStringLiteralDfa14_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 71:
         return jjMoveStringLiteralDfa14_0(active0, 0x0L, active1, 0x8000L);
      case 82:
         return jjMoveStringLiteralDfa14_0(active0, 0x0L, active1, 0x2L);
      case 84:
         return jjMoveStringLiteralDfa14_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 97:
         return jjMoveStringLiteralDfa14_0(active0, 1161928703861587968L, active1, 0x0L);
      case 99:
         return jjMoveStringLiteralDfa14_0(active0, 0x0L, active1, 0x80000L);
      case 101:
         return jjMoveStringLiteralDfa14_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 103:
         return jjMoveStringLiteralDfa14_0(active0, 0x0L, active1, 0x8000L);
      case 114:
         return jjMoveStringLiteralDfa14_0(active0, 0x0L, active1, 0x2L);
      case 116:
         return jjMoveStringLiteralDfa14_0(active0, 0x2000000000000000L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 13);
}
/**
 * Matches the fifteenth character, at index 14; kind 83 ends on 'T'.
 */
private final int jjMoveStringLiteralDfa14_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 13);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 13);
   }
   switch(curChar)
   {
      case 68:
         return jjMoveStringLiteralDfa15_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 69:
         return jjMoveStringLiteralDfa15_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 71:
         return jjMoveStringLiteralDfa15_0(active0, 0x0L, active1, 0x8000L);
      case 77:
         return jjMoveStringLiteralDfa15_0(active0, 0x20000000000000L, active1, 0x0L);
      case 83:
         return jjMoveStringLiteralDfa15_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 84:
         if ((active1 & 0x80000L) != 0L)
         {
            jjmatchedKind = 83;
            jjmatchedPos = 14;
         }
         break;
      case 89:
         return jjMoveStringLiteralDfa15_0(active0, 0x0L, active1, 0x2L);
      case 100:
         return jjMoveStringLiteralDfa15_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 101:
         return jjMoveStringLiteralDfa15_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 103:
         return jjMoveStringLiteralDfa15_0(active0, 0x0L, active1, 0x8000L);
      case 109:
         return jjMoveStringLiteralDfa15_0(active0, 0x20000000000000L, active1, 0x0L);
      case 115:
         return jjMoveStringLiteralDfa15_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 116:
         if ((active1 & 0x80000L) != 0L)
         {
            jjmatchedKind = 83;
            jjmatchedPos = 14;
         }
         break;
      case 121:
         return jjMoveStringLiteralDfa15_0(active0, 0x0L, active1, 0x2L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 14);
}
/**
 * Matches the sixteenth character, at index 15; no kind ends here. Underscore (95) continues only
 * kind 65.
 */
private final int jjMoveStringLiteralDfa15_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 14);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 14);
   }
   switch(curChar)
   {
      case 69:
         return jjMoveStringLiteralDfa16_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 80:
         return jjMoveStringLiteralDfa16_0(active0, 0x20000000000000L, active1, 0x0L);
      case 82:
         return jjMoveStringLiteralDfa16_0(active0, 0x0L, active1, 0x8000L);
      case 83:
         return jjMoveStringLiteralDfa16_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 84:
         return jjMoveStringLiteralDfa16_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 95:
         return jjMoveStringLiteralDfa16_0(active0, 0x0L, active1, 0x2L);
      case 101:
         return jjMoveStringLiteralDfa16_0(active0, 0x1000000000000000L, active1, 0x0L);
      case 112:
         return jjMoveStringLiteralDfa16_0(active0, 0x20000000000000L, active1, 0x0L);
      case 114:
         return jjMoveStringLiteralDfa16_0(active0, 0x0L, active1, 0x8000L);
      case 115:
         return jjMoveStringLiteralDfa16_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 116:
         return jjMoveStringLiteralDfa16_0(active0, 0x4000000000000000L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 15);
}
/**
 * Matches the seventeenth character, at index 16; kind 60 ends on 'R' with no longer literal
 * behind it.
 */
private final int jjMoveStringLiteralDfa16_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 15);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 15);
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa17_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 73:
         return jjMoveStringLiteralDfa17_0(active0, 0x0L, active1, 0x2L);
      case 79:
         return jjMoveStringLiteralDfa17_0(active0, 0x0L, active1, 0x8000L);
      case 82:
         if ((active0 & 0x1000000000000000L) != 0L)
         {
            jjmatchedKind = 60;
            jjmatchedPos = 16;
         }
         break;
      case 84:
         return jjMoveStringLiteralDfa17_0(active0, 0x20000000000000L, active1, 0x0L);
      case 85:
         return jjMoveStringLiteralDfa17_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 97:
         return jjMoveStringLiteralDfa17_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 105:
         return jjMoveStringLiteralDfa17_0(active0, 0x0L, active1, 0x2L);
      case 111:
         return jjMoveStringLiteralDfa17_0(active0, 0x0L, active1, 0x8000L);
      case 114:
         if ((active0 & 0x1000000000000000L) != 0L)
         {
            jjmatchedKind = 60;
            jjmatchedPos = 16;
         }
         break;
      case 116:
         return jjMoveStringLiteralDfa17_0(active0, 0x20000000000000L, active1, 0x0L);
      case 117:
         return jjMoveStringLiteralDfa17_0(active0, 0x2000000000000000L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 16);
}
/**
 * Matches the eighteenth character, at index 17; it only narrows the set.
 */
private final int jjMoveStringLiteralDfa17_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 16);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 16);
   }
   switch(curChar)
   {
      case 66:
         return jjMoveStringLiteralDfa18_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 77:
         return jjMoveStringLiteralDfa18_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 78:
         return jjMoveStringLiteralDfa18_0(active0, 0x0L, active1, 0x2L);
      case 79:
         return jjMoveStringLiteralDfa18_0(active0, 0x20000000000000L, active1, 0x0L);
      case 85:
         return jjMoveStringLiteralDfa18_0(active0, 0x0L, active1, 0x8000L);
      case 98:
         return jjMoveStringLiteralDfa18_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 109:
         return jjMoveStringLiteralDfa18_0(active0, 0x4000000000000000L, active1, 0x0L);
      case 110:
         return jjMoveStringLiteralDfa18_0(active0, 0x0L, active1, 0x2L);
      case 111:
         return jjMoveStringLiteralDfa18_0(active0, 0x20000000000000L, active1, 0x0L);
      case 117:
         return jjMoveStringLiteralDfa18_0(active0, 0x0L, active1, 0x8000L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 17);
}
/**
 * Matches the nineteenth character, at index 18. Kinds 62 and 79 both end on 'P', but kind 62
 * comes only from 'G' and kind 79 only from 'R', so just one can be alive.
 */
private final int jjMoveStringLiteralDfa18_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 17);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 17);
   }
   switch(curChar)
   {
      case 68:
         return jjMoveStringLiteralDfa19_0(active0, 0x20000000000000L, active1, 0x0L);
      case 80:
         if ((active0 & 0x4000000000000000L) != 0L)
         {
            jjmatchedKind = 62;
            jjmatchedPos = 18;
         }
         else if ((active1 & 0x8000L) != 0L)
         {
            jjmatchedKind = 79;
            jjmatchedPos = 18;
         }
         break;
      case 83:
         return jjMoveStringLiteralDfa19_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 84:
         return jjMoveStringLiteralDfa19_0(active0, 0x0L, active1, 0x2L);
      case 100:
         return jjMoveStringLiteralDfa19_0(active0, 0x20000000000000L, active1, 0x0L);
      case 112:
         if ((active0 & 0x4000000000000000L) != 0L)
         {
            jjmatchedKind = 62;
            jjmatchedPos = 18;
         }
         else if ((active1 & 0x8000L) != 0L)
         {
            jjmatchedKind = 79;
            jjmatchedPos = 18;
         }
         break;
      case 115:
         return jjMoveStringLiteralDfa19_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 116:
         return jjMoveStringLiteralDfa19_0(active0, 0x0L, active1, 0x2L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 18);
}
/**
 * Matches the twentieth character, at index 19; only kinds 53, 61 and 65 can still be alive.
 */
private final int jjMoveStringLiteralDfa19_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 18);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 18);
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa20_0(active0, 0x20000000000000L, active1, 0x0L);
      case 69:
         return jjMoveStringLiteralDfa20_0(active0, 0x0L, active1, 0x2L);
      case 84:
         return jjMoveStringLiteralDfa20_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 97:
         return jjMoveStringLiteralDfa20_0(active0, 0x20000000000000L, active1, 0x0L);
      case 101:
         return jjMoveStringLiteralDfa20_0(active0, 0x0L, active1, 0x2L);
      case 116:
         return jjMoveStringLiteralDfa20_0(active0, 0x2000000000000000L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 19);
}
/**
 * Matches the twenty-first character, at index 20; it only narrows the set.
 */
private final int jjMoveStringLiteralDfa20_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 19);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 19);
   }
   switch(curChar)
   {
      case 71:
         return jjMoveStringLiteralDfa21_0(active0, 0x0L, active1, 0x2L);
      case 82:
         return jjMoveStringLiteralDfa21_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 84:
         return jjMoveStringLiteralDfa21_0(active0, 0x20000000000000L, active1, 0x0L);
      case 103:
         return jjMoveStringLiteralDfa21_0(active0, 0x0L, active1, 0x2L);
      case 114:
         return jjMoveStringLiteralDfa21_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 116:
         return jjMoveStringLiteralDfa21_0(active0, 0x20000000000000L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 20);
}
/**
 * Matches the twenty-second character, at index 21. Kind 53 ends on 'E' while the kind-65 bit is
 * passed on; kind 53 starts with 'C' and kind 65 with 'I', so only one of them is alive on any
 * input.
 */
private final int jjMoveStringLiteralDfa21_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 20);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 20);
   }
   switch(curChar)
   {
      case 69:
         if ((active0 & 0x20000000000000L) != 0L)
         {
            jjmatchedKind = 53;
            jjmatchedPos = 21;
         }
         return jjMoveStringLiteralDfa22_0(active0, 0x0L, active1, 0x2L);
      case 73:
         return jjMoveStringLiteralDfa22_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 101:
         if ((active0 & 0x20000000000000L) != 0L)
         {
            jjmatchedKind = 53;
            jjmatchedPos = 21;
         }
         return jjMoveStringLiteralDfa22_0(active0, 0x0L, active1, 0x2L);
      case 105:
         return jjMoveStringLiteralDfa22_0(active0, 0x2000000000000000L, active1, 0x0L);
      default :
         break;
   }
   return jjMoveNfa_0(6, 21);
}
/**
 * Matches the twenty-third character, at index 22; kind 65 ends on 'R', making it 23 characters
 * long.
 */
private final int jjMoveStringLiteralDfa22_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 21);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 21);
   }
   switch(curChar)
   {
      case 78:
         return jjMoveStringLiteralDfa23_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 82:
         if ((active1 & 0x2L) != 0L)
         {
            jjmatchedKind = 65;
            jjmatchedPos = 22;
         }
         break;
      case 110:
         return jjMoveStringLiteralDfa23_0(active0, 0x2000000000000000L, active1, 0x0L);
      case 114:
         if ((active1 & 0x2L) != 0L)
         {
            jjmatchedKind = 65;
            jjmatchedPos = 22;
         }
         break;
      default :
         break;
   }
   return jjMoveNfa_0(6, 22);
}
/**
 * Matches the twenty-fourth character, at index 23, the deepest step. Kind 61, ending on 'G', is
 * the longest literal at 24 characters, so no step reads further.
 */
private final int jjMoveStringLiteralDfa23_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjMoveNfa_0(6, 22);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      return jjMoveNfa_0(6, 22);
   }
   switch(curChar)
   {
      case 71:
         if ((active0 & 0x2000000000000000L) != 0L)
         {
            jjmatchedKind = 61;
            jjmatchedPos = 23;
         }
         break;
      case 103:
         if ((active0 & 0x2000000000000000L) != 0L)
         {
            jjmatchedKind = 61;
            jjmatchedPos = 23;
         }
         break;
      default :
         break;
   }
   return jjMoveNfa_0(6, 23);
}
/**
 * Adds a state to the set for the next character unless it was already added in this round.
 * jjrounds[state] remembers the last round that added it, so duplicates are skipped without
 * clearing anything between characters.
 */
private final void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Appends jjnextStates[start] through jjnextStates[end], both inclusive, with no duplicate check.
 * start must not exceed end, because the loop stops only when start reaches end.
 */
private final void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
/**
 * Adds two states, each only if it was not already added this round.
 */
private final void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}
/**
 * Adds an inclusive range of jjnextStates through jjCheckNAdd. For example, (14, 16) adds states
 * 2, 3 and 5.
 */
private final void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}
/**
 * Adds the two consecutive entries jjnextStates[start] and jjnextStates[start + 1], each only once
 * per round.
 */
private final void jjCheckNAddStates(int start)
{
   jjCheckNAdd(jjnextStates[start]);
   jjCheckNAdd(jjnextStates[start + 1]);
}
/**
 * Bit table for characters of 128 and above, indexed by the top two bits of the low byte. The
 * first two words are empty and the last two full, so a character is accepted exactly when its low
 * byte is 128 to 255. For U+00E9, 0xE9 is 233 and 233 >> 6 is 3, so it is accepted; U+0100 has low
 * byte 0 and is rejected.
 */
static final long[] jjbitVec0 = {
   0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL
};
// Re-scans the token from its start with the NFA and keeps whichever of the literal and NFA matches is longer.
private final int jjMoveNfa_0(int startState, int curPos)
{
   // Keeps the literal chain's result so the end of this method can compare it with this pass.
   int strKind = jjmatchedKind;
   int strPos = jjmatchedPos;
   int seenUpto;
   // curPos is the last index the chain read, so seenUpto = curPos + 1 characters are backed up to
   // reach the token's first character. After 'I','F' broke at index 1, it backs up 2.
   input_stream.backup(seenUpto = curPos + 1);
   // Rereading a character just backed over is expected to succeed, so an IOException here is
   // raised as an Error rather than treated as end of input.
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) { throw new Error("Internal Error"); }
   curPos = 0;
   int startsAt = 0;
   // jjstateSet holds two halves of 93 slots. The current set is read downward from i toward
   // startsAt, while new states are written upward from jjnewStateCnt in the other half; the start
   // state sits alone at index 0, and new states go from 93.
   jjnewStateCnt = 93;
   int i = 1;
   jjstateSet[0] = startState;
   // 0x7fffffff means no kind has been accepted yet at this character. Each accepting state lowers
   // kind only when its own number is smaller, so the lowest kind number wins at a given position.
   int kind = 0x7fffffff;
   for (;;)
   {
      // A new round per character lets jjCheckNAdd tell states added for this character from older
      // ones. Before the counter would overflow, ReInitRounds resets both the counter and every
      // jjrounds entry.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      // Characters 0 to 63 are tested as single bits of l against 64-bit class masks.
      // 0x3ff000000000000L covers '0' to '9' (bits 48 to 57), and 0x100002600L covers tab, line
      // feed, carriage return and space (bits 9, 10, 13 and 32).
      if (curChar < 64)
      {
         long l = 1L << curChar;
         MatchLoop: do
         {
            // Takes each state of the current set in turn, from the top of its half down to
            // startsAt.
            switch(jjstateSet[--i])
            {
               // After '/', a '*' (42) enters the block-comment body, states 1 and 2.
               case 0:
                  if (curChar == 42)
                     jjCheckNAddTwoStates(1, 2);
                  break;
               // Any character but '*' (the mask clears bit 42) stays in the comment body.
               case 1:
                  if ((0xfffffbffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(1, 2);
                  break;
               // A '*' may end the comment. States 2, 3 and 5 (jjnextStates 14 to 16) handle
               // another '*', any other character, and the closing '/'.
               case 2:
                  if (curChar == 42)
                     jjCheckNAddStates(14, 16);
                  break;
               // After a '*', anything but '*' or '/' (bits 42 and 47 cleared) returns to the
               // body.
               case 3:
                  if ((0xffff7bffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(4, 2);
                  break;
               case 4:
                  if ((0xfffffbffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(4, 2);
                  break;
               // A '/' after '*' closes the comment as kind 1. jjtoToken leaves kind 1 out, so
               // getNextToken drops the comment and starts the next token after it.
               case 5:
                  if (curChar == 47 && kind > 1)
                     kind = 1;
                  break;
               // State 6 is the token start. A digit is kind 111 at once and adds states 20, 21,
               // 22, 27, 28, 31 and 32 (jjnextStates 0 to 6). '$' adds states 42, 43, 90 and 91; a
               // quote adds 14, 16 and 18; '.' adds state 9; and '/' stores state 0 without the
               // round check.
               case 6:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 111)
                        kind = 111;
                     jjCheckNAddStates(0, 6);
                  }
                  else if ((0x100002600L & l) != 0L)
                  {
                     if (kind > 2)
                        kind = 2;
                  }
                  else if (curChar == 36)
                     jjCheckNAddStates(7, 10);
                  else if (curChar == 39)
                     jjCheckNAddStates(11, 13);
                  else if (curChar == 46)
                     jjCheckNAdd(9);
                  else if (curChar == 47)
                     jjstateSet[jjnewStateCnt++] = 0;
                  break;
               case 7:
                  if ((0x100002600L & l) != 0L && kind > 2)
                     kind = 2;
                  break;
               case 8:
                  if (curChar == 46)
                     jjCheckNAdd(9);
                  break;
               // Digits after a leading '.' make kind 112, and state 10 can then take an exponent.
               case 9:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 112)
                     kind = 112;
                  jjCheckNAddTwoStates(9, 10);
                  break;
               // An optional '+' or '-' (bits 43 and 45 of 0x280000000000L) after 'e' or 'E';
               // state 12 then requires digits.
               case 11:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAdd(12);
                  break;
               case 12:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 112)
                     kind = 112;
                  jjCheckNAdd(12);
                  break;
               // Quoted strings: state 14 takes anything but a quote, state 16 sees a quote that
               // may be doubled, and state 18 sees a quote that ends kind 114. For 'it''s', the
               // quote at index 3 records kind 114, the next quote continues through state 15 to
               // states 16, 17 and 18, and the closing quote records kind 114 again at index 6. So
               // the doubled quote stays inside one token.
               case 13:
                  if (curChar == 39)
                     jjCheckNAddStates(11, 13);
                  break;
               case 14:
                  if ((0xffffff7fffffffffL & l) != 0L)
                     jjCheckNAddStates(11, 13);
                  break;
               case 15:
                  if (curChar == 39)
                     jjCheckNAddStates(17, 19);
                  break;
               case 16:
                  if (curChar == 39)
                     jjstateSet[jjnewStateCnt++] = 15;
                  break;
               case 17:
                  if ((0xffffff7fffffffffL & l) != 0L)
                     jjCheckNAddStates(17, 19);
                  break;
               case 18:
                  if (curChar == 39 && kind > 114)
                     kind = 114;
                  break;
               case 19:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 111)
                     kind = 111;
                  jjCheckNAddStates(0, 6);
                  break;
               // State 20 loops over the digits of a plain integer, kind 111.
               case 20:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 111)
                     kind = 111;
                  jjCheckNAdd(20);
                  break;
               case 21:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(21, 22);
                  break;
               case 22:
                  if (curChar == 46)
                     jjCheckNAdd(23);
                  break;
               case 23:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 112)
                     kind = 112;
                  jjCheckNAddTwoStates(23, 24);
                  break;
               case 25:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAdd(26);
                  break;
               case 26:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 112)
                     kind = 112;
                  jjCheckNAdd(26);
                  break;
               case 27:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(27, 28);
                  break;
               case 29:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAdd(30);
                  break;
               case 30:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 112)
                     kind = 112;
                  jjCheckNAdd(30);
                  break;
               // States 31 and 32 accept a digit string as kind 112, with an optional exponent.
               // For '12', states 20 and 31 both accept the '2', and kind 111 is kept because the
               // lower number wins. '12E3' reaches only the kind-112 exponent path, ending at
               // index 3.
               case 31:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 112)
                     kind = 112;
                  jjCheckNAddTwoStates(31, 32);
                  break;
               case 33:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAdd(34);
                  break;
               case 34:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 112)
                     kind = 112;
                  jjCheckNAdd(34);
                  break;
               // States 36 to 39 take a dotted name. The first part is letters, digits, '_', '#'
               // or '$' (lower mask 0x3ff001800000000L adds '#' and '$' to the digits), then comes
               // '.', then a letter. 'a.b' ends as kind 115 at index 2, while 'a' alone is kind
               // 120.
               case 36:
                  if ((0x3ff001800000000L & l) != 0L)
                     jjAddStates(20, 21);
                  break;
               case 37:
                  if (curChar == 46)
                     jjstateSet[jjnewStateCnt++] = 38;
                  break;
               case 39:
                  if ((0x3ff001800000000L & l) == 0L)
                     break;
                  if (kind > 115)
                     kind = 115;
                  jjstateSet[jjnewStateCnt++] = 39;
                  break;
               // State 40 continues a plain word of kind 120 over letters, digits, '_', '#' and
               // '$'.
               case 40:
                  if ((0x3ff001800000000L & l) == 0L)
                     break;
                  if (kind > 120)
                     kind = 120;
                  jjstateSet[jjnewStateCnt++] = 40;
                  break;
               case 41:
                  if (curChar == 36)
                     jjCheckNAddStates(7, 10);
                  break;
               case 42:
                  if (curChar == 36)
                     jjCheckNAddTwoStates(42, 43);
                  break;
               case 43:
               case 44:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(22, 24);
                  break;
               case 45:
                  if ((0x100002600L & l) != 0L)
                     jjCheckNAddTwoStates(45, 46);
                  break;
               // A '(' after a '$' name and optional whitespace enters a list (states 47 to 63) of
               // commas, whitespace, quoted strings, numbers and names. The closing ')' at state
               // 63 makes the whole form kind 116.
               case 46:
                  if (curChar == 40)
                     jjCheckNAddStates(25, 32);
                  break;
               case 47:
                  if ((0x100100002600L & l) != 0L)
                     jjCheckNAddStates(33, 40);
                  break;
               case 48:
                  if (curChar == 39)
                     jjCheckNAddStates(41, 43);
                  break;
               case 49:
                  if ((0xffffff7fffffffffL & l) != 0L)
                     jjCheckNAddStates(41, 43);
                  break;
               case 50:
                  if (curChar == 39)
                     jjCheckNAddStates(44, 46);
                  break;
               case 51:
                  if (curChar == 39)
                     jjstateSet[jjnewStateCnt++] = 50;
                  break;
               case 52:
                  if ((0xffffff7fffffffffL & l) != 0L)
                     jjCheckNAddStates(44, 46);
                  break;
               case 53:
                  if (curChar == 39)
                     jjCheckNAddStates(33, 40);
                  break;
               case 54:
                  if (curChar == 36)
                     jjCheckNAddTwoStates(54, 55);
                  break;
               case 55:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(47, 55);
                  break;
               case 56:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(56, 64);
                  break;
               case 57:
                  if (curChar == 46)
                     jjstateSet[jjnewStateCnt++] = 58;
                  break;
               case 58:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(65, 73);
                  break;
               case 60:
                  if ((0x280000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 61;
                  break;
               case 61:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(74, 81);
                  break;
               case 62:
                  if ((0x100002600L & l) != 0L)
                     jjCheckNAddTwoStates(62, 63);
                  break;
               case 63:
                  if (curChar == 41 && kind > 116)
                     kind = 116;
                  break;
               case 64:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(82, 96);
                  break;
               case 66:
                  if ((0x280000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 67;
                  break;
               case 67:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(97, 104);
                  break;
               case 68:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(105, 119);
                  break;
               case 69:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(69, 70);
                  break;
               case 71:
                  if ((0x280000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 72;
                  break;
               case 72:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(120, 127);
                  break;
               case 73:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(128, 142);
                  break;
               case 74:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(74, 75);
                  break;
               case 75:
                  if (curChar == 46)
                     jjstateSet[jjnewStateCnt++] = 76;
                  break;
               case 76:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(143, 151);
                  break;
               case 78:
                  if ((0x280000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 79;
                  break;
               case 79:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(152, 159);
                  break;
               case 80:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(160, 174);
                  break;
               case 82:
                  if ((0x3ff001800000000L & l) != 0L)
                     jjAddStates(175, 176);
                  break;
               case 83:
                  if (curChar == 46)
                     jjstateSet[jjnewStateCnt++] = 84;
                  break;
               case 85:
                  if ((0x3ff001800000000L & l) != 0L)
                     jjCheckNAddStates(177, 185);
                  break;
               case 86:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(186, 199);
                  break;
               case 87:
                  if ((0x3ff001800000000L & l) != 0L)
                     jjCheckNAddStates(200, 208);
                  break;
               case 88:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(209, 224);
                  break;
               // One or more '$' signs, then a letter or digit, then letters, digits and '_' make
               // kind 119, for example '$1' or '$$x'.
               case 89:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(225, 240);
                  break;
               case 90:
                  if (curChar == 36)
                     jjCheckNAddTwoStates(90, 91);
                  break;
               case 91:
               case 92:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 119)
                     kind = 119;
                  jjCheckNAdd(92);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         // Characters 64 to 127 use their low six bits, so a single mask covers both cases.
         // 0x2000000020L sets bit 5 for 'E' (69 & 63) and bit 37 for 'e' (101 & 63).
         // 0x7fffffe07fffffeL covers 'A' to 'Z' and 'a' to 'z', and the variant 0x7fffffe87fffffeL
         // adds '_' (bit 31).
         long l = 1L << (curChar & 077);
         MatchLoop: do
         {
            switch(jjstateSet[--i])
            {
               case 1:
                  jjCheckNAddTwoStates(1, 2);
                  break;
               case 3:
               case 4:
                  jjCheckNAddTwoStates(4, 2);
                  break;
               // A letter starts a word of kind 120 and adds states 36, 37 and 40 (jjnextStates
               // 241 to 243).
               case 6:
                  if ((0x7fffffe07fffffeL & l) == 0L)
                     break;
                  if (kind > 120)
                     kind = 120;
                  jjCheckNAddStates(241, 243);
                  break;
               case 10:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(244, 245);
                  break;
               case 14:
                  jjCheckNAddStates(11, 13);
                  break;
               case 17:
                  jjCheckNAddStates(17, 19);
                  break;
               case 24:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(246, 247);
                  break;
               case 28:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(248, 249);
                  break;
               case 32:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(250, 251);
                  break;
               case 36:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                     jjCheckNAddTwoStates(36, 37);
                  break;
               case 38:
                  if ((0x7fffffe07fffffeL & l) == 0L)
                     break;
                  if (kind > 115)
                     kind = 115;
                  jjCheckNAdd(39);
                  break;
               case 39:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 115)
                     kind = 115;
                  jjCheckNAdd(39);
                  break;
               case 40:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 120)
                     kind = 120;
                  jjCheckNAdd(40);
                  break;
               case 43:
                  if ((0x7fffffe07fffffeL & l) != 0L)
                     jjCheckNAddStates(22, 24);
                  break;
               case 44:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                     jjCheckNAddStates(22, 24);
                  break;
               case 49:
                  jjCheckNAddStates(41, 43);
                  break;
               case 52:
                  jjCheckNAddStates(44, 46);
                  break;
               case 55:
                  if ((0x7fffffe07fffffeL & l) != 0L)
                     jjCheckNAddStates(47, 55);
                  break;
               case 56:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                     jjCheckNAddStates(56, 64);
                  break;
               case 59:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(252, 253);
                  break;
               case 65:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(254, 255);
                  break;
               case 70:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(256, 257);
                  break;
               case 77:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(258, 259);
                  break;
               case 81:
                  if ((0x7fffffe07fffffeL & l) != 0L)
                     jjCheckNAddStates(260, 270);
                  break;
               case 82:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                     jjCheckNAddTwoStates(82, 83);
                  break;
               case 84:
                  if ((0x7fffffe07fffffeL & l) != 0L)
                     jjCheckNAddStates(271, 279);
                  break;
               case 85:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                     jjCheckNAddStates(177, 185);
                  break;
               case 87:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                     jjCheckNAddStates(200, 208);
                  break;
               case 91:
                  if ((0x7fffffe07fffffeL & l) == 0L)
                     break;
                  if (kind > 119)
                     kind = 119;
                  jjCheckNAdd(92);
                  break;
               case 92:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 119)
                     kind = 119;
                  jjCheckNAdd(92);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // Characters of 128 and above reach only the comment and quoted-string body states,
         // through jjbitVec0. i2 picks the word from the low byte and l2 the bit from its low six
         // bits, so no word, number or operator accepts such a character.
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         MatchLoop: do
         {
            switch(jjstateSet[--i])
            {
               case 1:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(1, 2);
                  break;
               case 3:
               case 4:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(4, 2);
                  break;
               case 14:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddStates(11, 13);
                  break;
               case 17:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddStates(17, 19);
                  break;
               case 49:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddStates(41, 43);
                  break;
               case 52:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddStates(44, 46);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // If any state accepted this character, the match now ends at curPos. A later acceptance
      // overwrites it, so the last one recorded is the longest.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Swaps halves: i becomes the end of the states just added, jjnewStateCnt returns to the old
      // startsAt, and startsAt becomes 93 minus that value. Starting from startsAt 0 with three
      // new states, i is 96, startsAt is 93, and the next states are written from 0. When no state
      // was added, i equals startsAt and the scan stops.
      if ((i = jjnewStateCnt) == (startsAt = 93 - (jjnewStateCnt = startsAt)))
         break;
      // End of input stops the scan with the best match found so far.
      try { curChar = input_stream.readChar(); }
      catch(java.io.IOException e) { break; }
   }
   // A match longer than the literal chain's wins outright. curPos, one past the last index
   // scanned, is returned for getNextToken to back up from.
   if (jjmatchedPos > strPos)
      return curPos;

   // Otherwise the stream must end where the farther of the two passes stopped, because
   // getNextToken backs up from the returned position.
   int toRet = Math.max(curPos, seenUpto);

   // Re-reads the characters this pass stopped short of. For '<=' the chain read two characters,
   // while this pass stopped after '<' with curPos 1, so toRet is 2 and one character is read
   // again.
   if (curPos < toRet)
      for (i = toRet - Math.min(curPos, seenUpto); i-- > 0; )
         try { curChar = input_stream.readChar(); }
         catch(java.io.IOException e) { throw new Error("Internal Error : Please send a bug report."); }

   // A shorter match here hands the result back to the chain. At equal length the lower kind
   // number wins: for 'IF ' both end at index 1, and kind 24 beats word kind 120. A lower kind
   // found by this pass is kept.
   if (jjmatchedPos < strPos)
   {
      jjmatchedKind = strKind;
      jjmatchedPos = strPos;
   }
   else if (jjmatchedPos == strPos && jjmatchedKind > strKind)
   {
      jjmatchedKind = strKind;
   }
   return toRet;
}
/**
 * Flattened follow-state lists, addressed by inclusive index ranges from the state code above. For
 * example, jjCheckNAddStates(0, 6) on a digit adds entries 0 to 6, which are states 20, 21, 22,
 * 27, 28, 31 and 32.
 */
static final int[] jjnextStates = {
   20, 21, 22, 27, 28, 31, 32, 42, 43, 90, 91, 14, 16, 18, 2, 3, 5, 16, 
   17, 18, 36, 37, 44, 45, 46, 47, 48, 54, 57, 62, 63, 81, 86, 47, 48, 54, 
   57, 62, 63, 86, 81, 49, 51, 53, 51, 52, 53, 47, 48, 54, 56, 57, 62, 63, 
   81, 86, 47, 48, 54, 56, 57, 62, 63, 86, 81, 47, 48, 54, 57, 59, 62, 63, 
   81, 89, 47, 48, 54, 57, 62, 63, 64, 81, 47, 48, 54, 65, 69, 70, 57, 
   74, 75, 62, 63, 81, 86, 64, 86, 47, 48, 54, 57, 62, 63, 68, 81, 47, 48, 
   54, 65, 69, 70, 57, 74, 75, 62, 63, 81, 86, 68, 86, 47, 48, 54, 57, 62, 
   63, 73, 81, 47, 48, 54, 65, 69, 70, 57, 74, 75, 62, 63, 81, 86, 
   73, 86, 47, 48, 54, 57, 77, 62, 63, 81, 88, 47, 48, 54, 57, 62, 
   63, 80, 81, 47, 48, 54, 65, 69, 70, 57, 74, 75, 62, 63, 80, 81, 
   86, 86, 82, 83, 47, 48, 54, 85, 57, 62, 63, 86, 81, 47, 48, 54, 
   65, 69, 70, 57, 74, 75, 62, 63, 81, 86, 86, 47, 48, 54, 87, 57, 
   62, 63, 86, 81, 47, 48, 54, 65, 69, 70, 57, 74, 75, 77, 62, 63, 
   81, 86, 88, 86, 47, 48, 54, 65, 69, 70, 57, 59, 74, 75, 62, 63, 
   81, 86, 89, 86, 36, 37, 40, 11, 12, 25, 26, 29, 30, 33, 34, 60, 
   61, 66, 67, 71, 72, 78, 79, 47, 48, 54, 82, 83, 87, 57, 62, 63, 81, 
   86, 47, 48, 54, 85, 57, 62, 63, 81, 86, 
};
/**
 * Token images indexed by kind: fixed text for kinds that always read the same, and null where
 * jjFillToken copies the text from the input, which keeps the spelling of words matched in either
 * case. Entry 0, the empty string, is the image of the end-of-input token.
 */
public static final String[] jjstrLiteralImages = {
"", null, null, "\54", 
null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
"\72\75", "\174\174", "\73", "\56", "\45\122\117\127\124\131\120\105", 
"\176", "\74", "\74\75", "\76", "\76\75", "\75", "\41\75", "\74\76", "\50\53\51", "\50", "\51", "\52", "\57", 
"\53", "\55", "\77", null, null, null, null, null, null, null, null, null, null, null, null, };
/**
 * There is one lexical state, so SwitchTo accepts only 0.
 */
public static final String[] lexStateNames = {
   "DEFAULT", 
};
/**
 * Bit sets, indexed by kind, of the kinds getNextToken returns; kind >> 6 selects the word and
 * kind & 63 the bit. Every kind from 0 to 63 except 1 is returned, and from 64 up the kinds 64 to
 * 112, 114 to 116, 119 and 120. Any other kind is dropped and scanning restarts.
 */
static final long[] jjtoToken = {
   0xfffffffffffffffdL, 0x19dffffffffffffL, 
};
/**
 * Kind 1, the block comment, is the only kind marked here.
 */
static final long[] jjtoSkip = {
   0x2L, 0x0L, 
};
/**
 * Stream shared by both passes. Their backup and readChar calls must stay balanced so that each
 * token starts where the last one ended.
 */
private SimpleCharStream input_stream;
/**
 * One round stamp per state of the 93-state machine, used by jjCheckNAdd.
 */
private final int[] jjrounds = new int[93];
/**
 * Two halves of 93 state slots each: the set for the current character and the set being built for
 * the next one.
 */
private final int[] jjstateSet = new int[186];
/**
 * The character under examination, shared by every step. Each literal step overwrites it with the
 * next character read, and jjMoveNfa_0 rereads it from the token start.
 */
protected char curChar;
/**
 * jjround starts at 0 and every jjrounds entry at 0, so the first round stamp, 1, already differs
 * from all of them without a call to ReInitRounds.
 */
public OracleTokenizerTokenManager(SimpleCharStream stream)
{
   input_stream = stream;
}
/**
 * Same as the one-argument constructor, then validates lexState through SwitchTo, which throws for
 * anything but 0.
 */
public OracleTokenizerTokenManager(SimpleCharStream stream, int lexState)
{
   this(stream);
   SwitchTo(lexState);
}
/**
 * Reuses this instance on a new stream. It resets the match position, the state count and the
 * lexical state, and restarts the round stamps so none left from the previous stream can match.
 */
public void ReInit(SimpleCharStream stream)
{
   jjmatchedPos =
   jjnewStateCnt =
   0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
/**
 * Sets jjround to 0x80000001 and every stamp to 0x80000000, the smallest int. The next round is
 * 0x80000002, so no stamp matches until jjCheckNAdd writes one. jjMoveNfa_0 calls this when
 * jjround reaches 0x7fffffff, so the counter never wraps.
 */
private final void ReInitRounds()
{
   int i;
   jjround = 0x80000001;
   for (i = 93; i-- > 0;)
      jjrounds[i] = 0x80000000;
}
public void ReInit(SimpleCharStream stream, int lexState)
{
   ReInit(stream);
   SwitchTo(lexState);
}
/**
 * Only state 0 exists. Any other value throws TokenMgrError with INVALID_LEXICAL_STATE and leaves
 * curLexState unchanged.
 */
public void SwitchTo(int lexState)
{
   if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", TokenMgrError.INVALID_LEXICAL_STATE);
   else
      curLexState = lexState;
}

/**
 * Builds a Token for jjmatchedKind from the stream's current token span. It must run after
 * getNextToken has backed the stream up to the end of the match, since GetImage and the end line
 * and column are read at that position.
 */
private final Token jjFillToken()
{
   final Token t;
   final String curTokenImage;
   final int beginLine;
   final int endLine;
   final int beginColumn;
   final int endColumn;
   String im = jjstrLiteralImages[jjmatchedKind];
   // A fixed image from jjstrLiteralImages is used as it is; otherwise the text comes from the
   // stream, keeping its original case.
   curTokenImage = (im == null) ? input_stream.GetImage() : im;
   beginLine = input_stream.getBeginLine();
   beginColumn = input_stream.getBeginColumn();
   endLine = input_stream.getEndLine();
   endColumn = input_stream.getEndColumn();
   t = Token.newToken(jjmatchedKind);
   t.kind = jjmatchedKind;
   t.image = curTokenImage;

   t.beginLine = beginLine;
   t.endLine = endLine;
   t.beginColumn = beginColumn;
   t.endColumn = endColumn;

   return t;
}

int curLexState = 0;
int defaultLexState = 0;
/**
 * Index in jjstateSet where the next new state is written.
 */
int jjnewStateCnt;
/**
 * Current round stamp, compared with jjrounds by jjCheckNAdd.
 */
int jjround;
/**
 * jjmatchedPos and jjmatchedKind carry the best match so far between the literal steps,
 * jjMoveNfa_0 and getNextToken. jjmatchedPos is an index within the token, one less than the match
 * length.
 */
int jjmatchedPos;
int jjmatchedKind;

/**
 * Returns the next token whose kind is listed in jjtoToken, skipping other kinds without returning
 * them. At end of input it returns a kind-0 token with an empty image. When no kind matches at the
 * current position, it throws TokenMgrError.
 */
public final Token getNextToken() 
{
  Token matchedToken;
  int curPos = 0;

  EOFLoop :
  for (;;)
  {   
   try   
   {     
      // BeginToken marks the token start and returns its first character; an IOException here
      // means no input is left.
      curChar = input_stream.BeginToken();
   }     
   catch(java.io.IOException e)
   {        
      // Kind 0 marks end of input; its image is the empty string from jjstrLiteralImages.
      jjmatchedKind = 0;
      matchedToken = jjFillToken();
      return matchedToken;
   }

   // 0x7fffffff is the sentinel for "nothing matched", and jjmatchedPos 0 is the baseline that
   // jjMoveNfa_0 compares against.
   jjmatchedKind = 0x7fffffff;
   jjmatchedPos = 0;
   curPos = jjMoveStringLiteralDfa0_0();
   if (jjmatchedKind != 0x7fffffff)
   {
      // Returns unread characters beyond the match to the stream. With curPos 3 and jjmatchedPos
      // 1, as in the 'IF ' case, one character is backed up and the token is 'IF'.
      if (jjmatchedPos + 1 < curPos)
         input_stream.backup(curPos - jjmatchedPos - 1);
      // Tests bit kind & 63 of word kind >> 6. Kind 24 tests bit 24 of word 0, which is set, so
      // the token is returned.
      if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
      {
         matchedToken = jjFillToken();
         return matchedToken;
      }
      else
      {
         // A kind that is not returned, such as the kind-1 comment, is discarded, and the next
         // token begins right after it.
         continue EOFLoop;
      }
   }
   // The error position starts from the stream's end position for the failed token.
   int error_line = input_stream.getEndLine();
   int error_column = input_stream.getEndColumn();
   String error_after = null;
   boolean EOFSeen = false;
   try
   {
      // Probes for one more character to learn whether input has ended; backing up leaves the
      // stream unchanged when a character exists.
      input_stream.readChar();
      input_stream.backup(1);
   }
   catch(java.io.IOException e)
   {
      EOFSeen = true;
      // With one character or none read, no preceding text is reported. At end of input the line
      // and column are moved past curChar, and a newline or carriage return starts column 0 of the
      // next line.
      error_after = curPos <= 1 ? "" : input_stream.GetImage();
      if (curChar == '\n' || curChar == '\r')
      {
         error_line++;
         error_column = 0;
      }
      else
         error_column++;
   }
   // When input remains, the stream is stepped back once more before taking the image reported
   // with the error.
   if (!EOFSeen)
   {
      input_stream.backup(1);
      error_after = curPos <= 1 ? "" : input_stream.GetImage();
   }
   // Reports the end-of-input flag, the lexical state, the position, the preceding text and the
   // offending character as a lexical error.
   throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, TokenMgrError.LEXICAL_ERROR);
  }
}

}
