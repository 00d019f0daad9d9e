package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Map;

/**
 * Representation of <SegInformaticaStepDefinition>.
 * <p>
 * This class is NOT thread-safe.
 */
public class SegInformaticaStepDefinition implements Serializable {

    /**
     * Members are stored under this prefix; the names registered with FIELD_COMPARATOR below leave
     * it off, so "name" stands for _name.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";


    /**
     * An optional reference name for the step
     */
    private String _name;

    /**
     * Identifier of the step
     */
    private Integer _id;

    /**
     * Mark the step as in debug mode.
     */
    private Boolean _debugMode;

    /**
     * Name of the folder in which the mapping is stored
     */
    private String _folderName;

    /**
     * Names of the steps this step depends on
     */
    private String[] _dependentName;

    /**
     * Mapping for source(s)
     */
    private SegInformaticaSourceMapping[] _sourceMapping;

    /**
     * Mapping for target(s)
     */
    private SegInformaticaTargetMapping[] _targetMapping;

    /**
     * Parameter definitions required by the step
     */
    private SegInformaticaParameterDefinition[] _parameterDefinition;

    /**
     * Informatica settings for sources
     */
    private SegInformaticaSourceConfig _sourceConfig;

    /**
     * Informatica settings for targets
     */
    private SegInformaticaTargetConfig _targetConfig;

    /**
     * Type of step
     */
    private String _type;

    /**
     * Flex fields
     */
    private Map _flexFields;

    /**
     * Field names are added in the order the members are declared; _flexFields is not registered.
     */
    public static final java.util.Comparator FIELD_COMPARATOR;
    static {
        FieldComparator fc = new FieldComparator();
        fc.addOrderedField("name");
        fc.addOrderedField("id");
        fc.addOrderedField("debugMode");
        fc.addOrderedField("folderName");
        fc.addOrderedField("dependentName");
        fc.addOrderedField("sourceMapping");
        fc.addOrderedField("targetMapping");
        fc.addOrderedField("parameterDefinition");
        fc.addOrderedField("sourceConfig");
        fc.addOrderedField("targetConfig");
        fc.addOrderedField("type");
        FIELD_COMPARATOR = fc;
    }

    /**
     * An optional reference name for the step
     */
    public String getName() {
        return _name;
    }

    /**
     * An optional reference name for the step
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Identifier of the step
     */
    public Integer getId() {
        // Boxed, so the id may be null; unboxing a null id to int throws NullPointerException.
        return _id;
    }

    /**
     * Identifier of the step
     */
    public void setId(Integer id) {
        _id = id;
    }

    /**
     * Mark the step as in debug mode.
     */
    public Boolean getDebugMode() {
        // Boxed, so there are three states: true, false and null (unset); unboxing null to boolean
        // throws NullPointerException.
        return _debugMode;
    }

    /**
     * Mark the step as in debug mode.
     */
    public void setDebugMode(Boolean debugMode) {
        _debugMode = debugMode;
    }

    /**
     * Name of the folder in which the mapping is stored
     */
    public String getFolderName() {
        return _folderName;
    }

    /**
     * Name of the folder in which the mapping is stored
     */
    public void setFolderName(String folderName) {
        _folderName = folderName;
    }

    /**
     * Names of the steps this step depends on
     * Returned List is a copy and can be null.
     */
    public java.util.List getDependentName() {
        // A new ArrayList on each call, so adding to or removing from it leaves _dependentName
        // unchanged.
        return ((_dependentName != null)
            ? new java.util.ArrayList(java.util.Arrays.asList(_dependentName))
            : null);
    }

    /**
     * Names of the steps this step depends on
     * Null List is allowed.
     */
    public void setDependentName(java.util.List list) {
        if(list != null) {
            // toArray with a String[0] returns a String[] sized to the list, so the cast holds. An
            // empty list stores a zero-length array, not null, and a non-String element throws
            // ArrayStoreException.
            this._dependentName = (String[])list.toArray(new String[0]);
        } else {
            this._dependentName = null;
        }
    }

    /**
     * Names of the steps this step depends on
     * Returned array can be null.
     */
    public String[] getDependentNameAsArray() {
        // Returns the stored array itself, not a copy, so writing to its slots changes this bean.
        return _dependentName;
    }

    /**
     * Names of the steps this step depends on
     * Null array is allowed.
     */
    public void setDependentNameAsArray(String[] array) {
        // Keeps the caller's array by reference, so later changes to that array show up here.
        this._dependentName = array;
    }

    /**
     * Names of the steps this step depends on
     * You have to cast the list elements.
     * Don't write to this List!
     * Returned List can be null.
     */
    public java.util.List getDependentNameAsList() {
        // An Arrays.asList view backed by the array: set() writes through, while add or remove
        // throws UnsupportedOperationException. The view keeps the old array once an add or set
        // call replaces the field.
        return (_dependentName != null ? java.util.Arrays.asList(_dependentName) : null);
    }

