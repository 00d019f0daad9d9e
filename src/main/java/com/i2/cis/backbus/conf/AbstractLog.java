package com.i2.cis.backbus.conf;

import com.i2.cis.util.Pair;
import com.i2.cis.util.i18n.I18nMsg;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * Base class for logs.
 * Each log collects a list of messages.
 *
 */

public abstract class AbstractLog {
    // Internal storage object for Errors
    private final ArrayList errors = new ArrayList();

    /** Gets the number of errors contained in the log
     *  @return The number of errors contained in the log.
     */
    public int getCount() {
        // This counts every message passed to onError, including those whose values were replaced
        // by the default text.
        return errors.size();
    }

    /**
     * Returns all the errors in the log as a single formatted string value
     */
    public String toString() {
        StringBuffer sbuff = new StringBuffer();

        // Loop through all the lines;
        boolean isFirst = true;
        for (Iterator iter = errors.iterator(); iter.hasNext();) {

            // A separator goes only between entries, so there is no trailing line break, and an
            // empty log yields "".
            if (!isFirst)
                sbuff.append(System.getProperty("line.separator"));
            else
                isFirst = false;

            Pair currLog = (Pair) iter.next();

            // Messages are formatted at each toString call rather than when they are recorded. The
            // key and values are kept as given.
            sbuff.append(I18nMsg.createMsg((String) currLog.first, (String[]) currLog.second));

        }
        return sbuff.toString();
    }

    /**
     * The caller's values array is changed in place, with each null or "" replaced by "[not
     * specified]". A null array throws NullPointerException before anything is recorded.
     */
    protected void onError(String key, String[] values) {

        // Replace null or empty values with a default value
        for (int i = 0; i < values.length; ++i) {
            if (values[i] == null || "".equals(values[i])) {
                values[i] = "[not specified]";
            }
        }

        // Add message to internal collection of errors
        errors.add(new Pair(key, values));
    }

}
