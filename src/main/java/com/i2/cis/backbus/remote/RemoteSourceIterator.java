package com.i2.cis.backbus.remote;

import com.i2.cis.api.backbus.Releasable;
import com.i2.cis.api.backbus.beans.SegRemoteHandle;
import com.i2.cis.api.backbus.beans.SegSourceIteratorData;
import com.i2.cis.api.backbus.beans.SegSourceIteratorDescriptor;
import com.i2.cis.backbus.model.RemoteAlias;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Reads remote rows in blocks. Each block's rowData collection backs the local iterator, and the
 * next block is fetched on demand while the last reply reports getHasNext() true.
 */
public class RemoteSourceIterator implements Iterator, Releasable
{
	private static final LogCategory LOG = new LogCategory(RemoteSourceIterator.class);

	private SegRemoteHandle iteratorHandle;

	private SegSourceIteratorData data;
	private Iterator it;
	private FrontBusHelper cisHelper;

	/**
	 * constructor
	 * @param factory
	 * @param definition
	 * @param handle 
	 * @param resourceID
	 * @param options
	 *
	 */
	public RemoteSourceIterator( FrontBusHelperFactory factory, RemoteAlias definition, SegRemoteHandle handle, String resourceID, Object options )
	{
		LOG.debug("RemoteSourceIterator sourceName:", definition.getName(), 
			" RemoteSourceName:", definition.getRemoteName(), 
	 		" ResourceID:", resourceID,
	 		" PortType:", definition.getRemoteHost().getPortType(),
	 		" InstanceID:", definition.getRemoteHost().getInstanceID());

		// A helper owned by this iterator, unlike the host's shared one. It is released in
		// release().
		cisHelper = factory.create( definition.getRemoteHost().getPortType(), definition.getRemoteHost().getInstanceID(), null, null, false);
		
		// the options are not passed to the remote side
		SegSourceIteratorDescriptor dd = new SegSourceIteratorDescriptor();
		dd.setDataTransferSessionHandle(handle);
		dd.setSourceName(definition.getRemoteName());
		dd.setResourceID(resourceID);

		// an initial iterator will always be returned on success, possibly empty.
		data = (SegSourceIteratorData)cisHelper.executeOperation("createSourceIterator",dd);

		// disaster check
		iteratorHandle = data.getIteratorHandle();
		// Without an iterator handle there is nothing to fetch more blocks from or to release
		// remotely, so only the helper is released.
		if(iteratorHandle == null) {
			LOG.error("RemoteSourceIterator constructor - null iteratorHandle");
			cisHelper.release();
			throw new GeneralFailureException("RemoteSourceIterator constructor - null iteratorHandle");
		}
		
		// An invalid first block releases the remote iterator and the helper, as the caller gets
		// no iterator to release.
		try {
			createIteratorFromData();
		} catch (RuntimeException e) {
			release();
			throw e;
		}
		
	}

	// == Releasable ====================================================================================

	/**
	 * releases an Iterator on the remote FrontBus
	 */
	public void release()
	{
		// The finally block makes sure the local helper is released even if releasing the remote
		// iterator fails.
		try {
			cisHelper.executeOperation("releaseSourceIterator",iteratorHandle);
		} finally {
			cisHelper.release();
		}
	}

	// == Iterator ======================================================================================

	/**
	 * hasNext - may have to fetch next set of data...
	 */
	public synchronized boolean hasNext()
	{
		if( it == null) // no data received
			return false;

		// if local iterator has a row, return true
		if( it.hasNext() )
			return true;

		// end of local iterator - fetch more data?
		if( data.getHasNext() ) {
			// local iterator is empty, but remote iterator still has data
			LOG.debug("Iterator at end - fetching more data remotely");
			// Replaces both data and it. A final reply with no rowData leaves it null, so the
			// result is false rather than an exception.
			fetchNextData();

			// (maybe) new it here...
			return it != null && it.hasNext();
		}
		else {
			// both iterators now empty
			LOG.debug("Iterator at end - No more data to fetch");
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public synchronized Object next()
	{
		if( it == null) // no data received
			throw new java.util.NoSuchElementException();
	
		try {
			return it.next();	
		} catch( java.util.NoSuchElementException nsee ) {
			// The local iterator running out is how the end of a block is detected. The exception
			// is passed on only when the remote side reports no more data.
			if( !data.getHasNext() )
				throw nsee; // really at end

			// end of local iterator - fetch more data remotely
			fetchNextData();
			
			// (maybe) new it here...
			if( it == null)
				throw new NoSuchElementException();
			return it.next();
		}
	}

	/**
	 * not used
	 */
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * (re)create the local iterator from the data returned from CISIterator remote interface
	 */
	private void createIteratorFromData()
	{
		Map flexFields = data.getFlexFields();
		// A missing flexFields or rowData is accepted only as the last block. If more data is
		// still announced, there is nothing here to iterate, so this fails.
		if( flexFields == null) {
			LOG.debug("null flexFields. No data");
			if( data.getHasNext() ) {
				LOG.error("HasNext  == true, but flexFields is null");
				throw new GeneralFailureException("HasNext  == true, but flexFields is null");
			}
			return;
		}

		// get rowData out of flexFields
		Object rowDataObject = flexFields.get( "rowData" ); 
		if( rowDataObject == null) {
			LOG.debug("FlexFields contains no rowData");
			if( data.getHasNext() ) {
				LOG.error("HasNext  == true, but flexFields does not contain rowData");
				throw new GeneralFailureException("HasNext  == true, but flexFields does not contain rowData");
			}
			return;
		}

		if(!(rowDataObject instanceof Collection)){
			LOG.error("rowData is not a Collection:", rowDataObject.getClass().getName());
			throw new GeneralFailureException("rowData is not a Collection:"+rowDataObject.getClass().getName());
		}
		
		Collection list = (Collection)rowDataObject;
		// An empty list is rejected even for the last block. The end of data has to be signalled
		// by omitting rowData.
		if( list.isEmpty() ) {
			LOG.error("rowData is empty");
			throw new GeneralFailureException("rowData is empty");
		}
		
		if (LOG.isDebugEnabled()) LOG.debug("Received #" + list.size(), " rows - setting iterator");
		it = list.iterator();
	}

	/**
	 *  fetches the next set of data from the CIS Remote Source Iterator
	 */
	private void fetchNextData()
	{
		LOG.debug("fetchNextData");
		
		// clean up old data objects
		it = null;
		// Clearing both first means that if the fetch throws, it stays null. After that, hasNext()
		// returns false and next() throws NoSuchElementException.
		data = null;

		// fetch next block
		data = (SegSourceIteratorData)cisHelper.executeOperation("sourceIteratorNext",iteratorHandle);
		
		createIteratorFromData();
	}
}
