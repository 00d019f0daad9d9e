/*
 * Builds a Model from a stream of begin, set and end callbacks, such as those made by the
 * configuration stylesheet, which hands XML elements over as DOM nodes. A LinkedList serves as a
 * context stack: each newX method pushes the definition it creates, nested calls act on the top
 * entry through current() or peek(), and each endX method pops that entry after checking its exact
 * class, so calls must nest the way they are opened. XML fragments are turned into typed objects
 * by cleaning a DOM element, rebuilding it as JDOM, serialising it to a string, converting that
 * string to a map, and mapping the map onto the target class. Between newConfiguration and
 * endConfiguration the active configuration name is held in a field, and setErrorLogInfo writes
 * into the settings object that setGlobalSettings creates.
 */
package com.i2.cis.backbus.conf;

import com.i2.cis.api.backbus.exceptions.DuplicateResourceException;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.DataTransfer;
import com.i2.cis.backbus.Model;
import com.i2.cis.backbus.Step;
import com.i2.cis.backbus.conf.beans.GlobalSettings;
import com.i2.cis.backbus.informatica.InformaticaConfigurable;
import com.i2.cis.backbus.informatica.InformaticaMapping;
import com.i2.cis.backbus.informatica.InformaticaParameter;
import com.i2.cis.backbus.informatica.InformaticaSession;
import com.i2.cis.backbus.model.ConfigurableDefinition;
import com.i2.cis.backbus.model.ParameterDefinition;
import com.i2.cis.backbus.model.ResourceDefinition;
import com.i2.cis.backbus.model.SessionObjectDefinition;
import com.i2.cis.backbus.model.SourceDefinition;
import com.i2.cis.backbus.model.TargetDefinition;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.xml.MapXMLConverter;

import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Element;

public class ModelBuilder implements Builder
{
	/**
	 * Shared by all instances; every failure is logged here with its stack trace before it is
	 * rethrown.
	 */
	private static final LogCategory LOG = new LogCategory(ModelBuilder.class);



	/**
	 * Receives every definition, data transfer, alias and settings object built here, and is
	 * consulted for type-to-class lookups.
	 */
	private Model model;
	/**
	 * Open definitions, innermost last; push adds at the tail and pop, peek and current all read
	 * the tail, so it behaves as a stack.
	 */
	private LinkedList contextStack = new LinkedList();
	/**
	 * Created once from the metadata types; includeTypes and shouldIncludeTypes delegate to it.
	 */
	private BuilderMetadataHelper metadataHelper;
	private MetadataTypes metadataTypes;
	/**
	 * Created by setGlobalSettings and then updated in place by setErrorLogInfo, which expects it
	 * to exist already.
	 */
	private GlobalSettings globalSettings;

	/**
	 * Name of the configuration block now open, or null outside one; configurationSetData stores
	 * its parsed data under this name.
	 */
	private String currentConfiguration;



	public ModelBuilder(Model model, MetadataTypes metadataTypes)
	{
		this.model = model;
		this.metadataTypes = metadataTypes;
		this.metadataHelper = new BuilderMetadataHelper(metadataTypes);
	}



	/**
	 * Cleans the DOM element and rebuilds it as a JDOM tree, then hands it to the JDOM overload,
	 * which continues the chain down to the string overload.
	 */
	private Object parseXML(Element e, Class c)
	{
		// clean up the DOM element before building the JDOM element from it
		e = ConfUtil.cleanDOMElement(e);

		DOMBuilder builder = new DOMBuilder();
		org.jdom.Element element = builder.build(e);

		return parseXML(element, c);
	}



	/**
	 * Serialises the JDOM element to an XML string so that the string-based conversion can be
	 * shared by all three overloads.
	 */
	private Object parseXML(org.jdom.Element e, Class c)
	{
		XMLOutputter outputter = new XMLOutputter();
		String xml = outputter.outputString(e);

		return parseXML(xml, c);
	}



	/**
	 * Two stages: the XML text becomes a map, and that map is mapped onto a new instance of class
	 * c.
	 */
	private Object parseXML(String xml, Class c)
	{
		return MapObjectConverter.convert(MapXMLConverter.convert(xml), c);
	}

