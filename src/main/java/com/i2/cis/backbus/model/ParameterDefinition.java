/*
 * Holds a parameter's name, type name and Class. All three are set once in the constructor and
 * only read afterwards, since the class has no setters.
 */
package com.i2.cis.backbus.model;

import java.io.Serializable;

/**
 * <p>Encapsulates information about one parameter for a resource.</p>
 */
public class ParameterDefinition implements Serializable {
    private String name;
    private String typeName;
    private Class parameterClass;

    public ParameterDefinition(String name,
                               String typeName,
                               Class parameterClass) {
        this.name = name;
        this.typeName = typeName;
        this.parameterClass = parameterClass;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public Class getParameterClass() {
        return parameterClass;
    }

}
