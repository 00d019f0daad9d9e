/*
 * Buffers characters from a Reader in a circular array for a tokenizer, with the line and column
 * of each buffered character kept in parallel arrays. readChar takes the next character, refilling
 * through FillBuff, which may wrap to the array start or grow it with ExpandBuff, and records its
 * position with UpdateLineColumn. backup pushes characters back so later readChar calls replay
 * them without recounting positions. BeginToken marks tokenBegin, and FillBuff keeps the slots
 * from there to bufpos intact so GetImage, GetSuffix and the begin/end getters can read the
 * current token. ReInit resets every cursor for a new reader.
 */
package com.i2.cis.backbus.stdinterfaces.sql.tokenizer.generated;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class SimpleCharStream {

    public static final boolean staticFlag = false;
    
    /**
     * bufsize is the array length, available is the index FillBuff may fill up to, and tokenBegin
     * indexes the current token's first character (-1 while BeginToken is reading).
     */
    int bufsize;
    int available;
    int tokenBegin;
    
    /**
     * Index of the last character handed out; -1 so the first readChar lands on slot 0.
     */
    public int bufpos = -1;

    private int[]  bufline;
    private int[]  bufcolumn;

    private int     column = 0;
    private int     line = 1;

    private boolean prevCharIsCR = false;
    private boolean prevCharIsLF = false;

    private Reader  inputStream;

    private char[]  buffer;
    /**
     * maxNextCharInd is one past the last slot filled from the reader; inBuf counts backed-up
     * characters still to be replayed.
     */
    private int     maxNextCharInd = 0;
    private int     inBuf = 0;

    private final void ExpandBuff(boolean wrapAround) {
        // Grows every array by 2048 and moves the current token to index 0, so bufpos and
        // maxNextCharInd become relative to the token start.
        char[]  newBuffer = new char[bufsize + 2048]; 
        int[]   newBufLine = new int[bufsize + 2048];
        int[]   newBufColumn = new int[bufsize + 2048];

        try {
            if (wrapAround) {
                // Wrapped token: the tail from tokenBegin is copied first, then the head up to
                // bufpos. With bufsize 4096, tokenBegin 4000 and bufpos 50, 96 then 50 characters
                // are copied and bufpos becomes 146.
                System.arraycopy(buffer, tokenBegin, newBuffer, 0, bufsize - tokenBegin);
                System.arraycopy(buffer, 0, newBuffer, bufsize - tokenBegin, bufpos);
                buffer = newBuffer;

                System.arraycopy(bufline, tokenBegin, newBufLine, 0, bufsize - tokenBegin);
                System.arraycopy(bufline, 0, newBufLine, bufsize - tokenBegin, bufpos);
                bufline = newBufLine;

                System.arraycopy(bufcolumn, tokenBegin, newBufColumn, 0, bufsize - tokenBegin);
                System.arraycopy(bufcolumn, 0, newBufColumn, bufsize - tokenBegin, bufpos);
                bufcolumn = newBufColumn;

                maxNextCharInd = (bufpos += (bufsize - tokenBegin));
            }
            else {
                System.arraycopy(buffer, tokenBegin, newBuffer, 0, bufsize - tokenBegin);
                buffer = newBuffer;

                System.arraycopy(bufline, tokenBegin, newBufLine, 0, bufsize - tokenBegin);
                bufline = newBufLine;

                System.arraycopy(bufcolumn, tokenBegin, newBufColumn, 0, bufsize - tokenBegin);
                bufcolumn = newBufColumn;

                maxNextCharInd = (bufpos -= tokenBegin);
            }
        }
        catch (Throwable t) {
            // Any copy failure is rethrown as an Error carrying only the message.
            throw new Error(t.getMessage());
        }

        bufsize += 2048;
        available = bufsize;
        tokenBegin = 0;
    }

    private final void FillBuff() throws IOException {
        // A new fill region is chosen only once reading has reached the current limit.
        if (maxNextCharInd == available) {
            if (available == bufsize) {
                // At the array end with the token starting past 2048: wrap to 0 and fill only up
                // to tokenBegin so the token is not overwritten.
                if (tokenBegin > 2048) {
                    bufpos = maxNextCharInd = 0;
                    available = tokenBegin;
                }
                else if (tokenBegin < 0) {
                    // No token to keep, so the buffer wraps freely.
                    bufpos = maxNextCharInd = 0;
                }
                else {
                    ExpandBuff(false);
                }
            }
            else if (available > tokenBegin) {
                available = bufsize;
            }
            else if ((tokenBegin - available) < 2048) {
                ExpandBuff(true);
            }
            else {
                available = tokenBegin;
            }
        }

        try {
            int i;
            // Reads at most available - maxNextCharInd characters; -1 at end of input closes the
            // reader and raises IOException.
            if ((i = inputStream.read(buffer, maxNextCharInd, available - maxNextCharInd)) == -1) {
                inputStream.close();
                throw new IOException();
            }
            else {
                maxNextCharInd += i;
            }
        }
        catch (IOException e) {
            // Undoes readChar's increment; backup(0) turns -1 into bufsize - 1.
            --bufpos;
            backup(0);
            // Called from BeginToken: tokenBegin gets a valid index so the image and position
            // getters stay in range.
            if (tokenBegin == -1) {
                tokenBegin = bufpos;
            }
            throw e;
        }
    }

    public final char BeginToken() throws IOException {
        // -1 tells FillBuff there is no token to preserve during this read.
        tokenBegin = -1;
        char c = readChar();
        tokenBegin = bufpos;
        return c;
    }

    private final void UpdateLineColumn(char c) {
        column++;
        // Line breaks take effect on the next character. For \r\n the CR branch only sets
        // prevCharIsLF, so the pair counts as one break.
        if (prevCharIsLF) {
            prevCharIsLF = false;
            line += (column = 1);
        }
        else if (prevCharIsCR) {
            prevCharIsCR = false;
            if (c == '\n') {
                prevCharIsLF = true;
            }
            else {
                line += (column = 1);
            }
        }
        switch (c) {
        case '\r':
            prevCharIsCR = true;
            break;
        case '\n':
            prevCharIsLF = true;
            break;
        case '\t':
            // A tab is recorded at the next multiple of 8: previous column 3 gives 8, so the
            // following character sits at 9.
            column--;
            column += (8 - (column & 07));
            break;
        default:
            break;
        }

        bufline[bufpos] = line;
        bufcolumn[bufpos] = column;
    }

    public final char readChar() throws IOException {
        // Replayed characters already have positions stored, so UpdateLineColumn is skipped.
        if (inBuf > 0) {
            --inBuf;
            
            if (++bufpos == bufsize) {
                bufpos = 0;
            }
            
            return buffer[bufpos];
        }
        
        if (++bufpos >= maxNextCharInd) {
            FillBuff();
        }

        char c = buffer[bufpos];

        UpdateLineColumn(c);
        return c;
    }

    /**
     * getColumn and getLine give the same values as the end getters: the last character read.
     */
    public final int getColumn() {
        return bufcolumn[bufpos];
    }

    public final int getLine() {
        return bufline[bufpos];
    }

    public final int getEndColumn() {
        return bufcolumn[bufpos];
    }

    public final int getEndLine() {
        return bufline[bufpos];
    }

    /**
     * Valid only after BeginToken has set tokenBegin.
     */
    public final int getBeginColumn() {
        return bufcolumn[tokenBegin];
    }

    public final int getBeginLine() {
        return bufline[tokenBegin];
    }

    /**
     * bufpos wraps backward: bufpos 1, amount 3 and bufsize 4096 give 4094. amount must not exceed
     * the characters still buffered.
     */
    public final void backup(int amount) {
        inBuf += amount;
        if ((bufpos -= amount) < 0) {
            bufpos += bufsize;
        }
    }

    public SimpleCharStream(Reader reader, int start_line, int start_column, int buffer_size) {
        inputStream = reader;
        line = start_line;
        // One less, because UpdateLineColumn increments before recording.
        column = start_column - 1;

        available = bufsize = buffer_size;
        buffer = new char[buffer_size];
        bufline = new int[buffer_size];
        bufcolumn = new int[buffer_size];
    }

    public SimpleCharStream(Reader reader, int start_line, int start_column) {
        this(reader, start_line, start_column, 4096);
    }

    public SimpleCharStream(Reader reader) {
        this(reader, 1, 1, 4096);
    }

    public void ReInit(Reader reader, int start_line, int start_column, int buffer_size) {
        inputStream = reader;
        line = start_line;
        column = start_column - 1;

        // Arrays of the same size are reused, and bufsize and available stay unchanged.
        if (buffer == null || buffer_size != buffer.length) {
            available = bufsize = buffer_size;
            buffer = new char[buffer_size];
            bufline = new int[buffer_size];
            bufcolumn = new int[buffer_size];
        }
        
        prevCharIsLF = prevCharIsCR = false;
        
        inBuf = maxNextCharInd = tokenBegin = 0;
        bufpos = -1;
    }

    public void ReInit(Reader reader, int start_line, int start_column) {
        ReInit(reader, start_line, start_column, 4096);
    }

    public void ReInit(Reader reader) {
        ReInit(reader, 1, 1, 4096);
    }

    public SimpleCharStream(InputStream inputStream, int start_line, int start_column, int buffer_size) {
        // InputStreamReader decodes with the platform default charset.
        this(new InputStreamReader(inputStream), start_line, start_column, buffer_size);
    }

    public SimpleCharStream(InputStream inputStream, int start_line, int start_column) {
        this(inputStream, start_line, start_column, 4096);
    }

    public SimpleCharStream(InputStream inputStream) {
        this(inputStream, 1, 1, 4096);
    }

    public void ReInit(InputStream inputStream, int start_line, int start_column, int buffer_size) {
        ReInit(new InputStreamReader(inputStream), start_line, start_column, buffer_size);
    }

    public void ReInit(InputStream inputStream) {
        ReInit(inputStream, 1, 1, 4096);
    }

    public void ReInit(InputStream inputStream, int start_line, int start_column) {
        ReInit(inputStream, start_line, start_column, 4096);
    }

    public final String GetImage() {
        // A wrapped token is joined from the array tail and head.
        if (bufpos >= tokenBegin) {
            return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
        }
        else {
            return new StringBuffer().append(new String(buffer, tokenBegin, bufsize - tokenBegin)).append(new String(buffer, 0, bufpos + 1)).toString();
        }
    }

    public final char[] GetSuffix(int length) {
        char[] array_of_chars = new char[length];

        // Last length characters ending at bufpos. With bufpos 2 and length 5, 2 come from the
        // array end and 3 from index 0.
        if (bufpos + 1 >= length) {
            System.arraycopy(buffer, bufpos - length + 1, array_of_chars, 0, length);
        }
        else {
            System.arraycopy(buffer, bufsize - (length - bufpos - 1), array_of_chars, 0, length - bufpos - 1);
            System.arraycopy(buffer, 0, array_of_chars, length - bufpos - 1, bufpos + 1);
        }
        
        return array_of_chars;
    }

    /**
     * Releases the arrays; ReInit reallocates them since buffer is null.
     */
    public void Done() {
        buffer = null;
        bufline = null;
        bufcolumn = null;
    }

    /**
     * Renumbers the current token and any pushed-back characters, starting at newLine and newCol.
     */
    public void adjustBeginLineColumn(int newLine, int newCol) {
        int start = tokenBegin;
        int len;

        if (bufpos >= tokenBegin) {
            // Token length from tokenBegin to bufpos, plus the characters waiting to be replayed.
            len = bufpos - tokenBegin + inBuf + 1;
        }
        else {
            len = bufsize - tokenBegin + bufpos + 1 + inBuf;
        }

        int i = 0, j = 0;
        int nextColDiff = 0, columnDiff = 0;

        // While adjacent slots share a line, they take newLine and their columns shift to start at
        // newCol, keeping their relative gaps.
        while (i < len &&
               bufline[j = start % bufsize] == bufline[++start % bufsize]) {
            bufline[j] = newLine;
            nextColDiff = columnDiff + bufcolumn[start % bufsize] - bufcolumn[j];
            bufcolumn[j] = newCol + columnDiff;
            columnDiff = nextColDiff;
            i++;
        } 

        // From the first line change on, each later line is numbered one higher; their columns are
        // left as they were.
        if (i < len) {
            bufline[j] = newLine++;
            bufcolumn[j] = newCol + columnDiff;

            while (i++ < len) {
                if (bufline[j = start % bufsize] != bufline[++start % bufsize]) {
                    bufline[j] = newLine++;
                }
                else {
                    bufline[j] = newLine;
                }
            }
        }

        // The running counters continue from the last slot rewritten.
        line = bufline[j];
        column = bufcolumn[j];
    }

}