	/**
		Parse a fixed parameter element.
		If the element has no child elements its text is returned, otherwise the first child
		element is parsed into an object of the CIS type named by that child. Structure of the
		incoming element should be as follows:
<pre>
<fixedParameter name="name">value</fixedParameter>
<fixedParameter name="name1"><simpleType>value</simpleType></fixedParameter>
<fixedParameter name="name2><someOtherElement>value</someOtherElement></fixedParameter>
</pre>
	*/
	public Object parseFixedParameterElement(Element element)
	{
		// Stays null when no element is passed in, so a missing value gives a null fixed parameter
		// rather than an exception.
		Object result = null;

		if (element == null)
			return result;

		DOMBuilder domBuilder = new DOMBuilder();
		// The element is cleaned before the JDOM build, just as in parseXML.
		org.jdom.Element jdomElement = domBuilder.build(ConfUtil.cleanDOMElement(element));

		if (LOG.isDebugEnabled())
		{
			LOG.debug("Parsing fixedParameter XML :", new XMLOutputter().outputString(jdomElement));
		}

		// if we have child elements, the first one is parsed as a CIS type
		List childElements = jdomElement.getChildren();

		// Text-only case, e.g. <fixedParameter name="n">42</fixedParameter> returns the String
		// "42" without consulting the model.
		if (childElements == null || childElements.size() == 0)
		{
			// no child elements - just return the text for the element

			String elementText = jdomElement.getText();
			LOG.debug("Element has no children - returning text :", elementText);

			result = elementText;
		}
		else
		{
			// parse the child element to build an object

			// we will only have one child node - the XSD type. If we have more than one, we'll just
			// take the first one and ignore the the others

			org.jdom.Element child = (org.jdom.Element) childElements.get(0);

			// The child's element name is the CIS type name looked up in the model below.
			String name = child.getName();

			// We can now build an object for this type. The types are registered in the
			// model. To find the correct object, find its corresponding 'class' definition.
			// We should have an exact match, or something is wrong.
			// If we don't, throw an exception

			if (StringUtil.isEmpty(name))
			{
				String message = "Cannot parse fixed parameter. Element has no name :"
					+ new XMLOutputter().outputString(child);

				LOG.error(message);

				throw new SystemConfigurationException(message);
			}

			LOG.debug("Element has children - parsing CIS type :", name);

			// get a Class object for our config object
			Class c = model.getCISTypeClass(name);

			// An unregistered type name fails here instead of producing an untyped result.
			if (c == null)
			{
				String message = "No class for CIS type :" + name;

				LOG.error(message);

				throw new SystemConfigurationException(message);
			}

			// parse it into an object
			result = parseXML(child, c);
		}

		return result;
	}



	/**
	 * The entry is removed before its class is checked, so on a mismatch it stays off the stack.
	 * The check uses exact class equality, so a subclass instance does not match c.
	 */
	private void pop(Class c)
	{
		Object context = contextStack.removeLast();

		// Catches unbalanced calls, e.g. endSource arriving while a TargetDefinition is on top.
		if (context.getClass() != c)
		{
			throw new IllegalStateException("Expecting " + c + " got " + context.getClass());
		}
	}



	private void push(Object context)
	{
		contextStack.add(context);
	}



	/**
	 * Returns the top entry only when its class is exactly c. When the top is of another class or
	 * the stack is empty it returns null; callers use this to look for an optional enclosing
	 * definition.
	 */
	private Object peek(Class c)
	{
		Object result;

		try
		{
			Object top = contextStack.getLast();

			if (top.getClass() == c)
			{
				result = top;
			}
			else
			{
				result = null;
			}
		}
		catch (NoSuchElementException e)
		{
			// the stack is empty - not an exception condition
			result = null;
		}

		return result;
	}



	/**
	 * Returns the top entry without checking its type; callers cast it, so a wrong nesting shows
	 * up as a ClassCastException. An empty stack makes getLast throw NoSuchElementException.
	 */
	private Object current()
	{
		return contextStack.getLast();
	}



	/**
	 * Delegates to the metadata helper, passing the file and the base it is resolved against.
	 */
	public void includeTypes(String metadataFile, String base)
	{
		LOG.debug("includeTypes base ", base, " fileName ", metadataFile);

		metadataHelper.includeTypes(metadataFile, base);
	}



	/**
		Parsers typically determine if an imported namespace is schema for an import namespace and use
		this information to figure out if they should parse it.

		eg:

<pre>
	1.	Parse import.xsd
	2.	Notice that an embedded schema def imports a namespace
	3.	parser.shouldIncludeTypes(schemaLoc, namespace) returns true
	4.	Include the namespace
</pre>
	*/
	public boolean shouldIncludeTypes(String metadataFile, String base)
	{
		return metadataHelper.shouldIncludeTypes(metadataFile, base);
	}

	// translate a string into a Boolean NULL, TRUE or FALSE
	Boolean convertBoolean(String value)
	{
		// Empty input gives null, so callers can tell an absent attribute from an explicit false.
		if (StringUtil.isEmpty(value))
		{
			return null;
		}
		else if (value.equals("true") || value.equals("1"))
		{
			return Boolean.TRUE;
		}
		else
		{
			return Boolean.FALSE;
		}
	}



