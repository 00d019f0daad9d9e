package com.i2.cis.backbus.model;

import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.backbus.exceptions.DuplicateResourceException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>An abstract class that holds an object's identity and object class.</p>
 */
public abstract class BackBusObjectDefinition implements Serializable {
    private static final LogCategory LOG = new LogCategory(BackBusObjectDefinition.class);

    /**
     * The object's identifying information.
     */
    private BackBusObjectID id;
    /**
     * The object's class.
     */
    private Class objectClass;
    /**
     * The object's configuration information.
     */
    private Map configDataIndex = new HashMap();

    /**
     * Constructs a definition of a back bus object given a type, name, and class.
     *
     * @param backBusObjectType A <code>String</code>, the type of the object.
     * @param name A <code>String</code>, the object's name.
     * @param objectClass A <code>Class</code>, the class of the object.
     */
    protected BackBusObjectDefinition(String backBusObjectType,
                                      String name,
                                      Class objectClass) {
        // Identity is name plus type only. objectClass and config data play no part in equals or
        // hashCode.
        this.id = new BackBusObjectID(name, backBusObjectType);
        this.objectClass = objectClass;
    }

    /**
     * Returns if two back bus object definitions are equivalent.
     *
     * @param o An <code>Object</code>, the object being compared to.
     * @return A <code>boolean</code>, representing if the two back bus
     * object definitions are equivalent.
     */
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof accepts any subclass, so definitions of different subclasses are equal
        // whenever their ids are.
        if(!(o instanceof BackBusObjectDefinition)) return false;

        final BackBusObjectDefinition backBusObjectDefinition = (BackBusObjectDefinition) o;

        return id.equals(backBusObjectDefinition.id);
    }

    /**
     * Returns the object's hash code.
     *
     * @return A <code>int</code>, the objects hash code.
     */
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Returns the name of the back bus object.
     *
     * @return A <code>String</code>, the object's name.
     */
    public String getName() {
        return id.getName();
    }

    /**
     * Returns the identity information for this back bus object.
     *
     * @return A <code>BackBusObjectID</code>, the object's identifying information.
     */
    public BackBusObjectID getID() {
        return id;
    }

    /**
     * Returns the type of the back bus object.
     *
     * @return A <code>String</code>, the type of the object.
     */
    public String getBackBusObjectType() {
        return id.getBackBusObjectType();
    }

    /**
     * Returns the class of the back bus object.
     *
     * @return A <code>Class</code>, the class of the object.
     */
    public Class getObjectClass() {
        return objectClass;
    }

    /**
     * Sets configuration data for the back bus object.
     *
     * @param configName A <code>String</code>, the configuration data's name.
     * @param configData A <code>Object</code>, the configuration data.
     */
    public void setConfigData(String configName,
                              Object configData) {
        // Names pass through StringUtil.nonNull here and in getConfigData, so a null name reaches
        // the same entry on store and on lookup. A name already present throws
        // DuplicateResourceException and keeps its data.
        if (configDataIndex.containsKey(StringUtil.nonNull(configName))) {
            throw new DuplicateResourceException("Configuration data", StringUtil.nonNull(configName));
        }
        configDataIndex.put(StringUtil.nonNull(configName), configData);
    }

    /**
     * Returns the configuration data associated with the given name.
     *
     * @param configName A <code>String</code>, the name of the configuration data.
     * @return A <code>Object</code>, the requested configuration data.
     */
    public Object getConfigData(String configName) {
        return configDataIndex.get(StringUtil.nonNull(configName));
    }

    public abstract void configureObject(Object backBusObject,
                                         Object configData,
                                         SessionObject session);
}
