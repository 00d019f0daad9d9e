/*
 * Serves remote source iterator operations: a client opens an iterator on a named source inside a
 * data transfer session, pulls rows in batches, then releases it. Each operation first calls init,
 * which finds the RemoteSessionHandler for the incoming handle through BackBusCIS. The iterator's
 * handle therefore lives in the same handle index as the data transfer session it came from. The
 * iterator, its batch size and its data descriptor are kept together in an IteratorInfo stored as
 * the handle's data. Creating an iterator returns the first batch at once, and each later
 * sourceIteratorNext call returns the next batch until hasNext is false.
 */
package com.i2.cis.backbus.adapter;

import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.Source;
import com.i2.cis.api.backbus.beans.SegRemoteHandle;
import com.i2.cis.api.backbus.beans.SegSourceIteratorData;
import com.i2.cis.api.backbus.beans.SegSourceIteratorDescriptor;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.DataElementImpl;
import com.i2.cis.backbus.Model;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.logistics.util.propertyarray.PropertyArray;
import com.i2.logistics.util.propertyarray.PropertyArrayBasic;
import com.i2.logistics.util.propertyarray.PropertyArrayBeanAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Class for servicing remote source iterator requests.
 */
public class RemoteSourceHandler extends DefaultHandler
{
    private static final LogCategory LOG = new LogCategory(RemoteSourceHandler.class);

    public static final String sourceIteratorType = "sourceIterator"; //  NOT Localized;

    /**
     * Set by init on every request, so these fields hold the session of the most recent call on
     * this instance, not a fixed one.
     */
    RemoteSessionHandler remoteSession;
    BackBusCIS backbus;
    /**
     * Rows per batch when the descriptor gives no usable size.
     */
    int defaultBufferSize = 20;

    public RemoteSourceHandler()
    {
        // The operation names this handler serves, passed to DefaultHandler as one comma-separated
        // string.
        super("sourceIteratorNext,createSourceIterator,releaseSourceIterator"); //  NOT Localized;
    }


    IteratorInfo getSourceIteratorInfo(SegRemoteHandle handle) throws OperationException
    {
        return (IteratorInfo) remoteSession.getHandleData(handle); 
    }


    /** 
     * Create a new sourceIterator.  Get a source from the specified dataTransferSession.
     *  Get the iterator from the source and return a handle to the iterator. 
     **/
    public SegSourceIteratorData createSourceIterator(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        LOG.debug("createSourceIterator");  //  NOT Localized;

        BackBusCIS initializer = (BackBusCIS) ctxt.getOperationInitializer();
        SegSourceIteratorDescriptor descr = (SegSourceIteratorDescriptor) event.getBodyAsObject();

        // The data transfer session handle is used to locate the session handler, so the new
        // iterator handle is created in that same session.
        init(initializer, descr.getDataTransferSessionHandle());

        Model.Session.DataTransferSession dts = remoteSession.getDataTransferSession(descr. getDataTransferSessionHandle());
        Source source = dts.getSource(descr.getSourceName());
        LOG.debug("Creating dataDescriptor SourceName:", //  NOT Localized;
            descr.getSourceName(), " Resource:", descr.getResourceID());

        DataDescriptor dd = dts.createDataDescriptor(Model.sourceType, descr.getSourceName(), descr.getResourceID(), null);
        Iterator it = source.getIterator(dd);

        // Example: a descriptor size of null or 0 gives 20 rows per batch, while a size of 50
        // gives 50.
        int bufferSize = defaultBufferSize;
        // A size of zero or less also takes the default, since it would return no rows while
        // hasNext stays true.
        if (descr.getBufferSize() != null && descr.getBufferSize().intValue() > 0)
        {
            bufferSize = descr.getBufferSize().intValue();
        }

        // The new handle goes straight to sourceIteratorNext, so the response to create already
        // holds the first batch along with the handle for later calls.
        return sourceIteratorNext(remoteSession.createHandle(sourceIteratorType, new IteratorInfo(it, bufferSize, dd)));
    }

    public void init(BackBusCIS backbus, SegRemoteHandle handle)
        throws OperationException
    {
        this.backbus = backbus;
        this.remoteSession = backbus.getSession(handle);
    }


    /** 
     * Get the next item in the specifed sourceIterator.
     **/
    public SegSourceIteratorData sourceIteratorNext(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        LOG.debug("sourceIteratorNext");//  NOT Localized;

        BackBusCIS initializer = (BackBusCIS) ctxt.getOperationInitializer();

        SegRemoteHandle handle = (SegRemoteHandle)  event.getBodyAsObject();
        init(initializer, handle);
        return sourceIteratorNext(handle);
    }

