package com.i2.cis.backbus.model;

import com.i2.cis.api.backbus.exceptions.DuplicateResourceException;
import com.i2.cis.util.LogCategory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Class represents the information that describes a resource in a
 * backbus model.</p>
 */
public class ResourceDefinition implements Serializable {
    private static final LogCategory LOG = new LogCategory(ResourceDefinition.class);

    /**
     * The name of the resource defined in this class.
     */
    private String name;
    
    /**
     * Data types of the resources parameters.
     */
    private Map parameterTypes = new HashMap();
    /**
     * Same keys as parameterTypes, but each maps to the full ParameterDefinition instead of its
     * class.
     */
    private Map parameterDefinitions = new HashMap();

    private Object definitionData;
    /**
     * Stays null unless setDataClass is called. ConfigurableDefinition passes it unchanged to
     * configureResource.
     */
    private Class dataClass = null;
    private String cisTypeName;

    /**
     * Constructs a resource definition of the given name.
     */
    public ResourceDefinition(String name) {
	LOG.debug("Created ResourceDefinition ", name);
	this.name = name;
    }

    /**
     * Returns the name of the resource.
     *
     * @return A <code>String</code>, the resoure's name.
     */
    public String getName() {
	return name;
    }

    public void setDefinitionData(Object definitionData) {
	// Null is accepted and stored; only the log line differs.
	if (definitionData != null)
	    LOG.debug("Setting definitionDate with data type ", definitionData.getClass().getName());
	else
	    LOG.debug("setDefinitionData NULL ????");
	    
	this.definitionData = definitionData;
    }
    
    public Object getDefinitionData() {
	return definitionData;
    }
    
    public void setDataClass(Class dataClass) {
	this.dataClass = dataClass;
    }

    public void setCISTypeName(String cisTypeName) {
	this.cisTypeName = cisTypeName;
    }

    public String getCISTypeName() {
	return cisTypeName;
    }
    
    public Class getDataClass() {
	return dataClass;
    }

    /**
     * Adds a parameter definition to the resource definition being created.
     *
     * @param paramDef A <code>ParameterDefinition</code>, the definition of
     * the parameter being added.
     */
    public void addParameter(ParameterDefinition paramDef) throws DuplicateResourceException {
	// Parameter names must be unique within a resource, and a repeat throws
	// DuplicateResourceException and keeps the first parameter.
	if (parameterTypes.containsKey(paramDef.getName())) {
	    throw
		new DuplicateResourceException("Parameter type", paramDef.getName());
	}
	parameterTypes.put(paramDef.getName(), paramDef.getParameterClass());
	parameterDefinitions.put(paramDef.getName(), paramDef);
    }

    public Map getParameterDefinitions() {
	return parameterDefinitions;
    }

    /**
     * Returns all of the types of the parameters of the given resource definition.
     *
     * @return A <code>Map</code>, the types of the resource parameters.
     */
    public Map getParameterTypes() {
	// Live map from parameter name to Class, handed to configureResource. Changes made through it
	// reach every later configuration.
	return parameterTypes;
    }
}
