/*
 * Translates logical entity and field names to physical ones through an optional entity mapping
 * index, with a pass-through flag deciding what unmapped names become. Constructing with an index,
 * or setting one, turns pass-through off when the index is non-null and on when it is null;
 * setPassThru can override this afterwards. Every lookup goes through getEntityMapping, which
 * yields null when there is no index.
 */
package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.util.LogCategory;
import com.i2.logistics.util.Mapping;
import com.i2.logistics.util.jdbc.dataimport.EntityMapping;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingIndex;

/**
 * This class is designed to work exclusively with an entity mapping index
 * <p>
 * It does not implement <code>EntityMappingHelper</code> however allows all implementations
 * to use it as a common "base implementation"
 */
public class LogicalToPhysicalHelper
{
	static final LogCategory LOG = new LogCategory(LogicalToPhysicalHelper.class);
    private static final boolean isDebugEnabled = LOG.isDebugEnabled();

    private EntityMappingIndex mappingIndex;

    // When set, names without a mapping are passed through unchanged
    boolean passThru = true;

    /**
     * Leaves no index with pass-through on, so every name maps to itself.
     */
    public LogicalToPhysicalHelper() {
    }

    public LogicalToPhysicalHelper(EntityMappingIndex mappingIndex) {
        this.mappingIndex = mappingIndex;
        // A non-null index switches pass-through off, so unmapped names then give null; call
        // setPassThru afterwards to keep them.
        this.passThru = (mappingIndex == null);
    }

    public void setPassThru(boolean passThru) {
        this.passThru = passThru;
    }

    public boolean hasMapping() {
        return mappingIndex != null;
    }

    /**
     * True only when an index exists and holds a mapping for the name.
     */
    public boolean isLogicalEntity(String logicalEntityName) {
        return getEntityMapping(logicalEntityName) != null;
    }

    public void setEntityMappingIndex(EntityMappingIndex mappingIndex) {
        this.mappingIndex = mappingIndex;
        // Same rule as the constructor: setting an index resets pass-through, undoing any earlier
        // setPassThru call.
        this.passThru = (mappingIndex == null);
    }

    public EntityMappingIndex getEntityMappingIndex() {
        return mappingIndex;
    }

    public Mapping getPhysicalToLogicalMapping(String logicalEntityName) {
        EntityMapping entityMapping = getEntityMapping(logicalEntityName);
        return
            entityMapping != null
            ? entityMapping.getPhysicalToLogicalColumnMapping()
            : null;
    }

    public EntityMapping getEntityMapping(String logicalName) {
        return mappingIndex != null
            ? mappingIndex.getByLogicalName(logicalName)
            : null;
    }

    public String getPhysicalEntityName(String logicalName) {
        return getPhysicalEntityName(
                getEntityMapping(logicalName),
                logicalName);
    }

    /**
     * Example: with no mapping for ORDERS, the result is ORDERS under pass-through and null
     * otherwise.
     */
    private String getPhysicalEntityName(EntityMapping entityMapping, String logicalName) {
         return entityMapping != null
            ? entityMapping.getPhysicalName()
            : (passThru ? logicalName : null);
        }

    /**
     * Falls back to the logical name, or to null, both when the entity has no mapping and when the
     * entity's mapping lacks the field.
     */
    public String getPhysicalFieldName(EntityMapping entityMapping, String logicalFieldName) {
        if(entityMapping != null) {
            EntityMapping.Field mappedField = entityMapping.getFieldByLogicalName(logicalFieldName);
            if (mappedField != null)
                return mappedField.getPhysicalName();
        }
        return passThru ? logicalFieldName : null;
    }

    public String getPhysicalFieldName(String logicalEntityName, String logicalFieldName) {
        return getPhysicalFieldName(getEntityMapping(logicalEntityName), logicalFieldName);
    }
}
