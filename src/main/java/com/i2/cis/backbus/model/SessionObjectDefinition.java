package com.i2.cis.backbus.model;

import com.i2.cis.api.backbus.AbstractSessionObject;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.backbus.Model;
import com.i2.cis.backbus.StepQueueFactory;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>Class represents the information that describes a session object in a
 * backbus model.</p>
 */
public class SessionObjectDefinition extends BackBusObjectDefinition implements Serializable {
    private static final LogCategory LOG = new LogCategory(SessionObjectDefinition.class);

    /**
     * A <code>Map</code> containing the definitions of all the configurable objects
     * contained within this definition.
     */
    private Map configurablesByName = new HashMap();

    /**
     * Whether or not the session object should be persisted.
     */
    private boolean persist;

    /**
     * Constructs a session object definition given a name, class and whether its persistent.
     *
     * @param name A <code>String</code>, the session object's name.
     * @param objectClass A <code>Class</code>, the session object's class.
     * @param persist A <code>boolean</code>, whether or not the session should be persistant.
     */
    public SessionObjectDefinition(String name,
                                   Class objectClass,
                                   boolean persist) {
        super(Model.sessionObjectType, name, objectClass);
        this.persist = persist;
    }

    /**
     * Returns whether or not the object has a step queue.  Verfies by looking
     * to see if the session object class implements StepQueueFactory
     *
     * @return A <code>boolean</code>, containing if the session object's class can
     * implement StepQueueFactory.
     */
    public boolean hasStepQueue() {
        // True when the object class is StepQueueFactory itself or implements or extends it.
        return StepQueueFactory.class.isAssignableFrom(getObjectClass());
    }

    /**
     * Adds a configurable object (a source or target) to this session object' registered
     * configurable objects, which keeps track of all the objects contained within this session.
     *
     * @param configurableEntry A <code>ConfigurableDefinition</code>, the configurable entry being
     * added to this session object.
     */
    public void registerConfigurable(ConfigurableDefinition configurableEntry) {
        // Keyed by (type, name), so a source and a target may share a name. Registering the same
        // pair again replaces the earlier definition without error.
        configurablesByName.put(new Pair(configurableEntry.getBackBusObjectType(),
                                         configurableEntry.getName()),
                                configurableEntry);
    }

    /**
     * Returns the configurable object with the specified type and name.
     *
     * @param type The type of <code>BackBusObjectDefinition</code> to return.
     * @param name The name <code>String</code> of the object to return.
     * @return A <code>ConfigurableDefinition</code>, the specified object.
     */
    public ConfigurableDefinition getDefinitionByName(String type, String name) {
        // Both type and name are needed, since a name alone matches no key.
        return (ConfigurableDefinition)configurablesByName.get(new Pair(type, name));
    }

    /**
     * <p>Configures a back bus object via the given back bus object, using
     * the configuration and session information held by this definition.</p>
     *
     * <p>Overrides <code>BackBusObjectDefinition.configureObject()</code>.</p>
     *
     * @param backBusObject The back bus object to be configured.
     * @param configData The configuration data for the session object.
     * @param session A <code>SessionObject</code> for this session object.
     */
    public void configureObject(Object backBusObject,
                                Object configData,
                                SessionObject session) {
        SessionObject cfgObj = (SessionObject)backBusObject;

        // Only AbstractSessionObject instances get the setup call. Other session objects go
        // straight to configure.
        if (cfgObj instanceof AbstractSessionObject) {
            // Collects just the names of registered targets and sources, skipping any other type.
            // The Pair key already makes each name unique within its type.
            Set targets = new HashSet();
            Set sources = new HashSet();
            for (Iterator iter = configurablesByName.keySet().iterator(); iter.hasNext();) {
                Pair key = (Pair)iter.next();

                if (key.first().equals(Model.targetType)) {
                    targets.add(key.second());
                } else if (key.first().equals(Model.sourceType)) {
                    sources.add(key.second());
                }

            }
            ((AbstractSessionObject)cfgObj).backbusSetupSessionObject(persist, targets, sources);
        }

        // Runs after backbusSetupSessionObject, so the persist flag and member names are in place
        // before configData is applied.
        cfgObj.configure(configData);
    }

    /**
     * Returns whether or not this session object configuration states that it should be persited.
     *
     * @return A <code>boolean</code>, whether or not the session object should be persisted.
     */
    public boolean isPersistant() {
        return persist;
    }
}
