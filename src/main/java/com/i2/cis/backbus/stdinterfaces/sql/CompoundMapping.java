package com.i2.cis.backbus.stdinterfaces.sql;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.logistics.util.Mapping;
import com.i2.logistics.util.MappingAbstract;
import com.i2.logistics.util.jdbc.dataimport.EntityMapping;
import com.i2.logistics.util.jdbc.dataimport.EntityMappingIndex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A mapping object which supports multiple {@link EntityMapping} objects.
 */
public class CompoundMapping extends MappingAbstract {
	
    /**
     * Lookups try the EntityMappings in the order they were added, so the first mapping with a
     * non-empty translation wins.
     */
    private static final LogCategory LOG = new LogCategory(CompoundMapping.class);
    
    /** The list of EntityMapping objects forming this mapping object */
	private ArrayList mappings;
	
    /**
     * A semicolon separated list of the logical names of the EntityMappings combined in this
     * mapping object. This is used for testing equality and generating a 
     * hashCode
     */
    private StringBuffer mappingNames = new StringBuffer();
    
    /** Indicates the mapping mode, true, mapping from logical to physical, false from 
     *  physical to logical. */
    private boolean mapLogicalToPhysical;
    
    /**
     * Create a CompoundMapping with the specified collection of Entity names using the 
     * specified mapping index.
     * 
     * @param mappingIndex used to retrieve the EntityMapping objects. 
     * @param logicalNames the logical names of the required EntityMapping objects.
     * @param mapToPhysical indicates whether Logical to physical or physical to logical mapping should be performed.
     * @throws IllegalArgumentException thrown if an unknown entity is requested from the index.
     */
	public CompoundMapping(final EntityMappingIndex mappingIndex, final Collection logicalNames, boolean mapToPhysical) {
	    LOG.debug("Inside constructor " + mapToPhysical);
	    
	    if (mappingIndex == null) LOG.error("Mapping index is null");
	    if (logicalNames == null) LOG.error("Logical EntityNames is null");

	    mapLogicalToPhysical = mapToPhysical;

		mappings = new ArrayList(logicalNames.size());
		
		// Gather the EntityMappings from the index
		// Store in temporary location in case the set of entities is invalid.
		final ArrayList entityMappings = new ArrayList(logicalNames.size());
		for (Iterator i = logicalNames.iterator(); i.hasNext(); ) {
		    String lName = (String) i.next();
		    EntityMapping entityMapping = mappingIndex.getByLogicalName(lName);
		    if (entityMapping == null) {
                LOG.error("Unknown logical entity ", lName);
		        throw new IllegalArgumentException(lName);
		    } else {
		        entityMappings.add(entityMapping);
		    }
		}
		
		// Names are added only after every logical name has resolved, in the iteration order of
		// logicalNames. That order fixes mappingNames and so also hashCode and equals.
		addMappings(entityMappings);
	}
	
    /**
     * Create a CompoundMapping for the set of EntityMapping objects.
     * 
     * @param entityMappings the EntityMapping mappings forming this object.
     * @param mapToPhysical indicates whether Logical to physical or physical to logical mapping should be performed.
     */
	public CompoundMapping(final Collection entityMappings, boolean mapToPhysical) {
	    mapLogicalToPhysical = mapToPhysical;
	    mappings = new ArrayList(entityMappings.size());
		addMappings(entityMappings);
	}

	/**
	 * The mode is not part of mappingNames, so switching it leaves equals and hashCode unchanged.
	 */
	public void setMappingMode(boolean mapLogicalToPhysical) {
	    this.mapLogicalToPhysical = mapLogicalToPhysical;
	}
	
	public boolean getMappingMode() {
	    return mapLogicalToPhysical;
	}
	
    /**
     * Add a collection of EntityMapping obejcts to this mapping.
     * @param collection the set of EntityMapping objects to add.
     */
	public void addMappings(final Collection collection) {
	    final Iterator i = collection.iterator();
	    while (i.hasNext()) {
	        final EntityMapping mapping = (EntityMapping) i.next();
	        addMapping(mapping);
	    }
	}
	
    /**
     * Add a single EntityMapping object to this mapping object.
     * @param mapping the EntityMapping object to add to this group.
     */
	public void addMapping(final EntityMapping mapping) {
	    this.mappings.add(mapping);
	    // Every name ends with ';' and duplicates are appended again, so adding A then B gives
	    // "A;B;", which differs from "B;A;".
	    this.mappingNames.append(mapping.getLogicalName()).append(';');
	}

