/*
 * Stand-in for the integration server's port description library (com.i2.cis.operation.xml). It
 * holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.messaging.rmi.OperationEventSerializableObject;
import com.i2.cis.operation.rmi.OperationContextRMIServer;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;

import org.jdom.Document;
import org.jdom.Element;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A port read from a port description: a type file (MetadataBuilder) whose root holds a PortType
 * element:
 * <pre>
 * &lt;PortType name="BackBus"&gt;
 *   &lt;Initializer class="..."&gt; &lt;Property name="configurationFile"&gt;conf/backbus.xml&lt;/Property&gt; &lt;/Initializer&gt;
 *   &lt;Operation name="getMetadataTypes" handler="..." output="SegTypeList"/&gt;
 *   &lt;Operation name="closeSession" handler="..." method="releaseSession" stateful="true"/&gt;
 *   &lt;DataTransferOperation prefix="add" handler="..." method="addDataTransfer" stateful="true"/&gt;
 * &lt;/PortType&gt;
 * </pre>
 * An Operation's handler is an Operation11, or, where a method is named, any class with that
 * public (OperationContext, OperationEvent) method. The output names a type of the file or a
 * Java class. A DataTransferOperation stands for one operation per data transfer that the
 * initializer (an AdapterMetaInfo) lists: named prefix + the transfer's name with its first
 * letter in upper case, or the transfer's name itself when there is no prefix. A stateful
 * operation has one handler per session ID; the others share one handler per class.
 */
public class PortType
{
    private static final LogCategory LOG = new LogCategory(PortType.class);

    private final ClassLoader classLoader;
    private final boolean hasInitializer;
    private final Element initializerElement;
    private final MetadataTypes types = new MetadataTypes();
    private final Map operations = new HashMap();
    private final List dataTransferOperations = new ArrayList();
    /** Pair(handler class name, session ID or null) to handler. */
    private final Map handlers = new HashMap();
    private OperationInitializer initializer;

    /**
     * Reads the port from its description.
     * @param document the port description, as MetadataBuilder reads it
     * @param classLoader loads the handler and initializer classes
     * @param loadHandlers true to load every operation's handler class and method now, so that a
     *        wrong name fails here and not at the first call
     * @param hasInitializer true when the initializer is handed in (setInitializer or
     *        startInitializer); false to start the one the description names at first use
     */
    public PortType(Document document, ClassLoader classLoader, boolean loadHandlers, boolean hasInitializer)
    {
        this.classLoader = classLoader;
        this.hasInitializer = hasInitializer;
        types.addTypes(document);
        Element port = document.getRootElement().getChild("PortType");
        if (port == null)
        {
            throw new SystemConfigurationException("The port description has no PortType element");
        }
        initializerElement = port.getChild("Initializer");
        for (Iterator it = port.getChildren("Operation").iterator(); it.hasNext();)
        {
            Element element = (Element) it.next();
            Operation operation = newOperation(element.getAttributeValue("name"), element);
            operations.put(operation.getName(), operation);
            if (loadHandlers)
            {
                operation.getHandlerClass();
            }
        }
        dataTransferOperations.addAll(port.getChildren("DataTransferOperation"));
    }

    /**
     * @param initializer the initializer the handlers get from their context
     */
    public synchronized void setInitializer(OperationInitializer initializer)
    {
        this.initializer = initializer;
    }

    /**
     * @return the initializer; when it is not handed in, the one the description names, started
     *         at the first call
     */
    public synchronized OperationInitializer getInitializer()
    {
        if (initializer == null && !hasInitializer)
        {
            try
            {
                startInitializer(null);
            }
            catch (OperationException e)
            {
                throw new SystemConfigurationException(e);
            }
        }
        return initializer;
    }

