/*
 * Holds one client's batch of data transfers between calls and forwards remote session operations
 * to its own RemoteSessionHandler. A batch must be opened with beginBatch, filled with
 * addDataTransfer or addDynamicDataTransfer, and run with executeBatch. executeBatch passes the
 * collected pairs and a configuration name to the backbus in one processMixed call. The
 * dataTransfers list is the batch state, and null means no batch is open. Session operations are
 * independent of the batch and share one handle index and one sessionID per StatefulHandler.
 */
package com.i2.cis.backbus.adapter;

import com.i2.cis.api.backbus.beans.DynamicDataTransfer;
import com.i2.cis.api.backbus.beans.OperationStatus;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.i18n.I18nMsg;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Holds the state of an extended transaction between invocations.
 */
public class StatefulHandler 
{
    static final LogCategory LOG = new LogCategory(StatefulHandler.class);
    /**
     * Read once when the class loads, so methods that test this flag ignore later log level
     * changes, unlike the session methods, which call LOG.isDebugEnabled each time.
     */
    private static final boolean isDebugEnabled = LOG.isDebugEnabled();

    
    public static final Integer STATUS_OK = new Integer(0);
    public static final Integer STATUS_ERROR = new Integer(1);

    private static int nextInstanceID = 0;

    /**
     * Used only to tell instances apart in debug output.
     */
    private int instanceID;


    /**
     * Null when no batch is open; otherwise the ordered list of pairs to process, each with a type
     * name or a DynamicDataTransfer as its first element.
     */
    private Collection dataTransfers = null;

    /**
     * One per StatefulHandler, so every session created through this instance gets this handler's
     * sessionID.
     */
    private RemoteSessionHandler remoteSessionHandler = new RemoteSessionHandler();
    
    public StatefulHandler()
    {
        // Locks the class because the counter is static and shared by all instances.
        synchronized (StatefulHandler.class)
        {
            instanceID = nextInstanceID ++;
        }
		if (isDebugEnabled) 
		{
			LOG.debug( "Constructed StatefulHandler#" + instanceID);
		}
    }
    


    //  these methods are for implementing stateful service operations
    public void beginBatch(OperationContext ctxt, OperationEvent event) throws OperationException
    {
		if (isDebugEnabled) 
		{
			LOG.debug( "beginBatch instance:" + Integer.toString( instanceID));
		}
        
        // A batch that is still open, including one whose executeBatch failed, makes this throw
        // until that batch is processed successfully.
        if (dataTransfers != null)
        {
        	String msgText = I18nMsg.createMsg(BackBusMsgs.BATCH_ALREADY_STARTED).toString();
    		if (isDebugEnabled)
    		{
    			LOG.debug( "Throwing exception: ", msgText);
    		}
    		throw new OperationException(msgText);
        }
        dataTransfers = new LinkedList();
    }
    