    /**
     * Names of the steps this step depends on
     * Null List is allowed.
     */
    public void setDependentNameAsList(java.util.List list) {
        if(list != null) {
            this._dependentName = (String[])list.toArray(new String[0]);
        } else {
            this._dependentName = null;
        }
    }

    /**
     * Names of the steps this step depends on
     * Nulls are allowed in the array.
     */
    public void addDependentName(String item) {
        // Each call copies into an array one slot longer, so n calls do O(n²) copying. With 3
        // names the new array has length 4 and the item goes to index 3. The field is replaced, so
        // arrays or views handed out earlier keep the old contents.
        if(_dependentName != null) {
            String[] newArray = new String[_dependentName.length + 1];
            System.arraycopy(_dependentName, 0, newArray, 0, _dependentName.length);
            newArray[_dependentName.length] = item;

            // swap the new array in place of the old
            _dependentName = newArray;
        } else {
            // make new single-element array
            _dependentName = new String[1];
            // A null item is stored as given, leaving a one-element array holding null.
            _dependentName[0] = item;
        }
    }

    /**
     * Mapping for source(s)
     * Returned List is a copy and can be null.
     */
    public java.util.List getSourceMapping() {
        // The list is new but holds the same SegInformaticaSourceMapping objects, so changing one
        // of them changes this bean.
        return ((_sourceMapping != null)
            ? new java.util.ArrayList(java.util.Arrays.asList(_sourceMapping))
            : null);
    }

    /**
     * Mapping for source(s)
     * Null List is allowed.
     */
    public void setSourceMapping(java.util.List list) {
        if(list != null) {
            // An empty list stores a zero-length array, not null; an element of another type
            // throws ArrayStoreException.
            this._sourceMapping = (SegInformaticaSourceMapping[])list.toArray(new SegInformaticaSourceMapping[0]);
        } else {
            this._sourceMapping = null;
        }
    }

    /**
     * Mapping for source(s)
     * Returned array can be null.
     */
    public SegInformaticaSourceMapping[] getSourceMappingAsArray() {
        // Returns the stored array, not a copy.
        return _sourceMapping;
    }

    /**
     * Mapping for source(s)
     * Null array is allowed.
     */
    public void setSourceMappingAsArray(SegInformaticaSourceMapping[] array) {
        this._sourceMapping = array;
    }

    /**
     * Mapping for source(s)
     * You have to cast the list elements.
     * Don't write to this List!
     * Returned List can be null.
     */
    public java.util.List getSourceMappingAsList() {
        // Backed by the array: set() writes through, while add or remove throws
        // UnsupportedOperationException.
        return (_sourceMapping != null ? java.util.Arrays.asList(_sourceMapping) : null);
    }

    /**
     * Mapping for source(s)
     * Null List is allowed.
     */
    public void setSourceMappingAsList(java.util.List list) {
        if(list != null) {
            this._sourceMapping = (SegInformaticaSourceMapping[])list.toArray(new SegInformaticaSourceMapping[0]);
        } else {
            this._sourceMapping = null;
        }
    }

    /**
     * Mapping for source(s)
     * Nulls are allowed in the array.
     */
    public void addSourceMapping(SegInformaticaSourceMapping item) {
        // Grows by one slot per call and replaces the field, so views handed out earlier keep the
        // old array.
        if(_sourceMapping != null) {
            SegInformaticaSourceMapping[] newArray = new SegInformaticaSourceMapping[_sourceMapping.length + 1];
            System.arraycopy(_sourceMapping, 0, newArray, 0, _sourceMapping.length);
            newArray[_sourceMapping.length] = item;

            // swap the new array in place of the old
            _sourceMapping = newArray;
        } else {
            // make new single-element array
            _sourceMapping = new SegInformaticaSourceMapping[1];
            _sourceMapping[0] = item;
        }
    }

    /**
     * Mapping for target(s)
     * Returned List is a copy and can be null.
     */
    public java.util.List getTargetMapping() {
        // The list is new, but its SegInformaticaTargetMapping objects are the ones held here.
        return ((_targetMapping != null)
            ? new java.util.ArrayList(java.util.Arrays.asList(_targetMapping))
            : null);
    }

    /**
     * Mapping for target(s)
     * Null List is allowed.
     */
    public void setTargetMapping(java.util.List list) {
        if(list != null) {
            // An empty list stores a zero-length array, not null.
            this._targetMapping = (SegInformaticaTargetMapping[])list.toArray(new SegInformaticaTargetMapping[0]);
        } else {
            this._targetMapping = null;
        }
    }

    /**
     * Mapping for target(s)
     * Returned array can be null.
     */
    public SegInformaticaTargetMapping[] getTargetMappingAsArray() {
        return _targetMapping;
    }

    /**
     * Mapping for target(s)
     * Null array is allowed.
     */
    public void setTargetMappingAsArray(SegInformaticaTargetMapping[] array) {
        this._targetMapping = array;
    }