    /** 
     * Release the specifed sourceIterator.
     **/
    public void releaseSourceIterator(OperationContext ctxt, OperationEvent event) throws OperationException
    {
        BackBusCIS initializer = (BackBusCIS) ctxt.getOperationInitializer();

        SegRemoteHandle handle = (SegRemoteHandle)  event.getBodyAsObject();
        // Rejected before init so that a missing handle produces a plain OperationException with
        // this message.
        if (handle == null)
        {
            LOG.error("releaseSourceIterator: null IteratorHandle"); //  NOT Localized;
            throw new OperationException("releaseSourceIterator: null IteratorHandle");//  NOT Localized;
        }
        init(initializer, handle);

        IteratorInfo iti = getSourceIteratorInfo(handle);
        // The handle is removed before the iterator is released, so even if release throws the
        // handle is already gone and cannot be used to retry.
        remoteSession.releaseHandle(handle);
        try
        {
            BackBusUtil.release(iti.it);
        }
        catch (RuntimeException ex)
        {
            LOG.error("RuntimeException releasing iterator:", ex.getClass().getName(), " Msg:", ex.getMessage());//  NOT Localized;
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Stacktrace\n", StringUtil.getStackTraceString(ex));//  NOT Localized;
            }

            // An OperationException nested inside the runtime exception is rethrown as it is;
            // otherwise the runtime exception itself is wrapped.
            OperationException oe = BackBusUtil.unwrapOperationException(ex);
            if (oe != null)
            {
                throw oe;
            }
            else
            {
                throw new OperationException(ex);
            }
        }
    }


    /** 
     * Perform a sourceIteratorNext operation based on the specified sourceIterator.
     **/
    public SegSourceIteratorData sourceIteratorNext(SegRemoteHandle handle) throws OperationException
    {
        // An unknown or already released handle makes getHandleData throw OperationException.
        IteratorInfo iti = getSourceIteratorInfo(handle);
        Iterator it = iti.it;
        boolean hasMore = it.hasNext();

        SegSourceIteratorData out = new SegSourceIteratorData();
        out.setIteratorHandle(handle);

        if (hasMore)
        {
            //  setup the dataElement used to contain the results
            Class elementType = iti.descr.getDataClass();
            DataElementImpl de = new DataElementImpl();
            LinkedList list = new LinkedList();

            // Reads until bufferSize rows are taken or the iterator runs out. Example: with
            // bufferSize 20 and 45 rows, successive calls return 20, 20 and 5 rows, with hasNext
            // true, true, false. With exactly 20 rows, the first call returns all 20 and hasNext
            // is false.
            for (int i = 0; i < iti.bufferSize && hasMore; i ++)
            {
                Object row = it.next();
                // Null rows are dropped but still count toward the batch, so a batch can hold
                // fewer than bufferSize rows while hasNext is still true.
                if (row != null)
                {
                    Class type = row.getClass();
                    // Property array rows are converted through the DataElementImpl into a body of
                    // the descriptor's data class, and other rows are sent as they are; the same
                    // DataElementImpl is set up again for each such row.
                    if ( type == PropertyArrayBeanAdapter.class || type == PropertyArrayBasic.class || row instanceof PropertyArray)
                    {
                        //  put the result in an i2.cis DataElement
                        de.setup(row, null, elementType);
                        row = de.getBodyAsObject();
                    }
                    list.add(row);
                }
                hasMore = it.hasNext();
            }
            // When no row was collected, as with an exhausted iterator, no flex fields are set at
            // all, so clients cannot rely on an empty rowData list.
            if (!list.isEmpty())
            {
                //  create map of flex fields holding the buffered rows
                HashMap hm = new HashMap();
                hm.put("rowData", list); //  NOT Localized;
                out.setFlexFields(hm);
            }
        }
        // hasNext reflects the iterator after this batch, so false marks the last batch.
        out.setHasNext(hasMore ? Boolean.TRUE : Boolean.FALSE);
        return out;
    }


    /**
     * Per-iterator state kept as handle data: the iterator, its batch size, and the descriptor
     * whose data class is used to convert rows.
     */
    public static class IteratorInfo
    {
        IteratorInfo(Iterator it, int bufferSize, DataDescriptor descr) throws OperationException
        {
            this.it = it;
            this.descr = descr;
            this.bufferSize = bufferSize;
        }

        Iterator it;
        int bufferSize;
        DataDescriptor descr;
    }
}