	/**
	 * Like convertBoolean, but an empty value becomes false; e.g. "" gives false and "1" gives
	 * true.
	 */
	boolean convertBool(String value)
	{
		Boolean b = convertBoolean(value);
		return (b != null ? b.booleanValue() : false);
	}



	public void newSessionObject(String name, String className, String persistent)
	{
		LOG.debug("newSessionObject ", name, " className ", className);

		try
		{
			// Fails with SystemConfigurationException when no class name is given.
			Class c = getBackBusObjectClass(Model.sessionObjectType, name, className);

			// The persistent flag defaults to false when the attribute is empty.
			SessionObjectDefinition sessionObjectDefinition = model.newSessionObjectDefinition(name, c, convertBool(persistent));
			// Stays on the stack so that targets and sources declared inside it can find it
			// through peek.
			push(sessionObjectDefinition);
		}
		catch (RuntimeException e)
		{
			throw logException("newSessionObject", e);
		}
	}



	public void endSessionObject()
	{
		LOG.debug("endSessionObject");

		// Requires every nested target or source to have been closed first, otherwise the top is
		// of another class and pop throws.
		pop(SessionObjectDefinition.class);
	}



	public void newTarget(String name, String className)
	{
		LOG.debug("newTarget name ", name, " className ", className);

		try
		{
			Class c = getBackBusObjectClass(Model.targetType, name, className);

			// Null when the target is not declared directly inside a session object; the model
			// receives that null as the enclosing definition.
			SessionObjectDefinition sodef = (SessionObjectDefinition) peek(SessionObjectDefinition.class);

			TargetDefinition target = model.newTargetDefinition(name, c, sodef);

			push(target);
		}
		catch (RuntimeException e)
		{
			throw logException("newTarget", e);
		}
	}



	public void endTarget()
	{
		try
		{
			LOG.debug("endTarget");

			pop(TargetDefinition.class);
		}
		catch (RuntimeException e)
		{
			LOG.error("exception in endTarget ",
				e.getClass().getName(),
				" msg :",
				e.getMessage(),
				"\nStackTrace\n",
				StringUtil.getStackTraceString(e));
			throw e;
		}
	}



	/**
	 * Attaches a resource to the enclosing ConfigurableDefinition, which must be on top of the
	 * stack, and then pushes the resource so that definition data and parameters can be added to
	 * it.
	 */
	public void newResource(String name, String cisType)
	{
		LOG.debug("newResource:", name, " cisType:", cisType);

		try
		{
			String className = model.getCISTypeClassName(cisType);

			// A missing class mapping is rejected only when a CIS type was actually named; with an
			// empty cisType the method goes on with whatever class name the model returned.
			if (StringUtil.isEmpty(className) && (!StringUtil.isEmpty(cisType)))
			{
				LOG.error("Cannot determine Class of cis type:", cisType);
				throw new ResourceNotFoundException(cisType);
			}
			ResourceDefinition resource = new ResourceDefinition(name);

			Class configObjectClass = BackBusUtil.getClass(className);
			resource.setDataClass(configObjectClass);

			resource.setCISTypeName(cisType);

			((ConfigurableDefinition) current()).addResource(resource);

			push(resource);
		}
		catch (RuntimeException e)
		{
			LOG.error("exception in newResource ",
				e.getClass().getName(),
				" msg :",
				e.getMessage(),
				"\nStackTrace\n",
				StringUtil.getStackTraceString(e));
			throw e;
		}
	}



	/** The form the configuration stylesheet calls: Xalan hands an element over as a Node. */
	public void resourceSetDefinitionData(org.w3c.dom.Node xml, String cisType)
	{
		resourceSetDefinitionData((Element) xml, cisType);
	}

	/**
	 * Parses the element into an instance of the class registered for cisType and stores it on the
	 * resource on top of the stack, replacing any earlier definition data.
	 */
	public void resourceSetDefinitionData(Element xml, String cisType)
	{
		LOG.debug("resourceSetDefinitionData:", cisType);

		try
		{
			String className = model.getCISTypeClassName(cisType);

			ResourceDefinition resource = (ResourceDefinition) current();
			resource.setDefinitionData(parseXML(xml, BackBusUtil.getClass(className)));
		}
		catch (RuntimeException e)
		{
			throw logException("resourceSetDefinitionData", e);
		}
	}



