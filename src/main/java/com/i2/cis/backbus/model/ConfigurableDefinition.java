package com.i2.cis.backbus.model;

import com.i2.cis.api.backbus.AbstractSessionObject;
import com.i2.cis.api.backbus.Configurable;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.backbus.Source;
import com.i2.cis.api.backbus.Target;
import com.i2.cis.api.backbus.exceptions.DuplicateResourceException;
import com.i2.cis.backbus.Model;
import com.i2.cis.util.LogCategory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>A class that represents the information of a configurable object in the
 * back bus model.</p>
 */
public abstract class ConfigurableDefinition extends BackBusObjectDefinition implements Serializable {
    private static final LogCategory LOG = new LogCategory(ConfigurableDefinition.class);

    /**
     * The session object definition with which this configurable object is associated.
     */
    private SessionObjectDefinition sessionObjectDefinition;

    /**
     * A <code>Map</code> of ResourceDefinitions used by this object.
     */
    private Map resources = new HashMap();

    /**
     * Constructs a configurable object definition.
     *
     * @param backBusObjectType A <code>String</code>, the back bus object type.
     * @param backBusObjectName A <code>String</code>, the back bus object name.
     * @param objectClass The object's class.
     * @param sessionObjectDefinition The definition of the session object this object is associated with.
     */
    protected ConfigurableDefinition(String backBusObjectType,
                                     String backBusObjectName,
                                     Class objectClass,
                                     SessionObjectDefinition sessionObjectDefinition) {
        super(backBusObjectType, backBusObjectName, objectClass);
        this.sessionObjectDefinition = sessionObjectDefinition;

        // super has already built the id, so the session can key this not-yet-finished object by
        // type and name. A null session leaves it unregistered.
        if (sessionObjectDefinition != null) sessionObjectDefinition.registerConfigurable(this);
    }

    public boolean hasStepQueue() {
        // Without a session there is no step queue.
        return sessionObjectDefinition != null
            ? sessionObjectDefinition.hasStepQueue()
            : false;
    }

    public SessionObjectDefinition getSessionObjectDefinition() {
	return sessionObjectDefinition;
    }

    public void addResource(ResourceDefinition resource) {
        // Resource names must be unique per definition, and a repeat throws
        // DuplicateResourceException and keeps the first resource.
        if (resources.containsKey(resource.getName()))
            throw new DuplicateResourceException("Resource", resource.getName());
        resources.put(resource.getName(), resource);
    }

    public ResourceDefinition getResourceDefinition(String resName) {
        return (ResourceDefinition)resources.get(resName);
    }

    /**
     * Returns the live map keyed by resource name, so callers' changes affect later
     * configureObject calls.
     */
    public Map getResourceDefinitions() {
        return resources;
    }

    /**
     * <p>Configures a back bus object via the given back bus object, using
     * the configuration and session information held by this definition.</p>
     *
     * <p>Overrides <code>BackBusObjectDefinition.configureObject()</code>.</p>
     *
     * @param backBusObject A <code>Object</code>, the object to configure.
     * @param configData A <code>Object</code>, the configuration data for the object.
     * @param session The session object this object is associated with.
     */
    public void configureObject(Object backBusObject,
                                Object configData,
                                SessionObject session) {
        // Order matters: the object is configured first, then each resource, and only then is it
        // handed to the session. Resources are visited in HashMap order, which is not fixed.
        Configurable cfgObj = (Configurable)backBusObject;

        cfgObj.configure(configData, session);
        for (Iterator iter = resources.values().iterator(); iter.hasNext();) {
            ResourceDefinition resourceDef = (ResourceDefinition)iter.next();
            LOG.debug("Configuring resource ", resourceDef.getName());
            cfgObj.configureResource(resourceDef.getName(),
                                     resourceDef.getDefinitionData(),
                                     resourceDef.getParameterTypes(),
                                     resourceDef.getCISTypeName(),
                                     resourceDef.getDataClass());
        }

        // Only an AbstractSessionObject session receives the object. Any other session, or null,
        // leaves it configured but not added.
        if (session != null && session instanceof AbstractSessionObject) {
            AbstractSessionObject abstrSession = (AbstractSessionObject)session;

            // The type must agree with the object: a source-typed definition whose object is not a
            // Source throws ClassCastException, and likewise for targets. Types other than source
            // and target are not added.
            if (getBackBusObjectType().equals(Model.sourceType)) {
                abstrSession.backbusAddSource((Source)cfgObj);
            } else if (getBackBusObjectType().equals(Model.targetType)) {
                abstrSession.backbusAddTarget((Target)cfgObj);
            }
        }
    }
}
