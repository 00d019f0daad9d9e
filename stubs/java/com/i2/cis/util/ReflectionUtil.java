/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates objects and calls methods by reflection. Checked failures come back wrapped in a
 * CISExceptionUnchecked whose cause is the original exception.
 */
public class ReflectionUtil
{
    /**
     * @param cls a class with a public no-argument constructor
     * @return a new instance
     */
    public static Object newInstance(Class cls)
    {
        return newInstance(cls, new Object[0]);
    }

    /**
     * @param cls a class
     * @param args the constructor arguments; the public constructor whose parameters take them is used
     * @return a new instance
     */
    public static Object newInstance(Class cls, Object[] args)
    {
        Constructor[] constructors = cls.getConstructors();
        for (int i = 0; i < constructors.length; i++) {
            Class[] types = constructors[i].getParameterTypes();
            if (accepts(types, args)) {
                try {
                    return constructors[i].newInstance(args);
                } catch (InvocationTargetException e) {
                    throw wrap(e.getTargetException());
                } catch (Exception e) {
                    throw new CISExceptionUnchecked(e);
                }
            }
        }
        throw new CISExceptionUnchecked("No public constructor of " + cls.getName() + " takes "
                                        + StringUtil.toString(args));
    }

    /**
     * @param target the object called
     * @param methodName the name of a public method
     * @param args the arguments
     * @param types the method's parameter types
     * @return the method's result
     */
    public static Object invoke(Object target, String methodName, Object[] args, Class[] types)
    {
        try {
            return target.getClass().getMethod(methodName, types).invoke(target, args);
        } catch (InvocationTargetException e) {
            throw wrap(e.getTargetException());
        } catch (Exception e) {
            throw new CISExceptionUnchecked(e);
        }
    }

    private static boolean accepts(Class[] types, Object[] args)
    {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static RuntimeException wrap(Throwable t)
    {
        if (t instanceof Error) {
            throw (Error) t;
        }
        return t instanceof RuntimeException ? (RuntimeException) t : new CISExceptionUnchecked(t);
    }
}
