package com.i2.cis.backbus.model;

import com.i2.cis.backbus.Model;

import java.io.Serializable;

/**
 * <p>class represents the information that describes a target in a
 * backbus model.</p>
 */
public class TargetDefinition extends ConfigurableDefinition implements Serializable {

    /**
     * Fixes the type to Model.targetType, so configureObject hands the configured object to the
     * session as a Target.
     */
    public TargetDefinition(String name,
                            Class objectClass,
                            SessionObjectDefinition sessionObjectDefinition) {
        super(Model.targetType, name, objectClass, sessionObjectDefinition);
    }

}
