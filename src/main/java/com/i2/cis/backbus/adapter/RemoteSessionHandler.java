/*
 * Tracks remote backbus sessions and data transfer sessions behind integer handles for one client
 * session. Each created object is stored in handleIndex under a fresh ID. The returned
 * SegRemoteHandle carries that ID, a type string and this handler's sessionID, and later calls
 * look the object up by the ID and remove it on release. The public operation methods unpack the
 * event body, call the matching do method with the BackBusCIS initializer, and turn runtime
 * failures into OperationException after logging. A session must be created before a data transfer
 * session can be made from its handle.
 */
package com.i2.cis.backbus.adapter;

import com.i2.cis.api.backbus.beans.SegRemoteHandle;
import com.i2.cis.api.backbus.beans.SegSessionDescriptor;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.DataTransfer;
import com.i2.cis.backbus.Model;
import com.i2.cis.util.ExceptionUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.Hashtable;
import java.util.Map;

/**
 * Class for servicing remote session and data transfer session requests.
 */
public class RemoteSessionHandler 
{
    private static final LogCategory LOG = new LogCategory(RemoteSessionHandler.class);

    /**
     * Shared by every instance, so handle IDs and session IDs come from one sequence and no two
     * handles from any handler get the same ID.
     */
    private static int nextHandleID = 0;

    public static final String sessionType = "session"; //  NOT Localized
    public static final String dataTransferSessionType = "dataTransfer"; //  NOT Localized;
    
    /**
     * Maps handle ID to the object the handle stands for; entries are added only by createHandle
     * and removed only by releaseHandle.
     */
    public Map handleIndex = new Hashtable();
    /**
     * Taken from the same counter as handle IDs when the handler is built; for example, if the
     * counter stands at 7, this handler's sessionID is 7 and its first handle gets 8.
     */
    Integer sessionID = getNextHandleID();
    
    /** Create a new session.
     **/
    public SegRemoteHandle doCreateSession(BackBusCIS initializer, SegSessionDescriptor descr)
    {
        LOG.debug("doCreateSession"); //  NOT Localized
        // Registers this handler under its sessionID before the backbus session is created, so the
        // initializer can reach the handler by that ID.
        initializer.registerSession(sessionID, this);
        return createHandle(sessionType, initializer.getBackBus().createSession(descr.getConfigurationName()));
    }

    /**
     * A handle whose entry holds another type, such as a data transfer session, fails the cast
     * with ClassCastException rather than OperationException.
     */
    Model.Session getSession(SegRemoteHandle handle) throws OperationException
    {
        return (Model.Session) getHandleData(handle); 
    }

    Model.Session.DataTransferSession getDataTransferSession(SegRemoteHandle handle) throws OperationException
    {
        return (Model.Session.DataTransferSession) getHandleData(handle); 
    }

    public void doReleaseSession(BackBusCIS initializer, SegRemoteHandle handle) throws OperationException
    {
        LOG.debug("doReleaseSession"); //  NOT Localized
        
        // get session so we verify its a valid handle.  getSession throws an 
        // exception for invalid handles.
        getSession(handle);
        releaseHandle(handle);
        // Unregistering happens only after the handle is removed; if getSession throws, neither
        // step runs and the session stays registered.
        initializer.unregisterSession(sessionID);
    }

    /** Create a new dataTransfer session and return a handle to it.
     **/
    public SegRemoteHandle doCreateDataTransferSession(BackBusCIS initializer, SegRemoteHandle handle) throws OperationException
    {
        Model.Session session = getSession(handle);
        
        // The handle's flex fields are passed unchanged as the parameters of the new data transfer
        // session.
        Map flexFields = handle.getFlexFields();
        LOG.debug("doCreateDataTransferSession parameters:", flexFields); //  NOT Localized
        
        //  TODO  The Model dataTransfer is NULL.  For now null is OK.
        Model.Session.DataTransferSession dts = session.getDataTransferSession((DataTransfer) null, flexFields);
    
        return createHandle(dataTransferSessionType, dts);
    }

    /** Release the dataTransfer session associated with the specified handle.
     **/
    public void doReleaseDataTransferSession(BackBusCIS initializer, SegRemoteHandle handle) throws OperationException
    {
        LOG.debug("doReleaseDataTransferSession"); //  NOT Localized
        
        Model.Session.DataTransferSession dts = getDataTransferSession(handle);
        try
        {
            dts.release();
        }
        finally
        {
            // Runs even when release throws, so the handle entry is always removed and a failed
            // release cannot be retried with the same handle.
            releaseHandle(handle);
        }
    }