	/**
	 * String form of the method above; the XML text skips the DOM cleaning and JDOM steps and goes
	 * straight into the map conversion.
	 */
	public void resourceSetDefinitionData(String xml, String cisType)
	{
		LOG.debug("resourceSetDefinitionData:", cisType);

		try
		{
			String className = model.getCISTypeClassName(cisType);

			ResourceDefinition resource = (ResourceDefinition) current();

			resource.setDefinitionData(parseXML(xml, BackBusUtil.getClass(className)));
		}
		catch (RuntimeException e)
		{
			throw logException("resourceSetDefinitionData", e);
		}
	}



	/**
	 * The parameter's Java type comes from the model's XSD type lookup, e.g. the class the model
	 * maps "xsd:string" to; the parameter is added to the resource on top, which stays open.
	 */
	public void resourceAddParameter(String name, String xsdDataType)
	{
		LOG.debug("addResourceParameter name:", name, " xsdType:", xsdDataType);

		try
		{
			ResourceDefinition resource = (ResourceDefinition) current();

			Class dataTypeClass = model.getTypeClass(xsdDataType);

			ParameterDefinition parameterDefinition =
				new ParameterDefinition(name, xsdDataType, dataTypeClass);

			resource.addParameter(parameterDefinition);
		}
		catch (RuntimeException e)
		{
			throw logException("resourceAddParameter", e);
		}
	}



	public void endResource()
	{
		LOG.debug("endResource");

		try
		{
			pop(ResourceDefinition.class);
		}
		catch (RuntimeException e)
		{
			throw logException("endResource", e);
		}
	}

	// common code for the newSessionObject(), newTarget() and newSource() methods
	private Class getBackBusObjectClass(String type, String name, String className)
	{
		if (StringUtil.isEmpty(className))
		{
			String message = "Missing 'class' or 'type' attribute on " + type + " '" + name + "'";

			LOG.error(message);
			throw new SystemConfigurationException(message);
		}

		return BackBusUtil.getClass(className);
	}



	public void newSource(String name, String className)
	{
		LOG.debug("newSource ", name, " className ", className);

		try
		{
			Class c = getBackBusObjectClass(Model.sourceType, name, className);

			// As in newTarget, null unless a SessionObjectDefinition is directly on top of the
			// stack.
			SessionObjectDefinition sodef = (SessionObjectDefinition) peek(SessionObjectDefinition.class);

			SourceDefinition source = model.newSourceDefinition(name, c, sodef);

			push(source);
		}
		catch (RuntimeException e)
		{
			throw logException("newSource", e);
		}
	}



	public void endSource()
	{
		LOG.debug("endSource");

		try
		{
			pop(SourceDefinition.class);
		}
		catch (RuntimeException e)
		{
			throw logException("endSource", e);
		}
	}



	public void newDataTransfer(String name)
	{
		LOG.debug("newDataTransfer ", name);

		try
		{
			// Built before the duplicate check below, so a refused name still leaves the model
			// unchanged.
			DataTransfer dataTransfer = new DataTransfer(name);

			// A name that is already in use is refused before the earlier transfer is replaced.
			if (model.getDataTransfers().containsKey(name))
			{
				throw new DuplicateResourceException("Data transfer", name);
			}
			model.getDataTransfers().put(name, dataTransfer);

			// Sessions, steps and fixed parameters that follow read this transfer as the current
			// context.
			push(dataTransfer);
		}
		catch (RuntimeException e)
		{
			throw logException("newDataTransfer", e);
		}
	}



	public void dataTransferSetThreadCount(String threadcount)
	{
		LOG.debug("dataTransferSetThreadCount ", threadcount);

		try
		{
			DataTransfer dataTransfer = (DataTransfer) current();

			// An empty count leaves the transfer's own default; a non-numeric value such as "four"
			// raises NumberFormatException, which is logged and rethrown.
			if (!StringUtil.isEmpty(threadcount))
			{
				dataTransfer.setThreadCount(Integer.parseInt(threadcount));
			}
		}
		catch (RuntimeException e)
		{
			throw logException("dataTransferSetThreadCount", e);
		}
	}



	/** The form the configuration stylesheet calls: Xalan hands an element over as a Node. */
	public void dataTransferAddFixedParameter(String name, org.w3c.dom.Node value)
	{
		dataTransferAddFixedParameter(name, (Element) value);
	}

	public void dataTransferAddFixedParameter(String name, Element value)
	{
		LOG.debug("dataTransfer addFixedParameter name ", name, " value ", value);

		try
		{
			DataTransfer dataTransfer = (DataTransfer) current();
			// The value goes through parseFixedParameterElement, so it is stored as a String for
			// plain text or as a typed object for a child element.
			dataTransfer.addFixedParameter(name, parseFixedParameterElement(value));
		}
		catch (RuntimeException e)
		{
			throw logException("dataTransferAddFixedParameter", e);
		}
	}



