/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

/**
 * Class loading through the thread's context class loader, falling back to a reference class's.
 */
public class ClassLoaderUtil
{
    /**
     * @param reference the class whose loader is used when the thread has none
     * @return the class loader to load with
     */
    public static ClassLoader getContextClassLoader(Class reference)
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : reference.getClassLoader();
    }

    /**
     * @param name a fully qualified class name
     * @param reference a class of the caller, whose loader is tried second
     * @return the class
     * @throws ClassNotFoundException if neither loader knows the name
     */
    public static Class forName(String name, Class reference) throws ClassNotFoundException
    {
        try {
            return Class.forName(name, true, getContextClassLoader(reference));
        } catch (ClassNotFoundException e) {
            return Class.forName(name, true, reference.getClassLoader());
        }
    }
}