    /**
     * Creates the initializer the description names, sets the description's properties and then
     * the given ones through its setters (set + name, a String), connects it and makes it this
     * port's initializer.
     * @param properties property name to String value, overriding the description's; or null
     * @throws OperationException when it cannot be created or connected
     */
    public synchronized void startInitializer(Map properties) throws OperationException
    {
        if (initializerElement == null)
        {
            throw new OperationException("The port description names no Initializer");
        }
        Map values = new HashMap();
        for (Iterator it = initializerElement.getChildren("Property").iterator(); it.hasNext();)
        {
            Element property = (Element) it.next();
            values.put(property.getAttributeValue("name"), property.getTextTrim());
        }
        if (properties != null)
        {
            values.putAll(properties);
        }
        String className = initializerElement.getAttributeValue("class");
        OperationInitializer newInitializer;
        try
        {
            newInitializer = (OperationInitializer) classLoader.loadClass(className).newInstance();
            for (Iterator it = values.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry) it.next();
                String name = (String) entry.getKey();
                Method setter = newInitializer.getClass().getMethod(
                    "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), new Class[] {String.class});
                setter.invoke(newInitializer, new Object[] {entry.getValue()});
            }
        }
        catch (Exception e)
        {
            throw new OperationException("Cannot create the initializer " + className + ": " + e, e);
        }
        LOG.debug("Connecting initializer ", className, " ", values);
        newInitializer.connect();
        initializer = newInitializer;
    }

    /**
     * @param name the operation's name
     * @return the operation, or null when the port has none of that name
     */
    public Operation getOperation(String name)
    {
        Operation operation = (Operation) operations.get(name);
        if (operation != null || name == null)
        {
            return operation;
        }
        Set dataTransfers = null;
        for (Iterator it = dataTransferOperations.iterator(); it.hasNext();)
        {
            Element element = (Element) it.next();
            String prefix = StringUtil.nonNull(element.getAttributeValue("prefix"));
            if (!name.startsWith(prefix) || name.length() == prefix.length())
            {
                continue;
            }
            if (dataTransfers == null)
            {
                dataTransfers = getDataTransferNames();
            }
            String dataTransfer = prefix.length() == 0 ? name : StringUtil.toLCC(name.substring(prefix.length()));
            if (dataTransfers.contains(dataTransfer))
            {
                return newOperation(name, element);
            }
        }
        return null;
    }

    /**
     * Drops the handlers of a session.
     * @param sessionID the session ID
     */
    public synchronized void releaseSession(String sessionID)
    {
        for (Iterator it = handlers.keySet().iterator(); it.hasNext();)
        {
            if (sessionID.equals(((Pair) it.next()).second))
            {
                it.remove();
            }
        }
    }

    private Operation newOperation(String name, Element element)
    {
        String output = element.getAttributeValue("output");
        MetadataTypes.Type type = output != null ? types.getType(output) : null;
        if (type != null && !StringUtil.isEmpty(type.getClassName()))
        {
            output = type.getClassName();
        }
        String handler = element.getAttributeValue("handler");
        String method = element.getAttributeValue("method");
        return "true".equals(element.getAttributeValue("stateful"))
            ? new StatefulOperation(name, handler, method, output)
            : new Operation(name, handler, method, output);
    }

    /** The data transfer names of the initializer's meta information. */
    private Set getDataTransferNames()
    {
        Set names = new HashSet();
        OperationInitializer current = getInitializer();
        String xml = current instanceof AdapterMetaInfo ? ((AdapterMetaInfo) current).fetchMetaInfoAsXML() : null;
        if (xml != null)
        {
            try
            {
                addDataTransferNames(XMLUtils.createSAXBuilder().build(new StringReader(xml)).getRootElement(), names);
            }
            catch (Exception e)
            {
                throw new SystemConfigurationException("Cannot read the meta information of the port: " + e);
            }
        }
        return names;
    }

    private static void addDataTransferNames(Element element, Set names)
    {
        if ("dataTransferInfo".equals(element.getName()))
        {
            String name = element.getAttributeValue("name");
            names.add(name != null ? name : element.getChildTextTrim("name"));
        }
        for (Iterator it = element.getChildren().iterator(); it.hasNext();)
        {
            addDataTransferNames((Element) it.next(), names);
        }
    }

    private synchronized Object getHandlerInstance(Class handlerClass, String sessionID)
    {
        Pair key = new Pair(handlerClass.getName(), sessionID);
        Object handler = handlers.get(key);
        if (handler == null)
        {
            try
            {
                handler = handlerClass.newInstance();
            }
            catch (Exception e)
            {
                throw new SystemConfigurationException("Cannot create the handler " + handlerClass.getName() + ": " + e);
            }
            handlers.put(key, handler);
        }
        return handler;
    }

