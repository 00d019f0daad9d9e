/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between maps and beans. A bean keeps each member in a field named after the member
 * with the prefix "_" (e.g. <code>_name</code>); a class without such fields is read and written
 * through its public getters and setters. Keys that a bean has no member for go to its
 * <code>flexFields</code> map when it has one. Nested beans become maps, arrays and collections
 * become lists, and the other way round.
 */
public class MapObjectConverter
{
    private static final LogCategory LOG = new LogCategory(MapObjectConverter.class);

    /** Prefix of the fields that hold a bean's members. */
    public static final String MEMBER_PREFIX = "_";

    /** Name of the member that holds the keys a bean has no member for. */
    public static final String FLEX_FIELDS = "flexFields";

    /** Date patterns tried, in order, when a string is read as a date. */
    private static final String[] DATE_PATTERNS = {
        "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS",
        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm:ss" };

    /**
     * Builds an object of the class from the map.
     * @param map member name to value; values may be strings, maps, lists or typed values
     * @param c the class of the result; null returns the map itself
     * @return the new object, or null for a null map
     */
    public static Object convert(Map map, Class c)
    {
        if (map == null || c == null || c.isInstance(map)) {
            return map;
        }
        Object bean = ReflectionUtil.newInstance(c);
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            setMember(bean, String.valueOf(entry.getKey()), entry.getValue());
        }
        return bean;
    }

