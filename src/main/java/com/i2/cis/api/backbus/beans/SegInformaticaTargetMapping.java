package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Representation of <SegInformaticaTargetMapping>.
 * <p>
 * This class is NOT thread-safe.
 */
public class SegInformaticaTargetMapping implements Serializable {

    /**
     * Members are stored under this prefix; the names given to FIELD_COMPARATOR leave it off, so
     * "config" stands for _config.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /**
     * Informatica identifier of the mapping
     */
    private String _informaticaID;

    /**
     * Name of the target
     */
    private String _targetName;

    /**
     * Resource ID of the target data for the field mappings
     */
    private String _targetResourceID;

    /**
     * Informatica settings for a target mapping
     */
    private SegInformaticaTargetConfig _config;

    /**
     * Flex fields
     */
    private Map _flexFields;

    /**
     * Field names are added in declaration order; _flexFields is not registered.
     */
    public static final java.util.Comparator FIELD_COMPARATOR;
    static {
        FieldComparator fc = new FieldComparator();
        fc.addOrderedField("informaticaID");
        fc.addOrderedField("targetName");
        fc.addOrderedField("targetResourceID");
        fc.addOrderedField("config");
        FIELD_COMPARATOR = fc;
    }

    /**
     * Informatica identifier of the mapping
     */
    public String getInformaticaID() {
        return _informaticaID;
    }

    /**
     * Informatica identifier of the mapping
     */
    public void setInformaticaID(String informaticaID) {
        _informaticaID = informaticaID;
    }

    /**
     * Name of the target
     */
    public String getTargetName() {
        return _targetName;
    }

    /**
     * Name of the target
     */
    public void setTargetName(String targetName) {
        _targetName = targetName;
    }

    /**
     * Resource ID of the target data for the field mappings
     */
    public String getTargetResourceID() {
        return _targetResourceID;
    }

    /**
     * Resource ID of the target data for the field mappings
     */
    public void setTargetResourceID(String targetResourceID) {
        _targetResourceID = targetResourceID;
    }

    /**
     * Informatica settings for a target mapping
     */
    public SegInformaticaTargetConfig getConfig() {
        // Returns the held SegInformaticaTargetConfig object, so changes made through it apply to
        // this mapping.
        return _config;
    }

    /**
     * Informatica settings for a target mapping
     */
    public void setConfig(SegInformaticaTargetConfig config) {
        _config = config;
    }

    /**
     * Returns the map itself, shared with this bean.
     */
    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }
}