    /**
     * An operation of the port; its handlers are shared by all callers.
     */
    public class Operation
    {
        private final String name;
        private final String handlerClassName;
        private final String methodName;
        private final String output;
        private Class handlerClass;
        private Method method;

        Operation(String name, String handlerClassName, String methodName, String output)
        {
            this.name = name;
            this.handlerClassName = handlerClassName;
            this.methodName = methodName;
            this.output = output;
        }

        /**
         * @return the operation's name
         */
        public String getName()
        {
            return name;
        }

        /**
         * @return the Java class name of the reply body, or null for any
         */
        public String getOutput()
        {
            return output;
        }

        /**
         * @param sessionID the caller's session, or null for a stateless call
         * @return the Operation11 that runs this operation for the session
         */
        public Object getHandler(String sessionID)
        {
            Object handler = getHandlerInstance(getHandlerClass(), getSessionKey(sessionID));
            return method != null ? new MethodHandler(handler, method) : handler;
        }

        /**
         * Runs the operation as the host does: an event holding the body goes to the session's
         * handler, with a context of this port.
         * @param sessionID the caller's session, or null for a stateless call
         * @param body the request body, or null
         * @return the reply body, or null
         * @throws OperationException when the body does not fit or the operation fails
         */
        public Object invoke(String sessionID, Object body) throws OperationException
        {
            OperationEventSerializableObject event =
                new OperationEventSerializableObject(body != null ? body.getClass().getName() : null, name);
            event.setBody(body);
            OperationEvent reply = ((Operation11) getHandler(sessionID))
                .execute(new OperationContextRMIServer(PortType.this, output, this), event);
            return reply != null ? reply.getBodyAsObject() : null;
        }

        /** The session the handler belongs to: none, as the handler is shared. */
        String getSessionKey(String sessionID)
        {
            return null;
        }

        /** Loads the handler class and the named method once. */
        synchronized Class getHandlerClass()
        {
            if (handlerClass == null)
            {
                try
                {
                    Class loaded = classLoader.loadClass(handlerClassName);
                    if (methodName != null)
                    {
                        method = loaded.getMethod(methodName, new Class[] {OperationContext.class, OperationEvent.class});
                    }
                    handlerClass = loaded;
                }
                catch (ClassNotFoundException e)
                {
                    throw new SystemConfigurationException("Operation " + name + ": handler class not found: " + handlerClassName);
                }
                catch (NoSuchMethodException e)
                {
                    throw new SystemConfigurationException("Operation " + name + ": " + handlerClassName
                        + " has no public method " + methodName + "(OperationContext, OperationEvent)");
                }
            }
            return handlerClass;
        }
    }

    /**
     * An operation whose handlers are kept per session ID.
     */
    public class StatefulOperation extends Operation
    {
        StatefulOperation(String name, String handlerClassName, String methodName, String output)
        {
            super(name, handlerClassName, methodName, output);
        }

        String getSessionKey(String sessionID)
        {
            return sessionID;
        }
    }

    /**
     * Runs a handler's public (OperationContext, OperationEvent) method; a reply that is not an
     * event becomes the body of a new one, and a void method gives no reply.
     */
    static class MethodHandler implements Operation11
    {
        private final Object handler;
        private final Method method;

        MethodHandler(Object handler, Method method)
        {
            this.handler = handler;
            this.method = method;
        }

        /**
         * @see com.i2.cis.api.operation.Operation11#execute(OperationContext, OperationEvent)
         */
        public OperationEvent execute(OperationContext context, OperationEvent event) throws OperationException
        {
            Object result;
            try
            {
                result = method.invoke(handler, new Object[] {context, event});
            }
            catch (IllegalAccessException e)
            {
                throw new OperationException(e);
            }
            catch (InvocationTargetException e)
            {
                Throwable cause = e.getTargetException();
                if (cause instanceof OperationException)
                {
                    throw (OperationException) cause;
                }
                if (cause instanceof RuntimeException)
                {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error)
                {
                    throw (Error) cause;
                }
                throw new OperationException(cause);
            }
            if (result instanceof OperationEvent || method.getReturnType() == Void.TYPE)
            {
                return (OperationEvent) result;
            }
            OperationEvent reply = context.createEvent();
            reply.setBody(result);
            return reply;
        }
    }
}