	public void newInformaticaSession(String name, String folderName, String debug, String taskType)
	{
		LOG.debug("newInformaticaSession name", name, " folderName ", folderName, " debug ", debug, " type ", taskType);

		try
		{
			DataTransfer dataTransfer = (DataTransfer) current();

			// The session is given the transfer's size() at this moment along with the debug flag,
			// which defaults to false when empty.
			InformaticaSession session = new InformaticaSession(dataTransfer, name, dataTransfer.size(), folderName, convertBool(debug), taskType);
			// Left open so that mappings, parameters and source or target configs can attach to
			// it; endInformaticaSession requires all of them closed.
			push(session);
		}
		catch (RuntimeException e)
		{
			throw logException("newInformaticaSession", e);
		}
	}



	public void endInformaticaSession()
	{
		LOG.debug("endInformaticaSession");

		try
		{
			pop(InformaticaSession.class);
		}
		catch (RuntimeException e)
		{
			throw logException("endInformaticaSession", e);
		}
	}



	public void newInformaticaParameter(String name, String type, String informaticaName, String folderName, String workflowName)
	{
		LOG.debug("newInformaticaParameter name ", name, " type ", type, " informaticaName ", informaticaName, "folderName ", folderName, "workflowName ", workflowName);

		try
		{
			// An untyped parameter is treated as a string.
			if (StringUtil.isEmpty(type))
				type = "xsd:string";

			Class dataTypeClass = model.getTypeClass(type);

			InformaticaParameter parameter = new InformaticaParameter(name, type, dataTypeClass, informaticaName, folderName, workflowName);
			// Pushed but not yet attached; endInformaticaParameter adds it to the session once its
			// worklets and session name are set.
			push(parameter);
		}
		catch (RuntimeException e)
		{
			throw logException("newInformaticaParameter", e);
		}
	}



	public void endInformaticaParameter()
	{
		LOG.debug("endInformaticaParameter");

		try
		{
			// Captured before the pop because pop does not return the removed entry.
			InformaticaParameter informaticaParameter = (InformaticaParameter) current();

			pop(InformaticaParameter.class);

			// After the pop the enclosing InformaticaSession must be on top, otherwise the cast
			// fails and the parameter is never attached.
			InformaticaSession session = (InformaticaSession) current();

			session.addInformaticaParameter(informaticaParameter);
		}
		catch (RuntimeException e)
		{
			throw logException("endInformaticaParameter", e);
		}
	}



	public void newInformaticaParameterWorklet(String name)
	{
		LOG.debug("newInformaticaParameterWorklet name ", name);

		try
		{
			InformaticaParameter informaticaParameter = (InformaticaParameter) current();
			// Applies to the parameter opened by newInformaticaParameter, which must still be on
			// top.
			informaticaParameter.addWorklet(name);
		}
		catch (RuntimeException e)
		{
			throw logException("newInformaticaParameterWorklet", e);
		}
	}



	public void newInformaticaParameterSession(String name)
	{
		LOG.debug("newInformaticaParameterSession name ", name);

		try
		{
			InformaticaParameter informaticaParameter = (InformaticaParameter) current();
			informaticaParameter.setSessionName(name);
		}
		catch (RuntimeException e)
		{
			throw logException("newInformaticaParameterSession", e);
		}
	}



	public void newSourceMapping(String informaticaId, String interfaceId, String resourceId)
	{
		LOG.debug("newSourceMapping ", informaticaId, " ", interfaceId, " ", resourceId);

		try
		{
			InformaticaSession session = (InformaticaSession) current();

			// Pushes the mapping object the session returns so that newField calls land on it;
			// endSourceMapping pops it as an InformaticaMapping, so its runtime class must be
			// exactly that class.
			push(session.addSourceMapping(informaticaId, interfaceId, resourceId));
		}
		catch (RuntimeException e)
		{
			throw logException("newSourceMapping", e);
		}
	}



	public void newTargetMapping(String informaticaId, String interfaceId, String resourceId)
	{
		LOG.debug("newTargetMapping ", informaticaId, " ", interfaceId, " ", resourceId);

		try
		{
			InformaticaSession session = (InformaticaSession) current();

			push(session.addTargetMapping(informaticaId, interfaceId, resourceId));
		}
		catch (RuntimeException e)
		{
			throw logException("newTargetMapping", e);
		}
	}



