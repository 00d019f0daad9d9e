/*
 * Runs named operations on a remote port type instance through the CIS client API, wrapping the
 * body in a CISRecord and unwrapping the reply. In stateless mode each call creates a client,
 * invokes it and closes it. In stateful mode one client and one connection are kept in fields and
 * reused by later calls, guarded by the instance lock that release() also takes. A
 * ResourceException from either path is logged and rethrown as GeneralFailureException, so callers
 * see only unchecked failures.
 */
package com.i2.cis.backbus.remote;

import com.i2.cis.api.client.CISClient;
import com.i2.cis.api.client.CISClientFactory;
import com.i2.cis.api.client.CISClientStateful;
import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import javax.resource.ResourceException;

public class CISClientHelper implements FrontBusHelper
{
    private static final LogCategory LOG = new LogCategory(CISClientHelper.class);

    private String portType;
    private String instanceID;
    private String name;
    private String password;
    /**
     * Fixed at construction; it decides which of the two paths every call takes.
     */
    private boolean isStateful;

    /**
     * Used only when isStateful is set; this helper owns the pair until release() closes it.
     */
    private CISClientStateful statefulClient;
    private CISConnection statefulCon;

    public CISClientHelper(String portType, String instanceID, String name,
                           String password, boolean isStateful)
    {
        this.portType = portType;
        this.name = name;
        this.password = password;
        this.instanceID = instanceID;
        this.isStateful = isStateful;
    }

    public Object executeOperation(String operationName, Object body)
    {
        CISRecord input = new CISRecord();
        input.setBody(body);
        try
        {
            if (!isStateful)
            {
                CISClient client = CISClientFactory.createClient(portType, name, password);
                try
                {
                    CISRecord output = client.invoke(instanceID, operationName, input);
                    // A null reply gives null rather than a failure.
                    return output != null ? output.getAsObject() : null;
                }
                finally
                {
                    // Runs even when invoke throws; a ResourceException from close replaces any
                    // exception from invoke and is handled by the catch below.
                    client.close();
                }
            }
            else
            {
                // Both this block and release() lock this instance, so stateful calls are
                // serialized and none can use a pair that release() is closing.
                synchronized (this)
                {
                    // The client is built on first use, and built again after release() has
                    // cleared the fields. A connection that failed to open is opened again.
                    if (statefulCon == null)
                    {
                        if (statefulClient == null)
                        {
                            statefulClient = CISClientFactory.createStatefulClient(portType, name, password);
                        }
                        statefulCon = statefulClient.createConnection(instanceID);
                    }
                    CISRecord output = statefulClient.invoke( statefulCon, operationName, input);
                    return output != null ? output.getAsObject() : null;
                }
            }
        }
        catch (ResourceException e)
        {
            LOG.error("Operation failed:", operationName,
                      " Exception type:", e.getClass().getName(),
                      " Msg:",            e.getMessage());

            // The full stack trace is logged only at debug level; the error line carries just the
            // type and message.
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Stacktrace\n", StringUtil.getStackTraceString(e));
            }
            throw new GeneralFailureException(e);
        }
    }


    /**
     * The connection is closed before the client, and the client is closed even when closing the
     * connection throws. Both fields are nulled in finally even when close throws, so the next
     * stateful call builds a new pair. Calling this with nothing created does nothing.
     */
    public synchronized void release()
    {
        try
        {
            try
            {
                if (statefulCon != null)
                {
                   statefulCon.close();
                }
            }
            finally
            {
                if (statefulClient != null)
                {
                   statefulClient.close();
                }
            }
        }
        catch (ResourceException e)
        {
            // A failure from either close lands here; if both closes throw, the client's exception
            // replaces the connection's.
            LOG.error("CISClient.close failed. Exception type:", e.getClass().getName(),
                      " Msg:",            e.getMessage());

            if (LOG.isDebugEnabled())
            {
                LOG.debug("Stacktrace\n", StringUtil.getStackTraceString(e));
            }
            throw new GeneralFailureException(e);
        }
        finally //null em out
        {
            statefulCon = null;
            statefulClient = null;
        }
    }

}
