/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.propertyarray;

import com.i2.cis.util.MapObjectConverter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A PropertyArray that holds its values itself.
 */
public class PropertyArrayBasic implements PropertyArray
{
    private PropertyArraySpec spec;
    private Object[] values;

    /** An empty row (all values null) of the given shape. */
    public PropertyArrayBasic(PropertyArraySpec spec)
    {
        this.spec = spec;
        this.values = new Object[spec.size()];
    }

    /**
     * A row holding the map's values.
     * @param map name to value
     * @param spec the shape; null builds one from the map's keys, typed by the values' classes
     */
    public PropertyArrayBasic(Map map, PropertyArraySpec spec)
    {
        if (spec == null) {
            PropertyArraySpecBasic built = new PropertyArraySpecBasic();
            for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                built.addProperty((String) entry.getKey(),
                    entry.getValue() != null ? entry.getValue().getClass() : Object.class);
            }
            spec = built;
        }
        this.spec = spec;
        this.values = new Object[spec.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = map.get(spec.getPropertyNames().get(i));
        }
    }

    /** {@inheritDoc} */
    public PropertyArraySpec getSpec()
    {
        return spec;
    }

    /** {@inheritDoc} */
    public Object getProperty(int index)
    {
        return values[index];
    }

    /** {@inheritDoc} */
    public void setProperty(int index, Object value)
    {
        values[index] = value;
    }

    /** {@inheritDoc} */
    public void setPropertyByName(String name, Object value)
    {
        List positions = spec.getPropertyIndexes(name);
        if (positions != null) {
            for (Iterator it = positions.iterator(); it.hasNext();) {
                values[((Integer) it.next()).intValue()] = value;
            }
        }
    }

    /** {@inheritDoc} */
    public Map getPropertiesAsMap()
    {
        return getPropertiesAsMap(false);
    }

    /** {@inheritDoc} */
    public Map getPropertiesAsMap(boolean asMapValues)
    {
        Map result = new LinkedHashMap();
        List names = spec.getPropertyNames();
        for (int i = 0; i < values.length; i++) {
            if (names.get(i) != null) {
                result.put(names.get(i), values[i]);
            }
        }
        return asMapValues ? MapObjectConverter.convert(result) : result;
    }

    /** @return null: the row wraps no bean */
    public Object getObject()
    {
        return null;
    }

    /** @return the values by name */
    public String toString()
    {
        return getPropertiesAsMap().toString();
    }
}