    public void addDynamicDataTransfer(OperationContext ctxt, OperationEvent event) throws OperationException
    {
		if (isDebugEnabled) 
		{
			LOG.debug( "addDynamicDataTransfer instance:" + Integer.toString( instanceID));
		}

        if (dataTransfers == null)
        {
        	String msgText = I18nMsg.createMsg(BackBusMsgs.BATCH_NOT_STARTED).toString();
    		if (isDebugEnabled)
    		{
    			LOG.debug( "Throwing exception: ", msgText);
    		}
    		throw new OperationException(msgText);
        }
        
        DynamicDataTransfer ddt = (DynamicDataTransfer) event.getBodyAsObject();
        
        // The dynamic transfer is stored as the first element, so the second element of its pair
        // stays null.
        dataTransfers.add(new Pair(ddt, null));
    }
    
    
    //  TODO:  events should not generate unchecked exceptions?
    public void addDataTransfer(OperationContext ctxt, OperationEvent event) throws OperationException
    {
		if (isDebugEnabled) 
		{
			LOG.debug( "adding DataTransfer...:" + Integer.toString( instanceID));
		}

        if (dataTransfers == null)
        {
        	String msgText = I18nMsg.createMsg(BackBusMsgs.BATCH_NOT_STARTED).toString();
    		if (isDebugEnabled)
    		{
    			LOG.debug( "Throwing exception: ", msgText);
    		}
    		throw new OperationException(msgText);
        }
        
        // The type name is the operation name minus its first three characters, passed through
        // StringUtil.toLCC; for example, "addOrder" yields "Order" before conversion. A name
        // shorter than three characters throws StringIndexOutOfBoundsException.
        String dataType = StringUtil.toLCC(event.getOperationName().substring(3));
		if (isDebugEnabled) 
		{
			LOG.debug( "added DataTransfer:  ", dataType);
		}
		
		Object data = event.getBodyAsObject();
        
        dataTransfers.add(new Pair(dataType, data));
    }
    
    
    public OperationEvent executeBatch(OperationContext ctxt, OperationEvent event) throws OperationException
    {
		if (isDebugEnabled) 
		{
			LOG.debug( "executeBatch instanceID:" + Integer.toString( instanceID));
		}

		OperationStatus rc = new OperationStatus();
        // Every failure in this block, including a missing or empty batch, is caught and reported
        // through the OperationStatus instead of being thrown.
        try
        {
            rc.setStatus(STATUS_OK);

            if (dataTransfers == null)
            {
            	String msgText = I18nMsg.createMsg(BackBusMsgs.BATCH_NOT_STARTED).toString();
        		if (isDebugEnabled)
        		{
        			LOG.debug( "Throwing exception: ", msgText);
        		}
        		throw new OperationException(msgText);
            }

            if (dataTransfers.size() == 0)
            {
            	String msgText = I18nMsg.createMsg(BackBusMsgs.BATCH_EMPTY).toString();
        		if (isDebugEnabled) 
        		{
        			LOG.debug( "Throwing exception: ", msgText);
        		}
        		throw new OperationException(msgText);
            }

            BackBusCIS initializer = (BackBusCIS) ctxt.getOperationInitializer();
            
            String configurationName = (String) event.getBodyAsMap().get("configurationName"); //  NOT Localized;

            initializer.getBackBus().processMixed(dataTransfers, configurationName);
            // Reached only on success; after a failure the list keeps its entries, so a later
            // executeBatch processes the same transfers again.
            dataTransfers = null; /* Null out after a successful process so that we get a clean start upon the next begin batch. */
        }
        catch (Throwable ex)
        {
            rc.setStatus(STATUS_ERROR);
            //  pass exception info back to client
            rc.setErrorMessage(ex.getMessage());
            rc.setErrorDetails(StringUtil.getStackTraceString(ex));
        }
        finally
        {
        	// Returning from finally means a response is always sent and any exception, including
        	// one thrown inside the catch block, is discarded.
        	OperationEvent response = ctxt.createEvent();
            response.setBody(rc);
            return response;
        }
    }


    /** Create a new session and a handle that access the new session.
     **/
    public OperationEvent createSession(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("createSession instanceID:" + Integer.toString( instanceID)); //  NOT Localized;
        }
        // Handles returned here are looked up in this instance's handler index when they are later
        // released or used to create a data transfer session through this StatefulHandler.
        return remoteSessionHandler.createSession(ctxt, event);
    }
    
    public void releaseSession(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("releaseSession instanceID:" + Integer.toString( instanceID)); //  NOT Localized;
        }
        remoteSessionHandler.releaseSession(ctxt, event);
    }

    public OperationEvent createDataTransferSession(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("createDataTransferSession instanceID:" + Integer.toString( instanceID)); //  NOT Localized;
        }
        return remoteSessionHandler.createDataTransferSession(ctxt, event);
    }

    public void releaseDataTransferSession(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("releaseDataTransferSession instanceID:" + Integer.toString( instanceID)); //  NOT Localized;
        }
        remoteSessionHandler.releaseDataTransferSession(ctxt, event);
    }

}