	public void newField(String name, String sequence)
	{
		LOG.debug("newField ", name, " sequence ", sequence);

		try
		{
			// An empty sequence gives a null position; "3" gives Integer 3; non-numeric text
			// throws NumberFormatException.
			Integer iPos = (StringUtil.isEmpty(sequence) ? null : new Integer(sequence));

			// Found with peek, so it is null unless a mapping is directly on top of the stack.
			InformaticaMapping mapping = (InformaticaMapping) peek(InformaticaMapping.class);

			mapping.addField(name, iPos);
		}
		catch (RuntimeException e)
		{
			throw logException("newField", e);
		}
	}



	public void endSourceMapping()
	{
		LOG.debug("endSourceMapping");

		try
		{
			// Source and target mappings share one class, so either end method closes either kind
			// of mapping.
			pop(InformaticaMapping.class);
		}
		catch (RuntimeException e)
		{
			throw logException("endSourceMapping", e);
		}
	}



	public void endTargetMapping()
	{
		LOG.debug("endTargetMapping");

		try
		{
			pop(InformaticaMapping.class);
		}
		catch (RuntimeException e)
		{
			throw logException("endTargetMapping", e);
		}
	}



	public void newInformaticaSourceConfig(String fieldDelimiterChar,
										   String quotedChar,
										   String trimWhiteSpace,
										   String writeHeadings,
										   String dateFormat,
										   String dateTimeFormat,
										   String timeFormat)
	{
		LOG.debug("newSourceConfig fieldDelimiter ", fieldDelimiterChar,
			" quoteChar ", quotedChar,
			" trimWhitespace ", trimWhiteSpace,
			" writeHeadings ", writeHeadings,
			" dateFormat ", dateFormat,
			" dateTimeFormat " + dateTimeFormat + " timeFormat " + timeFormat);

		try
		{
			// Works on whatever is on top of the stack, which must implement
			// InformaticaConfigurable.
			InformaticaConfigurable configurable = (InformaticaConfigurable) current();

			// Kept as Boolean rather than boolean so that an absent attribute reaches the
			// configurable as null, not as false.
			Boolean trimWhiteSpaceB = convertBoolean(trimWhiteSpace);
			Boolean writeHeadingsB = convertBoolean(writeHeadings);

			configurable.addSourceConfig(fieldDelimiterChar,
				quotedChar,
				trimWhiteSpaceB,
				writeHeadingsB,
				dateFormat,
				dateTimeFormat,
				timeFormat);
		}
		catch (RuntimeException e)
		{
			throw logException("newInformaticaSourceConfig", e);
		}
	}



	public void newInformaticaTargetConfig(String fieldDelimiterChar,
										   String quotedChar,
										   String trimWhiteSpace,
										   String parseHeadings)
	{
		LOG.debug("newTargetConfig fieldDelimiter ", fieldDelimiterChar,
			" quoteChar ", quotedChar,
			" trimWhitespace ", trimWhiteSpace,
			" parseHeadings ", parseHeadings);

		try
		{
			InformaticaConfigurable configurable = (InformaticaConfigurable) current();

			// As in the source config, empty flags are passed on as null.
			Boolean trimWhiteSpaceB = convertBoolean(trimWhiteSpace);
			Boolean parseHeadingsB = convertBoolean(parseHeadings);

			configurable.addTargetConfig(fieldDelimiterChar,
				quotedChar,
				trimWhiteSpaceB,
				parseHeadingsB);
		}
		catch (RuntimeException e)
		{
			throw logException("newInformaticaTargetConfig", e);
		}
	}



	public void newStep(String name,
						String sourceName,
						String targetName,
						String sourceResourceID,
						String targetResourceID,
						String dataTypeName)
	{
		LOG.debug("newStep ", name,
			" sourceName ", sourceName,
			" targetName ", targetName,
			" sourceResourceID ", sourceResourceID,
			" targetResourceID ", targetResourceID,
			" dataTypeName ", dataTypeName);

		try
		{
			DataTransfer dataTransfer = (DataTransfer) current();

			// The step gets the transfer's current size() as its number, together with the source,
			// target and resource names, kept as plain strings here.
			Step step = new Step(dataTransfer, name, dataTransfer.size(), sourceName, targetName, sourceResourceID, targetResourceID);

			push(step);
		}
		catch (RuntimeException e)
		{
			throw logException("newStep", e);
		}
	}



	public void stepAddDependency(String dependentName)
	{
		LOG.debug("stepAddDependency ", dependentName);

		try
		{
			Step step = (Step) current();
			// Only the dependency's name is recorded here.
			step.addDependency(dependentName);
		}
		catch (RuntimeException e)
		{
			throw logException("stepAddDependency", e);
		}
	}



