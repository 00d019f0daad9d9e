/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util;

/**
 * Reads settings from the system properties, with defaults.
 */
public class PropertiesHelper
{
    private static final PropertiesHelper INSTANCE = new PropertiesHelper();

    /**
     * @return the helper over the system properties
     */
    public static PropertiesHelper properties()
    {
        return INSTANCE;
    }

    /**
     * @return the system property of that key, or the default when it is not set
     */
    public String getString(String key, String defaultValue)
    {
        return System.getProperty(key, defaultValue);
    }
}