    /*
     *  (non-Javadoc)
     * @see com.i2.logistics.util.Mapping#getMappedObject(java.lang.Object)
     */
    public Object getMappedObject(Object fieldName) {
        // The key must be a String; any other type fails the cast with ClassCastException.
        return 
            mapLogicalToPhysical
            ? getPhysicalFieldName((String) fieldName)
            : getLogicalFieldName((String) fieldName);
    }

    /*
     *  (non-Javadoc)
     * @see com.i2.logistics.util.Mapping#supportsHashing()
     */
    public boolean supportsHashing() {
        return true;
    }

    /**
     * Given a physical field name, iterate through the mappings to get the logical field name.
     * 
     * @param phyFieldName the physical filed name to change.
     * @return the logical field name or <code><b>null</b></code> if no mapping found.
     */
	public String getLogicalFieldName(String phyFieldName) {
	    // With no mappings the name is returned unchanged, but with mappings and no match the
	    // result is null.
	    if (mappings == null || mappings.isEmpty()) return phyFieldName;
	    
	    EntityMapping entityMapping = null;
	    for (Iterator i = mappings.iterator(); i.hasNext(); ) {
	        entityMapping = (EntityMapping) i.next();
	        final String logField = entityMapping.translatePhysicalFieldName(phyFieldName);
		    // An empty translation counts as no match, and the search moves on to the next
		    // mapping.
		    if (!StringUtil.isEmpty(logField))  {
		        LOG.debug(
		            "Mapped field physicalName '", phyFieldName,
		            "' to '", logField,
		            "' using mapping :", entityMapping.getLogicalName()
	            );
		        return logField;
		    }
	    }
	    
	    LOG.debug("Cannot map field ", phyFieldName);
	    return null;
	}

	
    /**
     * Given a logical field name, iterate through the mappings to get the physical field name.
     * 
     * @param logFieldName the logical field name to change.
     * @return the physical field name or <code><b>null</b></code> if no mapping found.
     */
	public String getPhysicalFieldName(String logFieldName) {
	    // With no mappings the name is returned unchanged, but with mappings and no match the
	    // result is null.
	    if (mappings == null || mappings.isEmpty()) return logFieldName;
	    
	    EntityMapping entityMapping = null;
	    for (Iterator i = mappings.iterator(); i.hasNext(); ) {
	        entityMapping = (EntityMapping) i.next();
	        final String phyField = entityMapping.translateLogicalFieldName(logFieldName);
		    if (!StringUtil.isEmpty(phyField)) {
		        LOG.debug(
		            "Mapped field logicalName '", logFieldName,
		            "' to '", phyField,
		            "' using mapping :", entityMapping.getLogicalName()
	            );
		        return phyField;
		    }
	    }
   
	    LOG.debug("Cannot map field ", logFieldName);
	    return null;
	}

   /**
     * Create a hashCode for this object using the ordered list of 
     * EntityMapping names combined in this mapping.
     * @return The hashCode of the mapping names as a string.
     */
    public int hashCode() {
        // The hash comes from the ordered names alone, which matches equals; the mode is not
        // included.
        return mappingNames.toString().hashCode();
    }

    /**
     * Compares the mapping names of compound mappings; a single mapping equals a
     * compound mapping holding just that mapping.
     * 
     * @param obj the object to compare with.
     * @return true if the objects are equal.
     */
    public boolean equals(final Object obj) {
        if (obj == this) return true; // Fast check
        if (obj == null) return false; // null check

       // Accept only similar mappings.
        if (obj.getClass() == CompoundMapping.class || obj.getClass() == this.getClass()) {        
            CompoundMapping other = (CompoundMapping) obj;
            return this.mappingNames.toString().equals(other.mappingNames.toString());
        } else if (this.getClass().isInstance(obj)) { // Let the other fellow handle it
            return obj.equals(this);
        }
        else if (obj instanceof Mapping){ // Allows a single mapping to equal a compound mapping
            // A plain Mapping matches only when this holds exactly one mapping and that mapping's
            // equals accepts it.
            return (mappings != null && mappings.size() == 1 && mappings.get(0).equals(obj));
        }
        
        return false;
    }

    /**
     * @return The string 'Compound Mapping ' followed by the ';' separated list of 
     * EntityMapping names applied in this mapping object.
     */
	public String toString() {
	    // For example, mappings A and B print as "Compound Mapping A;B;".
	    return "Compound Mapping " + mappingNames.toString();
	}
}