    /** Return the next handle ID and advance the counter.
     */
    public static synchronized Integer getNextHandleID()
    {
        // Synchronized on the class so concurrent callers in different instances never receive the
        // same value.
        return new Integer(nextHandleID++);
    }

    /** Release a handle.
     **/
    public void releaseHandle(SegRemoteHandle handle)
    {
        LOG.debug("Releasing handle:", handle.getHandleID(), //  NOT Localized
                " type:", handle.getType(),//  NOT Localized
                " sessionID:", handle.getSessionID());//  NOT Localized
        // Removing an unknown ID does nothing, so releasing the same handle twice is not reported
        // here.
        handleIndex.remove(handle.getHandleID());
    }

    /** Get the data associated with a given handle.
     **/
    public Object getHandleData(SegRemoteHandle handle) throws OperationException
    {
        Integer handleID = handle.getHandleID();
        Object data = handleIndex.get(handleID);
        // The containsKey check separates an absent ID from one mapped to null; only an absent ID
        // is treated as an error.
        if (data == null && !handleIndex.containsKey(handleID))
        {
            LOG.error("Invalid handleID:", handleID); //  NOT Localized
            throw new OperationException("Invalid handleID:" + handleID);//  NOT Localized
        }
        return data;
    }

    /** Create a handle with the specified type and data.
     */ 
    public SegRemoteHandle createHandle(String type, Object data)
    {
        SegRemoteHandle handle = new SegRemoteHandle();
        handle.setType(type);
        handle.setHandleID(getNextHandleID());
        // Stamps every handle with this handler's sessionID, linking it to the registration made
        // in doCreateSession.
        handle.setSessionID(sessionID);
        handleIndex.put(handle.getHandleID(), data);
        return handle;
    }

    public OperationEvent createSession(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        LOG.debug("Stateful operation: createSession");//  NOT Localized
        try
        {
            OperationEvent response = ctxt.createEvent();
            // A body that is not a SegSessionDescriptor, or an initializer that is not a
            // BackBusCIS, throws ClassCastException here, which the catch below logs and wraps.
            response.setBody(doCreateSession((BackBusCIS) ctxt.getOperationInitializer(), (SegSessionDescriptor) event.getBodyAsObject()));
            return response;
        }
        catch (RuntimeException ex)
        {
            // Only unchecked exceptions are caught; they are logged and rethrown wrapped in
            // OperationException, so callers see one exception type.
            logException("createSession", ex);//  NOT Localized
            throw new OperationException(ex);
        }
    }

    public void releaseSession(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        LOG.debug("Stateful operation: releaseSession");//  NOT Localized
        try
        {
            doReleaseSession((BackBusCIS) ctxt.getOperationInitializer(), (SegRemoteHandle) event.getBodyAsObject());
        }
        catch (RuntimeException ex)
        {
            logException("releaseSession", ex);//  NOT Localized
            throw new OperationException(ex);
        }
    }

    public OperationEvent createDataTransferSession(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        LOG.debug("Stateful operation: createDataTransferSession");//  NOT Localized
        try
        {
            OperationEvent response = ctxt.createEvent();
            response.setBody(doCreateDataTransferSession((BackBusCIS) ctxt.getOperationInitializer(), (SegRemoteHandle) event.getBodyAsObject()));
            return response;
        }
        catch (RuntimeException ex)
        {
            logException("createDataTransferSession", ex);//  NOT Localized
            throw new OperationException(ex);
        }
    }

    public void releaseDataTransferSession(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        LOG.debug("Stateful operation: releaseDataTransferSession");//  NOT Localized
        try
        {
            doReleaseDataTransferSession((BackBusCIS) ctxt.getOperationInitializer(), (SegRemoteHandle) event.getBodyAsObject());
        }
        catch (RuntimeException ex)
        {
            logException("releaseDataTransferSession", ex);//  NOT Localized
            throw new OperationException(ex);
        }
    }

    private void logException(String opName, Exception ex)
    {
        LOG.error("Statful operation:", opName, " failed. ExceptionType:", ex.getClass().getName(), " Msg:", ex.getMessage());//  NOT Localized
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Stacktrace\n", StringUtil.getStackTraceString(ex));//  NOT Localized
        }
        // ExceptionUtil.unwrap looks for a nested exception, whose type and message are logged
        // only when it differs from the outer one.
        Exception e = ExceptionUtil.unwrap(ex);
        if (e != null && e != ex)
        {
            LOG.error("Wrapped ExceptionType:", e.getClass().getName(), " Msg:", e.getMessage());//  NOT Localized
        }
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Wrapped Stack trace\n", StringUtil.getStackTraceString(e));//  NOT Localized
        }
    }
}
