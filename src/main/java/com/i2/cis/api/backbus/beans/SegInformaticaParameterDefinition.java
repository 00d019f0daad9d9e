/*
 * Serializable bean holding six strings that describe a parameter (its name, type and class name,
 * plus a further name, a folder name and a workflow name) and a flex-field map. Each value is
 * stored and returned exactly as given, with no checks between them. The comparator is built once
 * in a static block and registers the six names in declaration order.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;

public class SegInformaticaParameterDefinition implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

	private String _parameterName;
	private String _parameterType;
	/**
	 * Held only as text; nothing here loads or checks the class it names.
	 */
	private String _parameterClassName;
	private String _informaticaName;
	private String _folderName;
	private String _workflowName;
	private java.util.Map _flexFields;

	public final static Comparator FIELD_COMPARATOR;
// ================================================
	static {
		FieldComparator comparator = new FieldComparator();
		// Names match the field names with the underscore dropped, in declaration order;
		// _flexFields is not listed.
		comparator.addOrderedField("parameterName");
		comparator.addOrderedField("parameterType");
		comparator.addOrderedField("parameterClassName");
		comparator.addOrderedField("informaticaName");
		comparator.addOrderedField("folderName");
		comparator.addOrderedField("workflowName");
		FIELD_COMPARATOR = comparator;
	}

// ================================================
    public String getParameterName() {
        return (_parameterName);
    }

    public void setParameterName( String parameterName ) {
        _parameterName = parameterName;
    }
// ================================================
    public String getParameterType() {
        // The type is a free string; no set of allowed values is enforced here.
        return (_parameterType);
    }

    public void setParameterType( String parameterType ) {
        _parameterType = parameterType;
    }
// ================================================
    public String getParameterClassName() {
        return (_parameterClassName);
    }

    public void setParameterClassName( String parameterClassName ) {
        _parameterClassName = parameterClassName;
    }
// ================================================
    public String getInformaticaName() {
        return (_informaticaName);
    }

    public void setInformaticaName( String informaticaName ) {
        _informaticaName = informaticaName;
    }
// ================================================
    public String getFolderName() {
        return (_folderName);
    }

    public void setFolderName( String folderName ) {
        _folderName = folderName;
    }
// ================================================
    public String getWorkflowName() {
        return (_workflowName);
    }

    /**
     * Stored as given, so null and empty names pass.
     */
    public void setWorkflowName( String workflowName ) {
        _workflowName = workflowName;
    }
// -----------------------------------------------------
    public java.util.Map getFlexFields() {
        // Returns the stored map reference, which is null until setFlexFields is called.
        return (_flexFields);
    }

	public void setFlexFields(java.util.Map flexFields) {
		_flexFields = flexFields;
	}



} // end class