    /**
     * Turns a bean into a map of its members, in their declared order: nested beans as maps,
     * arrays and collections as lists, flex fields merged in; null members are left out.
     * @param bean the bean, or a map whose values are converted the same way
     * @return the map, or null for a null bean
     */
    public static Map convert(Object bean)
    {
        if (bean == null) {
            return null;
        }
        Map result = new LinkedHashMap();
        if (bean instanceof Map) {
            for (Iterator it = ((Map) bean).entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), toMapValue(entry.getValue()));
                }
            }
            return result;
        }
        List fields = getMemberFields(bean.getClass());
        try {
            if (!fields.isEmpty()) {
                for (Iterator it = fields.iterator(); it.hasNext();) {
                    Field field = (Field) it.next();
                    putMember(result, field.getName().substring(MEMBER_PREFIX.length()), field.get(bean));
                }
            } else {
                Method[] methods = bean.getClass().getMethods();
                for (int i = 0; i < methods.length; i++) {
                    String name = getterName(methods[i]);
                    if (name != null) {
                        putMember(result, name, methods[i].invoke(bean, new Object[0]));
                    }
                }
            }
        } catch (Exception e) {
            throw new GeneralFailureException(e);
        }
        return result;
    }

    /**
     * Converts a value to the given type: strings are parsed (numbers, booleans, characters,
     * dates, or through the type's String constructor), maps become beans, lists and single
     * values become arrays or lists.
     * @param value the value
     * @param type the wanted type
     * @return the converted value; null for null, and for an empty string of a type other than
     *         String
     */
    public static Object convertValue(Object value, Class type)
    {
        if (type.isPrimitive()) {
            // the wrapper class of the primitive type
            type = Array.get(Array.newInstance(type, 1), 0).getClass();
        }
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type.isArray()) {
            Collection values = asCollection(value);
            Object array = Array.newInstance(type.getComponentType(), values.size());
            int i = 0;
            for (Iterator it = values.iterator(); it.hasNext(); i++) {
                Array.set(array, i, convertValue(it.next(), type.getComponentType()));
            }
            return array;
        }
        if (Collection.class.isAssignableFrom(type)) {
            return new ArrayList(asCollection(value));
        }
        if (value instanceof Map) {
            return convert((Map) value, type);
        }
        if (value instanceof Collection && ((Collection) value).size() == 1) {
            return convertValue(((Collection) value).iterator().next(), type);
        }
        String text = value.toString();
        if (type == String.class) {
            return text;
        }
        if (text.trim().length() == 0) {
            return null;
        }
        if (type == Character.class) {
            return new Character(text.charAt(0));
        }
        if (type == Boolean.class) {
            text = text.trim();
            return Boolean.valueOf(text.equals("1") || text.equalsIgnoreCase("true"));
        }
        try {
            if (Date.class.isAssignableFrom(type)) {
                long time = value instanceof Date ? ((Date) value).getTime() : parseDate(text).getTime();
                return type.getConstructor(new Class[] { long.class }).newInstance(new Object[] { new Long(time) });
            }
            if (Number.class.isAssignableFrom(type)) {
                text = text.trim();
                if (type != Double.class && type != Float.class && type != BigDecimal.class) {
                    // "12.0" is read as the whole number 12
                    text = new BigDecimal(text).toBigIntegerExact().toString();
                }
            }
            Constructor constructor = type.getConstructor(new Class[] { String.class });
            return constructor.newInstance(new Object[] { text });
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot convert '" + value + "' to " + type.getName());
        }
    }

    /**
     * Reads a date written in one of the ISO patterns: date and time ("yyyy-MM-dd'T'HH:mm:ss",
     * optionally with milliseconds, or with a space for the 'T'), date ("yyyy-MM-dd") or time
     * ("HH:mm:ss").
     * @param text the date text
     * @return the date
     * @throws IllegalArgumentException when no pattern fits
     */
    public static Date parseDate(String text)
    {
        text = text.trim();
        for (int i = 0; i < DATE_PATTERNS.length; i++) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERNS[i]);
            format.setLenient(false);
            try {
                Date date = format.parse(text);
                if (format.format(date).length() == text.length()) {
                    return date;
                }
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new IllegalArgumentException("Not a date: " + text);
    }

    /** Sets one member of the bean, or its flex field when it has no such member. */
    private static void setMember(Object bean, String name, Object value)
    {
        Class c = bean.getClass();
        try {
            Field field = findField(c, MEMBER_PREFIX + name);
            if (field == null && getMemberFields(c).isEmpty()) {
                Method setter = findSetter(c, name);
                if (setter != null) {
                    setter.invoke(bean, new Object[] { convertValue(value, setter.getParameterTypes()[0]) });
                    return;
                }
            }
            if (field != null) {
                field.set(bean, convertValue(value, field.getType()));
                return;
            }
            Field flex = findField(c, MEMBER_PREFIX + FLEX_FIELDS);
            if (flex != null && Map.class.isAssignableFrom(flex.getType())) {
                Map flexFields = (Map) flex.get(bean);
                if (flexFields == null) {
                    flexFields = new LinkedHashMap();
                    flex.set(bean, flexFields);
                }
                flexFields.put(name, value);
            } else {
                LOG.debug("Ignoring member ", name, " unknown in ", c.getName());
            }
        } catch (IllegalAccessException e) {
            throw new GeneralFailureException(e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new GeneralFailureException(e.getTargetException());
        }
    }

    /** Adds a member to the map, merging a flex field map into it. */
    private static void putMember(Map result, String name, Object value)
    {
        if (value == null) {
            return;
        }
        if (name.equals(FLEX_FIELDS) && value instanceof Map) {
            Map flex = convert(value);
            for (Iterator it = flex.keySet().iterator(); it.hasNext();) {
                Object key = it.next();
                if (!result.containsKey(key)) {
                    result.put(key, flex.get(key));
                }
            }
        } else {
            result.put(name, toMapValue(value));
        }
    }

    /** Converts one member value for a map: beans to maps, arrays and collections to lists. */
    private static Object toMapValue(Object value)
    {
        if (value == null) {
            return null;
        }
        if (value.getClass().isArray()) {
            List list = new ArrayList();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(toMapValue(Array.get(value, i)));
            }
            return list;
        }
        if (value instanceof Collection) {
            List list = new ArrayList();
            for (Iterator it = ((Collection) value).iterator(); it.hasNext();) {
                list.add(toMapValue(it.next()));
            }
            return list;
        }
        if (value instanceof Map || isBean(value.getClass())) {
            return convert(value);
        }
        return value;
    }

    /** A bean has member fields, or is a class outside the Java platform with getters. */
    private static boolean isBean(Class c)
    {
        if (!getMemberFields(c).isEmpty()) {
            return true;
        }
        String name = c.getName();
        if (name.startsWith("java.") || name.startsWith("javax.")) {
            return false;
        }
        Method[] methods = c.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (getterName(methods[i]) != null) {
                return true;
            }
        }
        return false;
    }

    /** A value as a collection: a collection itself, an array's elements, or one element. */
    private static Collection asCollection(Object value)
    {
        List list = new ArrayList();
        if (value instanceof Collection) {
            list.addAll((Collection) value);
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
        } else {
            list.add(value);
        }
        return list;
    }

    /**
     * @param c a bean class
     * @return the instance fields named with the member prefix, made accessible, superclass
     *         members first
     */
    public static List getMemberFields(Class c)
    {
        List result = new ArrayList();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            Field[] fields = c.getDeclaredFields();
            List own = new ArrayList();
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getName().startsWith(MEMBER_PREFIX)
                        && !Modifier.isStatic(fields[i].getModifiers())) {
                    fields[i].setAccessible(true);
                    own.add(fields[i]);
                }
            }
            result.addAll(0, own);
        }
        return result;
    }

    /** The named instance field of the class or a superclass, made accessible; null if none. */
    private static Field findField(Class c, String name)
    {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** The public one-argument setter of the member; null if none. */
    private static Method findSetter(Class c, String name)
    {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method[] methods = c.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(setterName) && methods[i].getParameterTypes().length == 1) {
                return methods[i];
            }
        }
        return null;
    }

    /**
     * @param method a public method
     * @return the member name the method reads as a getter, or null when it is no getter
     */
    public static String getterName(Method method)
    {
        String name = method.getName();
        int start = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
        if (start == 0 || name.length() == start || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class || Modifier.isStatic(method.getModifiers())) {
            return null;
        }
        return Character.toLowerCase(name.charAt(start)) + name.substring(start + 1);
    }
}
