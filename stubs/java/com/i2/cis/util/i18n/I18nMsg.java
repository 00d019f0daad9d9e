/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util.i18n), which cannot be had. It
 * holds only the members BackBus calls.
 */
package com.i2.cis.util.i18n;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import com.i2.cis.util.ClassLoaderUtil;

/**
 * A localized message. Its text comes from the first registered message bundle that holds its
 * key; positional values fill {0}, {1}... and a bean's properties fill {name}.
 */
public class I18nMsg
{
    private static final List BUNDLES = new ArrayList();

    private final String key;
    private final Object[] values;
    private final String propertyNames;
    private final Object bean;

    private I18nMsg(String key, Object[] values, String propertyNames, Object bean)
    {
        this.key = key;
        this.values = values;
        this.propertyNames = propertyNames;
        this.bean = bean;
    }

    /**
     * Registers a message bundle; bundles are searched in the order they were added.
     *
     * @param baseName the bundle's base name, e.g. "backbus/core/backBusMessages"
     */
    public static void addMessageBundles(String baseName)
    {
        synchronized (BUNDLES) {
            if (!BUNDLES.contains(baseName)) {
                BUNDLES.add(baseName);
            }
        }
    }

    /**
     * @param key a message key
     * @return the message
     * @throws MissingResourceException if no bundle holds the key
     */
    public static I18nMsg createMsg(String key)
    {
        return resolved(key, new String[0]);
    }

    /**
     * @param key a message key
     * @param value the value of {0}
     * @return the message
     * @throws MissingResourceException if no bundle holds the key
     */
    public static I18nMsg createMsg(String key, String value)
    {
        return resolved(key, new String[] { value });
    }

    /**
     * @param key a message key
     * @param values the values of {0}, {1}...
     * @return the message text
     * @throws MissingResourceException if no bundle holds the key
     */
    public static String createMsg(String key, String[] values)
    {
        return resolved(key, values).toString();
    }

    /**
     * The text is made when toString is called, from the bean's properties at that time.
     *
     * @param key a message key
     * @param propertyNames the bean properties the text names, comma separated, e.g. "a,b" for
     *        {a} and {b}, read through getA() and getB()
     * @param bean the bean
     * @return the message
     */
    public static I18nMsg createBeanMsg(String key, String propertyNames, Object bean)
    {
        return new I18nMsg(key, null, propertyNames, bean);
    }

    private static I18nMsg resolved(String key, String[] values)
    {
        lookup(key);
        return new I18nMsg(key, values, null, null);
    }

    /**
     * @return the localized text
     */
    public String toString()
    {
        String text = lookup(key);
        if (bean == null) {
            return values.length == 0 ? text : MessageFormat.format(text, values);
        }
        for (StringTokenizer names = new StringTokenizer(propertyNames, ","); names.hasMoreTokens();) {
            String name = names.nextToken().trim();
            text = replace(text, "{" + name + "}", String.valueOf(property(bean, name)));
        }
        return text;
    }

    private static String lookup(String key)
    {
        List names;
        synchronized (BUNDLES) {
            names = new ArrayList(BUNDLES);
        }
        ClassLoader loader = ClassLoaderUtil.getContextClassLoader(I18nMsg.class);
        for (Iterator it = names.iterator(); it.hasNext();) {
            String baseName = ((String) it.next()).replace('/', '.');
            try {
                return ResourceBundle.getBundle(baseName, Locale.getDefault(), loader).getString(key);
            } catch (MissingResourceException e) {
                // not in this bundle; try the next
            }
        }
        throw new MissingResourceException("No message for key '" + key + "' in " + names,
                                           I18nMsg.class.getName(), key);
    }

    private static Object property(Object bean, String name)
    {
        try {
            Method getter = bean.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0))
                                                      + name.substring(1), new Class[0]);
            return getter.invoke(bean, new Object[0]);
        } catch (Exception e) {
            return "{" + name + "}";
        }
    }

    private static String replace(String text, String from, String to)
    {
        StringBuffer result = new StringBuffer();
        int start = 0;
        for (int at = text.indexOf(from); at >= 0; at = text.indexOf(from, start)) {
            result.append(text.substring(start, at)).append(to);
            start = at + from.length();
        }
        return result.append(text.substring(start)).toString();
    }
}
