package com.i2.cis.backbus.model;

import com.i2.cis.backbus.Model;

import java.io.Serializable;

/**
 * <p>class represents the information that describes a source in a
 * backbus model.</p>
 */
public class SourceDefinition extends ConfigurableDefinition implements Serializable {

    /**
     * Fixes the type to Model.sourceType, so configureObject hands the configured object to the
     * session as a Source.
     */
    public SourceDefinition(String name,
                            Class objectClass,
                            SessionObjectDefinition sessionObjectDefinition) {
        super(Model.sourceType, name, objectClass, sessionObjectDefinition);
    }
}