	public void endStep()
	{
		LOG.debug("endStep");

		try
		{
			pop(Step.class);
		}
		catch (RuntimeException e)
		{
			throw logException("endStep", e);
		}
	}



	public void endDataTransfer()
	{
		LOG.debug("endDataTransfer");

		try
		{
			// Expects every session and step opened inside the transfer to be closed already,
			// since pop checks for a DataTransfer on top.
			pop(DataTransfer.class);
		}
		catch (RuntimeException e)
		{
			throw logException("endDataTransfer", e);
		}
	}



	public void newConfiguration(String name)
	{
		LOG.debug("newConfiguration ", name);

		try
		{
			// The name is given to the model before the nesting check, so a second
			// newConfiguration without an endConfiguration has already registered its name when it
			// throws.
			model.addConfigurationName(name);

			if (currentConfiguration != null)
				throw new IllegalStateException("Cannot nest configurations");

			currentConfiguration = name;
		}
		catch (RuntimeException e)
		{
			throw logException("newConfiguration", e);
		}
	}



	/** The form the configuration stylesheet calls: Xalan hands an element over as a Node. */
	public void configurationSetData(String name, String type, org.w3c.dom.Node xml, String schemaType)
	{
		configurationSetData(name, type, (Element) xml, schemaType);
	}

	public void configurationSetData(String name, String type, Element xml, String schemaType)
	{
		LOG.debug("configurationSetData ", name, " type ", type, " configType ", schemaType);

		try
		{
			// The schema type picks the class the XML is mapped onto, through the model's CIS type
			// table.
			Class c = BackBusUtil.getClass(model.getCISTypeClassName(schemaType));
			Object data = parseXML(xml, c);

			// The target definition is found by type and name in the model, and the data is stored
			// under the open configuration's name.
			model.getBackBusObjectDefinition(type, name).setConfigData(currentConfiguration, data);
		}
		catch (RuntimeException e)
		{
			throw logException("configurationSetData", e);
		}
	}



	public void beginRemoteAliases()
	{
		// Do nothing, we don't have to do anything to our model in this
		// current implementation
		LOG.debug("beginRemoteAliases");
	}



	/**
	 * Aliases go straight to the model and do not use the context stack.
	 */
	public void newTargetAlias(String name, String portType, String instanceID, String remoteName)
	{
		LOG.debug("newRemoteTargetAlias name:", name,
			" portType:", portType,
			" instanceID:", instanceID,
			" remoteName:", remoteName);

		// Not wrapped in the logException handler used elsewhere, so failures here propagate
		// without the extra log entry.
		model.newTargetAlias(name, portType, instanceID, remoteName);
	}



	public void newSourceAlias(String name, String portType, String instanceID, String remoteName)
	{
		LOG.debug("newSourceAlias name:", name,
			" portType:", portType,
			" instanceID:", instanceID,
			" remoteName:", remoteName);

		model.newSourceAlias(name, portType, instanceID, remoteName);
	}



	public void endRemoteAliases()
	{
		// Do nothing, we don't have to do anything to our model in this
		// current implementation
		LOG.debug("endRemoteAliases");
	}



	/**
	 * String variant of configurationSetData; the XML text goes straight into the map conversion.
	 */
	public void configurationSetData(String name, String type, String xml, String schemaType)
	{
		LOG.debug("configurationSetData ", name, " type ", type, " configType ", schemaType);

		try
		{
			Class c = BackBusUtil.getClass(model.getCISTypeClassName(schemaType));
			Object data = parseXML(xml, c);

			model.getBackBusObjectDefinition(type, name).setConfigData(currentConfiguration, data);
		}
		catch (RuntimeException e)
		{
			throw logException("configurationSetData", e);
		}
	}



	/**
	 * Clears the name without checking that a configuration is open, so calling it twice is
	 * harmless.
	 */
	public void endConfiguration()
	{
		LOG.debug("endConfiguration ", currentConfiguration);

		try
		{
			currentConfiguration = null;
		}
		catch (RuntimeException e)
		{
			throw logException("endConfiguration", e);
		}
	}



