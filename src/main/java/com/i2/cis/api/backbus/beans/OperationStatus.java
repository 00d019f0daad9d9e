/*
 * Serializable bean holding a status number, error code, message and details strings, and a
 * flex-field map. Its comparator registers the four values in declaration order, status first.
 */
package com.i2.cis.api.backbus.beans;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;

public class OperationStatus implements Serializable {
    public final static String __CIS_MEMBER_PREFIX = "_";

	/**
	 * An Integer rather than an int, so a status that was never set reads as null, not zero.
	 */
	private java.lang.Integer _status;
	private String _errorCode;
	private String _errorMessage;
	private String _errorDetails;
	private java.util.Map _flexFields;

	public final static Comparator FIELD_COMPARATOR;
// ================================================
	static {
		FieldComparator comparator = new FieldComparator();
		comparator.addOrderedField("status");
		comparator.addOrderedField("errorCode");
		comparator.addOrderedField("errorMessage");
		comparator.addOrderedField("errorDetails");
		FIELD_COMPARATOR = comparator;
	}

// ================================================
    public java.lang.Integer getStatus() {
        // Returns null until setStatus is called; unboxing that result into an int throws
        // NullPointerException.
        return (_status);
    }

    public void setStatus(java.lang.Integer status)    {
        _status = status;
    }
// ================================================
    public String getErrorCode() {
        return (_errorCode);
    }

    public void setErrorCode( String errorCode ) {
        _errorCode = errorCode;
    }
// ================================================
    public String getErrorMessage() {
        return (_errorMessage);
    }

    /**
     * Each error setter is independent, and nothing here clears the error fields when a new status
     * is set.
     */
    public void setErrorMessage( String errorMessage ) {
        _errorMessage = errorMessage;
    }
// ================================================
    public String getErrorDetails() {
        return (_errorDetails);
    }

    public void setErrorDetails( String errorDetails ) {
        _errorDetails = errorDetails;
    }
// -----------------------------------------------------
    public java.util.Map getFlexFields() {
        return (_flexFields);
    }

	public void setFlexFields(java.util.Map flexFields) {
		_flexFields = flexFields;
	}



} // end class
