/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.propertyarray;

import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A PropertyArray over a bean, or over a map whose keys are its members. A bean that keeps its members in fields named with the prefix "_"
 * is read and written through those fields, in their declared order, superclass members first;
 * any other class through its public getters and setters. A value that is set is converted to
 * the member's type.
 */
public class PropertyArrayBeanAdapter implements PropertyArray
{
    /** Class to its Members, built once per class. */
    private static final Map MEMBERS = new HashMap();

    private Members members;
    private Object bean;

    /**
     * Adapts a bean.
     * @param bean the bean
     */
    public PropertyArrayBeanAdapter(Object bean)
    {
        this.bean = bean;
        this.members = (bean instanceof Map) ? new Members((Map) bean) : getMembers(bean.getClass());
    }

    /**
     * A factory of beans of the class, whose rows newBean() makes.
     * @param name the name of what the beans hold (a resource)
     * @param beanClass the class of the beans
     */
    public PropertyArrayBeanAdapter(String name, Class beanClass)
    {
        this.members = getMembers(beanClass);
    }

    /** @return an adapter over a new bean of this adapter's class */
    public PropertyArrayBeanAdapter newBean()
    {
        return new PropertyArrayBeanAdapter(ReflectionUtil.newInstance(members.beanClass));
    }

    /** @return the position of the member whose name equals the given one ignoring case; -1 if none */
    public int findPropertyIndex(String name)
    {
        List names = members.spec.getPropertyNames();
        for (int i = 0; i < names.size(); i++) {
            if (((String) names.get(i)).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** {@inheritDoc} */
    public PropertyArraySpec getSpec()
    {
        return members.spec;
    }

    /** {@inheritDoc} */
    public Object getProperty(int index)
    {
        try {
            if (bean instanceof Map) {
                return ((Map) bean).get(members.spec.getPropertyNames().get(index));
            }
            if (members.fields != null) {
                return members.fields[index].get(bean);
            }
            return members.getters[index].invoke(bean, new Object[0]);
        } catch (IllegalAccessException e) {
            throw new GeneralFailureException(e);
        } catch (InvocationTargetException e) {
            throw new GeneralFailureException(e.getTargetException());
        }
    }

    /** Sets the member, converted to its type; a read-only member, or null for a primitive one, is left alone. */
    public void setProperty(int index, Object value)
    {
        if (bean instanceof Map) {
            ((Map) bean).put(members.spec.getPropertyNames().get(index), value);
            return;
        }
        Class type = (Class) members.spec.getPropertyClasses().get(index);
        Object converted = MapObjectConverter.convertValue(value, type);
        if (converted == null && type.isPrimitive()) {
            return;
        }
        try {
            if (members.fields != null) {
                members.fields[index].set(bean, converted);
            } else if (members.setters[index] != null) {
                members.setters[index].invoke(bean, new Object[] { converted });
            }
        } catch (IllegalAccessException e) {
            throw new GeneralFailureException(e);
        } catch (InvocationTargetException e) {
            throw new GeneralFailureException(e.getTargetException());
        }
    }

    /** {@inheritDoc} */
    public void setPropertyByName(String name, Object value)
    {
        List positions = members.spec.getPropertyIndexes(name);
        if (positions != null) {
            setProperty(((Integer) positions.get(0)).intValue(), value);
        }
    }

    /**
     * Sets the members named by the map's keys; other keys are ignored.
     * @param properties member name to value
     */
    public void setProperties(Map properties)
    {
        for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            setPropertyByName((String) entry.getKey(), entry.getValue());
        }
    }

    /** {@inheritDoc} */
    public Map getPropertiesAsMap()
    {
        Map result = new LinkedHashMap();
        for (int i = 0; i < members.spec.size(); i++) {
            result.put(members.spec.getPropertyNames().get(i), getProperty(i));
        }
        return result;
    }

    /** {@inheritDoc} */
    public Map getPropertiesAsMap(boolean asMapValues)
    {
        return asMapValues ? MapObjectConverter.convert(bean) : getPropertiesAsMap();
    }

    /** {@inheritDoc} */
    public Object getObject()
    {
        return bean;
    }

    /** @return the bean's class and members */
    public String toString()
    {
        return members.beanClass.getName() + getPropertiesAsMap();
    }

    /** @return the members of the class, found once */
    private static synchronized Members getMembers(Class beanClass)
    {
        Members result = (Members) MEMBERS.get(beanClass);
        if (result == null) {
            result = new Members(beanClass);
            MEMBERS.put(beanClass, result);
        }
        return result;
    }

    /** The members of a bean class: their spec and the fields or methods that reach them. */
    private static class Members
    {
        Class beanClass;
        PropertyArraySpecBasic spec;
        Field[] fields;
        Method[] getters;
        Method[] setters;

        /** The members of one map: its keys, typed by their values. */
        Members(Map map)
        {
            beanClass = map.getClass();
            spec = new PropertyArraySpecBasic();
            for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                spec.addProperty(String.valueOf(entry.getKey()),
                    entry.getValue() != null ? entry.getValue().getClass() : Object.class);
            }
        }

        Members(Class beanClass)
        {
            this.beanClass = beanClass;
            spec = new PropertyArraySpecBasic(beanClass.getName());
            List found = MapObjectConverter.getMemberFields(beanClass);
            if (!found.isEmpty()) {
                fields = (Field[]) found.toArray(new Field[found.size()]);
                for (int i = 0; i < fields.length; i++) {
                    spec.addProperty(fields[i].getName().substring(1), fields[i].getType());
                }
                return;
            }
            List setterList = new ArrayList();
            Method[] methods = beanClass.getMethods();
            for (int i = 0; i < methods.length; i++) {
                String name = MapObjectConverter.getterName(methods[i]);
                if (name != null) {
                    found.add(methods[i]);
                    Method setter = null;
                    try {
                        setter = beanClass.getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1),
                            new Class[] { methods[i].getReturnType() });
                    } catch (NoSuchMethodException e) {
                        // a read-only member
                    }
                    setterList.add(setter);
                    spec.addProperty(name, methods[i].getReturnType());
                }
            }
            getters = (Method[]) found.toArray(new Method[found.size()]);
            setters = (Method[]) setterList.toArray(new Method[setterList.size()]);
        }
    }
}