	public void setGlobalSettings(String ftpUserName,
								  String ftpPassword,
								  String ftpPortNumber,
								  String ftpDisableServer,
								  String informaticaUserName,
								  String informaticaPassword,
								  String informaticaConnectString,
								  String informaticaExecutable,
								  String informaticaParamFileDir,
								  String diagnosticFlags,
								  String informaticaVersion)
	{
		// The FTP password is masked in the log, and the other credentials are not logged at all.
		LOG.debug("setGlobalSettings: ftpUserName ", ftpUserName,
			" ftpPassword ********",
			" ftpPortNumber ", ftpPortNumber);

		try
		{
			// A fresh object replaces any earlier one, so a second call discards values that
			// setErrorLogInfo had set on the first.
			globalSettings = new GlobalSettings();

			globalSettings.setFtpUserName(ftpUserName);
			globalSettings.setFtpPassword(ftpPassword);
			// An empty port gives null; "21" gives Integer 21; non-numeric text throws
			// NumberFormatException.
			globalSettings.setFtpPortNumber((!StringUtil.isEmpty(ftpPortNumber) ? Integer.valueOf(ftpPortNumber) : null));
			// Empty or unrecognised values give false, e.g. "yes" gives false.
			globalSettings.setFtpDisableServer(new Boolean(convertBool(ftpDisableServer)));
			globalSettings.setInformaticaUserName(informaticaUserName);
			globalSettings.setInformaticaPassword(informaticaPassword);
			// An empty connect string falls back to "localhost".
			globalSettings.setInformaticaConnectString((!StringUtil.isEmpty(informaticaConnectString) ? informaticaConnectString : "localhost"));
			globalSettings.setInformaticaExecutable(informaticaExecutable);
			globalSettings.setInformaticaParamFileDir(informaticaParamFileDir);
			globalSettings.setDiagnosticFlags(diagnosticFlags);
			globalSettings.setInformaticaVersion(informaticaVersion);

			model.setGlobalSettings(globalSettings);
		}
		catch (RuntimeException e)
		{
			throw logException("setGlobalSettings", e);
		}
	}



	public void setErrorLogInfo(String errorLogDirectory,
			String errorStopCount,
			String abortDataTransferOnError,
			String disableErrorHandling,
			String errorLogHistoryCount,
			String includeStackTraceInLog,
			String deleteLogDirectoryOnStartup)
	{
		LOG.debug("setErrorLogInfo: errorLogDirectory: ", errorLogDirectory,
				" errorStopCount: ", errorStopCount,
				" abortDataTransferOnError: ", abortDataTransferOnError,
				" disableErrorHandling: ", disableErrorHandling,
				" errorLogHistoryCount: ", errorLogHistoryCount,
				" includeStackTraceInLog: ", includeStackTraceInLog + " deleteLogDirectoryOnStartup: " + deleteLogDirectoryOnStartup);
		
		// Each setting changes only when its argument is non-empty, so empty arguments keep what
		// setGlobalSettings or a default already set.
		try {
			if (!StringUtil.isEmpty(errorLogDirectory)) {
				globalSettings.setErrorLogDirectory(errorLogDirectory);
			}

			if (!StringUtil.isEmpty(errorStopCount)) {
				// The count must be an integer string; "10" gives 10, and text such as "ten"
				// throws NumberFormatException.
				globalSettings.setErrorStopCount(new Integer(errorStopCount));
			}
			
			if (!StringUtil.isEmpty(abortDataTransferOnError)) {
				// Case-sensitive, as in convertBoolean: "true" or "1" give TRUE, anything else
				// gives FALSE.
				globalSettings.setAbortDataTransferOnError(convertBoolean(abortDataTransferOnError));
			}
			
			if (!StringUtil.isEmpty(disableErrorHandling)) {
				globalSettings.setDisableErrorHandling(convertBoolean(disableErrorHandling));
			}
			
			if (!StringUtil.isEmpty(errorLogHistoryCount)) {
				globalSettings.setErrorLogHistoryCount(new Integer(errorLogHistoryCount));
			}
			
			if (!StringUtil.isEmpty(includeStackTraceInLog)) {
				globalSettings.setIncludeStackTraceInLog(convertBoolean(includeStackTraceInLog));
			}
			
			if (!StringUtil.isEmpty(deleteLogDirectoryOnStartup)) {
				globalSettings.setDeleteLogDirectoryOnStartup(convertBoolean(deleteLogDirectoryOnStartup));
			}
		}
		catch (RuntimeException e) {
			throw logException("setErrorLogInfo", e);
		}
	}	


	
	/**
	 * Returns the same exception so that callers can write throw logException(...), which lets the
	 * compiler see that the method ends in a throw.
	 */
	private RuntimeException logException(String methodName, RuntimeException e)
	{
		// log the exception with its full stack trace and hand it back for rethrowing
		LOG.error("exception in ",
			methodName,
			" ",
			e.getClass().getName(),
			" msg :",
			e.getMessage(),
			"\nStackTrace\n",
			StringUtil.getStackTraceString(e));
		return e;
	}

}
