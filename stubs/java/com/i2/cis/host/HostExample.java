/*
 * A plain stand-in for the integration server's part in hosting the BackBus adapter; it is no
 * rebuild of that server. It does what the server does for one client session: loads the port
 * description, creates and connects the initializer BackBusCIS with a configuration file, and
 * invokes operations through PortType with bodies read from XML.
 */
package com.i2.cis.host;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.adapter.BackBusCIS;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.XMLUtils;
import com.i2.cis.xml.MapXMLConverter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs operations of the BackBus port (or of the port that port=&lt;description&gt; names) in one session:
 * <pre>
 * java -cp "target/backbus.jar:target/lib/*" com.i2.cis.host.HostExample [port=&lt;description&gt;] &lt;backbus.xml&gt; [&lt;operation&gt; [&lt;body.xml&gt;]] ...
 * </pre>
 * A port without initializer (backbus/InformaticaInterface.xml) takes no configuration file.
 * Without an operation it prints the meta information: the data transfers and their parameters.
 * Each operation is followed by its body, if any: a file whose name ends in ".xml", or a
 * reference. The body's type is the operation's input in the description, else the type that
 * the body's root element names, else the body is a map (the parameters of a data transfer).
 * A reference <code>${operation.member...}</code>, as a whole body or as the text of an element,
 * stands for the last reply of that operation or one of its members. Each reply is printed as XML.
 */
public class HostExample
{
    /** The class path resource of the port description. */
    public static final String DESCRIPTION = "backbus/BackBusInterface.xml";

    /** The session of this host's client. */
    private static final String SESSION_ID = "host-example";

    private final Element port;
    private final MetadataTypes types = new MetadataTypes();
    private final PortType portType;
    private BackBusCIS initializer;
    /** Operation name to its last reply, as a map. */
    private final Map replies = new HashMap();

    /**
     * Loads the description and connects the initializer.
     * @param configurationFile the BackBus configuration file
     * @throws OperationException when the initializer cannot connect
     */
    public HostExample(String configurationFile) throws OperationException
    {
        this(DESCRIPTION, configurationFile);
    }

    /**
     * Loads a port description and, where it names an initializer, connects BackBusCIS.
     * @param descriptionPath the class path resource or file of the port description
     * @param configurationFile the BackBus configuration file; unused for a port without initializer
     * @throws OperationException when the initializer cannot connect
     */
    public HostExample(String descriptionPath, String configurationFile) throws OperationException
    {
        Document description = MetadataBuilder.build(descriptionPath);
        port = description.getRootElement().getChild("PortType");
        types.addTypes(description);
        boolean hasInitializer = port.getChild("Initializer") != null;
        portType = new PortType(description, ClassLoaderUtil.getContextClassLoader(HostExample.class), true, hasInitializer);
        if (hasInitializer)
        {
            initializer = new BackBusCIS();
            initializer.setConfigurationFile(configurationFile);
            initializer.connect();
            portType.setInitializer(initializer);
        }
    }

    /**
     * @return the connected initializer
     */
    public BackBusCIS getInitializer()
    {
        return initializer;
    }

    /**
     * Runs an operation as the host does.
     * @param operationName the operation
     * @param body the body as XML or a reference; null for none
     * @return the reply body, or null
     * @throws OperationException when the port has no such operation or the operation fails
     */
    public Object invoke(String operationName, String body) throws OperationException
    {
        PortType.Operation operation = portType.getOperation(operationName);
        if (operation == null)
        {
            throw new OperationException("The port has no operation " + operationName);
        }
        Object replyBody = operation.invoke(SESSION_ID, body == null ? null : toBody(operationName, body));
        replies.put(operationName, MapObjectConverter.convert(replyBody));
        return replyBody;
    }

    /**
     * @param reply a reply body
     * @return the reply as XML, its element named after its class
     */
    private static String toXML(Object reply)
    {
        if (reply == null)
        {
            return "<none/>";
        }
        String name = reply.getClass().getName();
        Element element = MapXMLConverter.convertToJDOMElement(name.substring(name.lastIndexOf('.') + 1),
                                                               MapObjectConverter.convert(reply));
        return new XMLOutputter("  ", true).outputString(element);
    }

