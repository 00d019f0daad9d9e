/*
 * Stand-in for the integration server's client library (com.i2.cis.api.client). It holds only the
 * members BackBus calls. There is no server and no sign-in: a client reaches an instance that runs
 * in the same JVM, and the user name and password are not checked.
 */
package com.i2.cis.api.client;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.I2Config;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import javax.resource.ResourceException;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates clients of a port type. An instance is started in this JVM at its first call: its port
 * description is the class path resource backbus/&lt;portType&gt;Interface.xml, and the settings
 * file conf/settings.xml of the CIS home (CISSettings.getCISHome()) names its BackBus
 * configuration file under the key BACKBUS_INSTANCE_&lt;instanceID&gt; (a relative name is taken
 * from the CIS home). The description's initializer gets that file as its configurationFile
 * property and is connected; the instance then runs until the JVM ends.
 */
public class CISClientFactory
{
    /** The settings key prefix that names an instance's BackBus configuration file. */
    public static final String INSTANCE_SETTING_PREFIX = "BACKBUS_INSTANCE_";

    /** The settings file, relative to the CIS home. */
    public static final String SETTINGS_FILE = "conf/settings.xml";

    private static final LogCategory LOG = new LogCategory(CISClientFactory.class);

    /** portType/instanceID to the started PortType. */
    private static final Map instances = new HashMap();

    private static int nextSessionID = 0;

    private CISClientFactory()
    {
    }

    /**
     * @param portType the port type, e.g. "BackBus"
     * @param name the user name (not checked)
     * @param password the password (not checked)
     * @return a client whose calls run without a session
     */
    public static CISClient createClient(String portType, String name, String password)
    {
        return new Client(portType);
    }

    /**
     * @param portType the port type, e.g. "BackBus"
     * @param name the user name (not checked)
     * @param password the password (not checked)
     * @return a client whose calls run in the session of a connection
     */
    public static CISClientStateful createStatefulClient(String portType, String name, String password)
    {
        return new StatefulClient(portType);
    }

    /** The started instance, started now when it is not yet. */
    static synchronized PortType getInstance(String portType, String instanceID) throws ResourceException
    {
        String key = portType + "/" + instanceID;
        PortType port = (PortType) instances.get(key);
        if (port != null)
        {
            return port;
        }
        File settingsFile = FileUtil.resolveFileName(SETTINGS_FILE);
        String configurationFile = settingsFile.exists()
            ? (String) new I2Config(settingsFile.getPath()).getSimpleMap().get(INSTANCE_SETTING_PREFIX + instanceID)
            : null;
        if (StringUtil.isEmpty(configurationFile))
        {
            throw new ResourceException("Unknown instance " + instanceID + ": no setting "
                                        + INSTANCE_SETTING_PREFIX + instanceID + " in " + settingsFile);
        }
        File file = new File(configurationFile);
        if (!file.isAbsolute())
        {
            file = FileUtil.resolveFileName(configurationFile);
        }
        LOG.info("Starting ", portType, " instance ", instanceID, " from ", file);
        port = new PortType(MetadataBuilder.build("backbus/" + portType + "Interface.xml"),
                            ClassLoaderUtil.getContextClassLoader(CISClientFactory.class), true, true);
        Map properties = new HashMap();
        properties.put("configurationFile", file.getPath());
        try
        {
            port.startInitializer(properties);
        }
        catch (OperationException e)
        {
            throw new ResourceException("Cannot start " + portType + " instance " + instanceID + ": " + e.getMessage(), e);
        }
        instances.put(key, port);
        return port;
    }

    /** Runs an operation of the port with the handler of the session (null: stateless). */
    static CISRecord invoke(PortType port, String sessionID, String operationName, CISRecord input)
        throws ResourceException
    {
        PortType.Operation operation = port.getOperation(operationName);
        if (operation == null)
        {
            throw new ResourceException("Operation does not exist: " + operationName);
        }
        try
        {
            CISRecord output = new CISRecord();
            output.setBody(operation.invoke(sessionID, input != null ? input.getAsObject() : null));
            return output;
        }
        catch (OperationException e)
        {
            throw new ResourceException("Operation " + operationName + " failed: " + e.getMessage(), e);
        }
    }

    /** A client whose calls run without a session. */
    static class Client implements CISClient
    {
        private final String portType;
        private boolean closed;

        Client(String portType)
        {
            this.portType = portType;
        }

        /**
         * @see com.i2.cis.api.client.CISClient#invoke(String, String, CISRecord)
         */
        public CISRecord invoke(String instanceID, String operationName, CISRecord input) throws ResourceException
        {
            if (closed)
            {
                throw new ResourceException("The client is closed");
            }
            return CISClientFactory.invoke(getInstance(portType, instanceID), null, operationName, input);
        }

        /**
         * @see com.i2.cis.api.client.CISClient#close()
         */
        public void close() throws ResourceException
        {
            if (closed)
            {
                throw new ResourceException("The client is already closed");
            }
            closed = true;
        }
    }

    /** A client whose calls run in the session of a connection. */
    static class StatefulClient implements CISClientStateful
    {
        private final String portType;
        private final List connections = new ArrayList();
        private boolean closed;

        StatefulClient(String portType)
        {
            this.portType = portType;
        }

        /**
         * @see com.i2.cis.api.client.CISClientStateful#createConnection(String)
         */
        public synchronized CISConnection createConnection(String instanceID) throws ResourceException
        {
            if (closed)
            {
                throw new ResourceException("The client is closed");
            }
            Connection connection = new Connection(getInstance(portType, instanceID));
            connections.add(connection);
            return connection;
        }

        /**
         * @see com.i2.cis.api.client.CISClientStateful#invoke(CISConnection, String, CISRecord)
         */
        public CISRecord invoke(CISConnection connection, String operationName, CISRecord input) throws ResourceException
        {
            synchronized (this)
            {
                if (!connections.contains(connection))
                {
                    throw new ResourceException("Not an open connection of this client");
                }
            }
            Connection open = (Connection) connection;
            return CISClientFactory.invoke(open.port, open.sessionID, operationName, input);
        }

        /**
         * @see com.i2.cis.api.client.CISClientStateful#close()
         */
        public synchronized void close() throws ResourceException
        {
            if (closed)
            {
                throw new ResourceException("The client is already closed");
            }
            closed = true;
            while (!connections.isEmpty())
            {
                ((Connection) connections.get(0)).close();
            }
        }

        /** A session on one instance. */
        class Connection implements CISConnection
        {
            final PortType port;
            final String sessionID;

            Connection(PortType port)
            {
                this.port = port;
                synchronized (CISClientFactory.class)
                {
                    sessionID = "cis-" + nextSessionID++;
                }
            }

            /**
             * @see com.i2.cis.api.connector.CISConnection#close()
             */
            public void close() throws ResourceException
            {
                synchronized (StatefulClient.this)
                {
                    if (!connections.remove(this))
                    {
                        throw new ResourceException("The connection is already closed");
                    }
                }
                port.releaseSession(sessionID);
            }
        }
    }
}
