/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.propertyarray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A PropertyArraySpec built by adding properties one after the other. Names may repeat or be
 * empty; classes may be null.
 */
public class PropertyArraySpecBasic implements PropertyArraySpec
{
    private String name;
    private List names = new ArrayList();
    private List classes = new ArrayList();
    /** name to List of Integer positions */
    private Map indexes = new HashMap();

    /** An empty spec without a name. */
    public PropertyArraySpecBasic()
    {
    }

    /** An empty spec with a name (an entity or resource). */
    public PropertyArraySpecBasic(String name)
    {
        this.name = name;
    }

    /** A copy of the spec, to which more properties can be added. */
    public PropertyArraySpecBasic(PropertyArraySpecBasic other)
    {
        this(other.name);
        for (int i = 0; i < other.size(); i++) {
            addProperty((String) other.names.get(i), (Class) other.classes.get(i));
        }
    }

    /**
     * Adds a position at the end.
     * @param name the property name
     * @param cls its class, or null when untyped
     */
    public void addProperty(String name, Class cls)
    {
        List positions = (List) indexes.get(name);
        if (positions == null) {
            positions = new ArrayList();
            indexes.put(name, positions);
        }
        positions.add(new Integer(names.size()));
        names.add(name);
        classes.add(cls);
    }

    /** {@inheritDoc} */
    public List getPropertyNames()
    {
        return names;
    }

    /** {@inheritDoc} */
    public List getPropertyClasses()
    {
        return classes;
    }

    /** {@inheritDoc} */
    public int size()
    {
        return names.size();
    }

    /** {@inheritDoc} */
    public List getPropertyIndexes(String name)
    {
        return (List) indexes.get(name);
    }

    /** @return the name and the property names */
    public String toString()
    {
        return "PropertyArraySpec " + name + " " + names;
    }
}
