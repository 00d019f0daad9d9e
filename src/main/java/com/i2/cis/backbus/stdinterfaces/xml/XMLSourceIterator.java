package com.i2.cis.backbus.stdinterfaces.xml;

import com.i2.cis.api.backbus.PopulatedMemberInfo;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.xml.JDOMUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Iterate over a Standard XML file.  Implements {@link java.util.Iterator} and {@link com.i2.cis.api.backbus.PopulatedMemberInfo}.
 * An Exception is thrown if the file cannot be read.
 */
public class XMLSourceIterator implements Iterator, PopulatedMemberInfo
{
    private static final LogCategory LOG = new LogCategory( XMLSourceIterator.class );
    private java.util.Iterator iterator;
    private Collection populatedMembers = null;
    private boolean firstRow = true;
    private InputStream streamToClose;

    /**
     * Constructs the Iterator from an {@link java.io.InputStream} containing the XML contents
     * which should be parsed.
     *
     * @param inputStream stream with the XML contents
     */
    public XMLSourceIterator( InputStream inputStream )
    {
        SAXBuilderPullAdapter builder = new SAXBuilderPullAdapter();
        this.iterator = builder.getElementIterator( inputStream );
    }

    /**
     * Builds the iterator given the path of a file containing the XML contents which should be parsed.
     *
     * @param file path of the file
     * @throws com.i2.cis.api.backbus.exceptions.ResourceNotFoundException if the file cannot be opened
     */
    public XMLSourceIterator( String file ) throws ResourceNotFoundException
    {
        try
        {
            streamToClose = FileUtil.openInputStream( file );
        }
        catch ( FileNotFoundException e )
        {
            throw new ResourceNotFoundException( file );
        }

        SAXBuilderPullAdapter builder = new SAXBuilderPullAdapter();
        this.iterator = builder.getElementIterator( streamToClose );
    }

    /**
     * Builds the iterator given a File containing the XML contents which should be parsed.
     *
     * @param file the file to parse
     * @throws com.i2.cis.api.backbus.exceptions.ResourceNotFoundException if the file does not exist
     */
    public XMLSourceIterator( File file )
    {
        if ( !file.exists() )
        {
            throw new ResourceNotFoundException( file.getPath() );
        }

        SAXBuilderPullAdapter builder = new SAXBuilderPullAdapter();
        this.iterator = builder.getElementIterator( file );
    }

    /**
     * Returns true if further data is present, false if not.
     * Closes the opened file once no more data is present or reading it fails.
     */
    public boolean hasNext()
    {
        boolean hasNext = false;

        try
        {
            hasNext = iterator.hasNext();
        }
        finally
        {
            if ( !hasNext && streamToClose != null )
            {
                try
                {
                    FileUtil.close( streamToClose );
                }
                finally
                {
                    streamToClose = null;
                }
            }
        }

        return hasNext;
    }

    /**
     * Returns the next data element.
     * The child names of the first element are recorded as the populated members.
     */
    public Object next()
    {
        Object obj = iterator.next();

        if ( firstRow )
        {
            firstRow = false;
            if ( populatedMembers == null && obj instanceof Element )
            {
                List children = ( ( Element ) obj ).getChildren();
                if ( children == null )
                    return obj;

                this.populatedMembers = new ArrayList( children.size() );
                Iterator it = children.iterator();
                while ( it.hasNext() )
                {
                    Element child = ( Element ) it.next();
                    populatedMembers.add( child.getName() );
                }
                LOG.debug( "Populated members: ", populatedMembers );
            }
        }
        return obj;
    }

    /**
     * Removes the row of data most recently retrieved by the iterator.
     * This method should only be called once per call to next(), if an operation is not
     * supported UnsupportedOperationException must be thrown.  This version does not support
     * removal, the method always throws UnsupportedOperationException.
     */
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    public Collection getPopulatedMembers()
    {
        return populatedMembers;
    }

    public void setPopulatedMembers( Collection populatedMembers )
    {
        this.populatedMembers = populatedMembers;
    }

    public static void main( String[] args )
    {
        String fileName = args[0];

        try
        {

            SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm:ss:SSS" );

            Date startTime = new Date();

            int count = 0;

            StringBuffer buffer = new StringBuffer( 4096 );
            {

                XMLSourceIterator i = new XMLSourceIterator( fileName );

                while ( i.hasNext() )
                {
                    Object item = i.next();
                    buffer.append( '\n' ).append( "--------------------------------------------------" ).append( '\n' );
                    if ( item instanceof Element )
                    {
                        buffer.append( JDOMUtil.prettyPrint( ( Element ) item ) );
                    }
                    else
                    {
                        buffer.append( item );
                    }
                    buffer.append( '\n' ).append( "--------------------------------------------------" ).append( '\n' );

                    count++;
                }
            }

            LOG.info( "Buffer:\n" + buffer.toString() );
            LOG.info( "Item Count: " + count );
            LOG.info( "Start time: " + timeFormat.format( startTime ) );
            LOG.info( "End time: " + timeFormat.format( new Date() ) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
}