    /**
     * Drops the session and shuts the initializer down.
     */
    public void shutdown()
    {
        portType.releaseSession(SESSION_ID);
        if (initializer != null)
        {
            initializer.shutdown();
        }
    }

    /** The body of the operation: a reference resolved, or the XML in the operation's type. */
    private Object toBody(String operationName, String body) throws OperationException
    {
        String typeName = null;
        Object value;
        body = body.trim();
        if (body.startsWith("${"))
        {
            value = resolve(body);
        }
        else
        {
            Element root;
            try
            {
                root = XMLUtils.createSAXBuilder().build(new StringReader(body)).getRootElement();
            }
            catch (Exception e)
            {
                throw new OperationException("The body of " + operationName + " is no XML: " + e.getMessage(), e);
            }
            typeName = root.getName();
            value = resolve(MapXMLConverter.convert(root));
        }
        for (Iterator it = port.getChildren("Operation").iterator(); it.hasNext();)
        {
            Element element = (Element) it.next();
            if (operationName.equals(element.getAttributeValue("name")) && element.getAttributeValue("input") != null)
            {
                typeName = element.getAttributeValue("input");
            }
        }
        if (!(value instanceof Map) || typeName == null)
        {
            return value;
        }
        MetadataTypes.Type type = types.getType(typeName);
        Class bodyClass = null;
        if (type != null && !StringUtil.isEmpty(type.getClassName()))
        {
            try
            {
                bodyClass = ClassLoaderUtil.forName(type.getClassName(), HostExample.class);
            }
            catch (ClassNotFoundException e)
            {
                throw new OperationException("The class of type " + typeName + " is missing: " + e.getMessage(), e);
            }
        }
        return MapObjectConverter.convert((Map) value, bodyClass);
    }

    /** Replaces the references in a body's values by what they stand for. */
    private Object resolve(Object value) throws OperationException
    {
        if (value instanceof Map)
        {
            for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry) it.next();
                entry.setValue(resolve(entry.getValue()));
            }
        }
        else if (value instanceof List)
        {
            List list = (List) value;
            for (int i = 0; i < list.size(); i++)
            {
                list.set(i, resolve(list.get(i)));
            }
        }
        else if (value instanceof String && ((String) value).startsWith("${") && ((String) value).endsWith("}"))
        {
            String[] path = ((String) value).substring(2, ((String) value).length() - 1).split("\\.");
            Object result = replies.get(path[0]);
            for (int i = 1; i < path.length && result instanceof Map; i++)
            {
                result = ((Map) result).get(path[i]);
            }
            if (result == null)
            {
                throw new OperationException("Nothing stands for " + value);
            }
            return result;
        }
        return value;
    }

    /**
     * Runs the operations of the command line and prints their replies.
     * @param args optionally port=&lt;description&gt;, then the configuration file (for a port with an
     *        initializer), then each operation with its body, if any
     * @throws Exception when the initializer cannot connect or an operation fails
     */
    public static void main(String[] args) throws Exception
    {
        int first = (args.length > 0 && args[0].startsWith("port=")) ? 1 : 0;
        String description = first == 1 ? args[0].substring("port=".length()) : DESCRIPTION;
        HostExample host = null;
        if (args.length > first)
        {
            host = new HostExample(description, args[first]);
        }
        if (host == null)
        {
            System.err.println("Usage: HostExample [port=<description>] <backbus.xml> [<operation> [<body.xml>]] ...");
            System.err.println("       HostExample port=<description without initializer> <operation> [<body.xml>] ...");
            System.exit(2);
        }
        if (host.getInitializer() == null)
        {
            // a port without initializer takes no configuration file
            first--;
        }
        try
        {
            if (args.length == first + 1)
            {
                System.out.println(host.getInitializer().fetchMetaInfoAsXML());
            }
            for (int i = first + 1; i < args.length; i++)
            {
                String operationName = args[i];
                String body = null;
                if (i + 1 < args.length && (args[i + 1].endsWith(".xml") || args[i + 1].startsWith("${")))
                {
                    body = args[++i];
                    body = body.startsWith("${") ? body : FileUtil.readFile(body);
                }
                System.out.println(operationName + ":");
                System.out.println(toXML(host.invoke(operationName, body)));
            }
        }
        finally
        {
            host.shutdown();
        }
    }
}