    /**
     * Mapping for target(s)
     * You have to cast the list elements.
     * Don't write to this List!
     * Returned List can be null.
     */
    public java.util.List getTargetMappingAsList() {
        // Backed by the array: set() writes through, while add or remove throws
        // UnsupportedOperationException.
        return (_targetMapping != null ? java.util.Arrays.asList(_targetMapping) : null);
    }

    /**
     * Mapping for target(s)
     * Null List is allowed.
     */
    public void setTargetMappingAsList(java.util.List list) {
        if(list != null) {
            this._targetMapping = (SegInformaticaTargetMapping[])list.toArray(new SegInformaticaTargetMapping[0]);
        } else {
            this._targetMapping = null;
        }
    }

    /**
     * Mapping for target(s)
     * Nulls are allowed in the array.
     */
    public void addTargetMapping(SegInformaticaTargetMapping item) {
        // Grows by one slot per call and replaces the field. A null item is kept as a null slot.
        if(_targetMapping != null) {
            SegInformaticaTargetMapping[] newArray = new SegInformaticaTargetMapping[_targetMapping.length + 1];
            System.arraycopy(_targetMapping, 0, newArray, 0, _targetMapping.length);
            newArray[_targetMapping.length] = item;

            // swap the new array in place of the old
            _targetMapping = newArray;
        } else {
            // make new single-element array
            _targetMapping = new SegInformaticaTargetMapping[1];
            _targetMapping[0] = item;
        }
    }

    /**
     * Parameter definitions required by the step
     * Returned List is a copy and can be null.
     */
    public java.util.List getParameterDefinition() {
        // The list is new, but its SegInformaticaParameterDefinition objects are the ones held
        // here.
        return ((_parameterDefinition != null)
            ? new java.util.ArrayList(java.util.Arrays.asList(_parameterDefinition))
            : null);
    }

    /**
     * Parameter definitions required by the step
     * Null List is allowed.
     */
    public void setParameterDefinition(java.util.List list) {
        if(list != null) {
            this._parameterDefinition = (SegInformaticaParameterDefinition[])list.toArray(new SegInformaticaParameterDefinition[0]);
        } else {
            this._parameterDefinition = null;
        }
    }

    /**
     * Parameter definitions required by the step
     * Returned array can be null.
     */
    public SegInformaticaParameterDefinition[] getParameterDefinitionAsArray() {
        return _parameterDefinition;
    }

    /**
     * Parameter definitions required by the step
     * Null array is allowed.
     */
    public void setParameterDefinitionAsArray(SegInformaticaParameterDefinition[] array) {
        this._parameterDefinition = array;
    }

    /**
     * Parameter definitions required by the step
     * You have to cast the list elements.
     * Don't write to this List!
     * Returned List can be null.
     */
    public java.util.List getParameterDefinitionAsList() {
        // Backed by the array: set() writes through, while add or remove throws
        // UnsupportedOperationException.
        return (_parameterDefinition != null ? java.util.Arrays.asList(_parameterDefinition) : null);
    }

    /**
     * Parameter definitions required by the step
     * Null List is allowed.
     */
    public void setParameterDefinitionAsList(java.util.List list) {
        if(list != null) {
            this._parameterDefinition = (SegInformaticaParameterDefinition[])list.toArray(new SegInformaticaParameterDefinition[0]);
        } else {
            this._parameterDefinition = null;
        }
    }

    /**
     * Parameter definitions required by the step
     * Nulls are allowed in the array.
     */
    public void addParameterDefinition(SegInformaticaParameterDefinition item) {
        // Grows by one slot per call and replaces the field, so views handed out earlier keep the
        // old array.
        if(_parameterDefinition != null) {
            SegInformaticaParameterDefinition[] newArray = new SegInformaticaParameterDefinition[_parameterDefinition.length + 1];
            System.arraycopy(_parameterDefinition, 0, newArray, 0, _parameterDefinition.length);
            newArray[_parameterDefinition.length] = item;

            // swap the new array in place of the old
            _parameterDefinition = newArray;
        } else {
            // make new single-element array
            _parameterDefinition = new SegInformaticaParameterDefinition[1];
            _parameterDefinition[0] = item;
        }
    }

    /**
     * Informatica settings for sources
     */
    public SegInformaticaSourceConfig getSourceConfig() {
        // Returns the held config object, so changes made through it apply to this step.
        return _sourceConfig;
    }

    /**
     * Informatica settings for sources
     */
    public void setSourceConfig(SegInformaticaSourceConfig sourceConfig) {
        _sourceConfig = sourceConfig;
    }

    /**
     * Informatica settings for targets
     */
    public SegInformaticaTargetConfig getTargetConfig() {
        return _targetConfig;
    }

    /**
     * Informatica settings for targets
     */
    public void setTargetConfig(SegInformaticaTargetConfig targetConfig) {
        _targetConfig = targetConfig;
    }

    /**
     * Type of step
     */
    public String getType() {
        return _type;
    }

    /**
     * Type of step
     */
    public void setType(String type) {
        _type = type;
    }

    /**
     * Returns the map itself, so callers share it with this bean; flex fields are not part of
     * FIELD_COMPARATOR.
     */
    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }
}
