package com.i2.cis.backbus.util;

import com.i2.cis.api.backbus.PopulatedMemberInfo;
import com.i2.cis.backbus.SourceIterator;
import com.i2.cis.util.LogCategory;
import com.i2.logistics.util.FlatFileIterator;
import com.i2.logistics.util.propertyarray.PropertyArrayParser;
import com.i2.logistics.util.propertyarray.PropertyArraySpec;

import java.util.Collection;

/**
 * Basic flat file iterator wrapper using a FlatFileIterator and
 * PropertyArrayParser to vend objects.
 */
public class BackBusFlatFileIterator implements SourceIterator, PopulatedMemberInfo
{
    // Logging category for BackBusFlatFileIterator Objects
    private static final LogCategory LOG = new LogCategory( BackBusFlatFileIterator.class );

    private Collection   populatedMembers = null;
    /**
     * The first hasNext() call prefetches one record and reads the populated members afterwards.
     */
    private boolean      firstRow = true;
    private Object       firstObject = null;
    private FlatFileIterator     fileIterator;
    private PropertyArrayParser  parser;
    private Class        dataClass;
    /**
     * A failure from the prefetch is held here so that next() rethrows it instead of hasNext().
     */
    private RuntimeException pendingException;

    /**
     * Constructor.
     * @param parser : used to vend objects on request.
     * @param fileIterator : underlying file pre-parser.
     * @param dataClass : object to return (ignored !)
     */
    public BackBusFlatFileIterator( PropertyArrayParser parser, FlatFileIterator fileIterator,
                                    Class dataClass) {

        this.parser        = parser;
        this.fileIterator  = fileIterator;
        this.dataClass     = dataClass;
    }

    public boolean hasNext() {

        // more data is available from the underlying iterator, or as a prefetched record or its failure
        boolean hasMore = fileIterator.hasNext() || this.firstObject != null || this.pendingException != null;

        if (this.firstRow) {
            this.firstRow = false;

            // preload first row of data for caching.
            // locate next line with data in it to return
            if (hasMore) {
                try {
                    this.firstObject = next();
                } catch (RuntimeException e) {
                    this.pendingException = e;
                    // Returning true makes the caller call next(), which throws the held
                    // exception.
                    return true;
                }
                // see if this object is blank (and call hasNext() again if it is )
                if (this.firstObject == null) {
                    hasMore = fileIterator.hasNext();
                    // firstRow is already false, so this call only asks the file iterator. Only
                    // one null leading record is skipped this way.
                    if (hasNext()) {
                        try {
                            this.firstObject = next();
                        } catch (RuntimeException e) {
                            this.pendingException = e;
                            return true;
                        }
                    }
                }
            }

            // augment member value list if necessary.
            PropertyArraySpec intermediateSpec = this.parser.getIntermediateSpec();
            if (intermediateSpec != null) {
                // Stays null until the first hasNext() call, and also when the parser has no
                // intermediate spec.
                this.populatedMembers = intermediateSpec.getPropertyNames();

                LOG.debug("PopulatedMembers :", populatedMembers);
            }
        }

        return hasMore;
    }

    /**
     * @return : BackBus Object representation of data from source.
     */
    public Object next() {
        // First record or its failure may have been cached by hasNext().
        if (this.pendingException != null) {
            try {
                // Thrown only once; the finally block clears it before it propagates.
                throw this.pendingException;
            } finally {
                this.pendingException = null;
            }
        }
        // A prefetched object is returned exactly once. A null record cannot be cached, so it
        // falls through to the file iterator.
        if (this.firstObject != null) {
            try {
                return this.firstObject;
            } finally {
                this.firstObject = null;
            }
        } else {
            return this.fileIterator.next();
        }
    }

    /**
     * Attempt to remove the last entry from the source.
     */
    public void remove() {
        this.fileIterator.remove();
    }

    /**
     * @return integer recently read line from underlying file.
     */
    public Integer getLineNumber() {
        // A new Integer is created on every call.
        return new Integer(fileIterator.getLineNumber());
    }

    /**
     * @return Collection of String member names
     * which were present in the intermediateSpec.
     */
    public Collection getPopulatedMembers() {
        return populatedMembers;
    }

    /**
     * @return : the current line of the underlying file.
     */
    public Object getSourceData() {
        return fileIterator.getCurrentLine();
    }
}
