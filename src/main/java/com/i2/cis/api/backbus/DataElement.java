package com.i2.cis.api.backbus;

import com.i2.cis.api.operation.OperationException;

import java.io.Serializable;
import java.util.Map;

import org.jdom.Element;

/**
 * Serializable, so implementing classes need serializable fields to be written in serialized form.
 */
public interface DataElement extends Serializable
{
	public static final long serialVersionUID = -3077226471177060866L;

	/**
	 * Returns the body of the data element as object
	 * @return Object containing the body.
	 */
	public Object getBodyAsObject()
		throws OperationException;

	/**
	 * Returns the contents of this element as an XML document
	 * @return XML document as <code>String</code>
	 */
	public String getBodyAsXML()
		throws OperationException;
	
	/**
	 * Returns the contents of this element as an XML document
	 * @return XML document as <code>String</code>
	 */
	public String getBodyAsXML(boolean prettyPrint)
		throws OperationException;

	/**
	 * Returns the contents of this element as a Map
	 * @return contents as <code>Map</code>
	 */
	public Map getBodyAsMap()
		throws OperationException;
	
	/**
	 * Returns the contents of this element as a <code>JDOMElement</code>
	 */
	public Element getBodyAsJDOMElement()
		throws OperationException;
	
	/**
	 * Same contents as a W3C DOM element; qualified by package because org.jdom.Element is
	 * imported.
	 */
	public org.w3c.dom.Element getBodyAsDOMElement()
		throws OperationException;
}
