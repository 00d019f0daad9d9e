/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import com.i2.cis.util.i18n.I18nMsg;

/**
 * A log named after a class. Each call joins its parts into one line
 * "LEVEL ShortClassName - message" on System.err; lines below the level named by the system
 * property backbus.logLevel (DEBUG, INFO, WARN or ERROR; default INFO) are dropped.
 */
public class LogCategory
{
    private static final String[] LEVELS = { "DEBUG", "INFO", "WARN", "ERROR" };

    private final String name;

    /**
     * @param cls the class whose short name heads each line
     */
    public LogCategory(Class cls)
    {
        String full = cls.getName();
        name = full.substring(full.lastIndexOf('.') + 1);
    }

    /**
     * @return whether debug lines are written
     */
    public boolean isDebugEnabled()
    {
        return isEnabled(0);
    }

    /**
     * @return whether info lines are written
     */
    public boolean isInfoEnabled()
    {
        return isEnabled(1);
    }

    /**
     * @param parts the parts of the message, joined
     */
    public void debug(Object... parts)
    {
        log(0, parts);
    }

    /**
     * @param parts the parts of the message, joined
     */
    public void info(Object... parts)
    {
        log(1, parts);
    }

    /**
     * @param parts the parts of the message, joined
     */
    public void warn(Object... parts)
    {
        log(2, parts);
    }

    /**
     * @param parts the parts of the message, joined
     */
    public void error(Object... parts)
    {
        log(3, parts);
    }

    /**
     * Prints the joined parts to System.out whatever the level.
     *
     * @param parts the parts of the message, joined
     */
    public void output(Object... parts)
    {
        System.out.println(join(parts));
    }

    /**
     * Resolves a message key in the registered message bundles.
     *
     * @param key the message key
     * @return the message text
     * @throws java.util.MissingResourceException if no bundle holds the key
     */
    public String message(String key)
    {
        return I18nMsg.createMsg(key).toString();
    }

    /**
     * @param t an exception
     * @return its stack trace as text
     */
    public static String getStackTraceString(Throwable t)
    {
        return StringUtil.getStackTraceString(t);
    }

    private static boolean isEnabled(int level)
    {
        String wanted = System.getProperty("backbus.logLevel", "INFO");
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].equalsIgnoreCase(wanted.trim())) {
                return level >= i;
            }
        }
        return level >= 1;
    }

    private void log(int level, Object[] parts)
    {
        if (isEnabled(level)) {
            System.err.println(LEVELS[level] + " " + name + " - " + join(parts));
        }
    }

    private static String join(Object[] parts)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            buffer.append(String.valueOf(parts[i]));
        }
        return buffer.toString();
    }
}
