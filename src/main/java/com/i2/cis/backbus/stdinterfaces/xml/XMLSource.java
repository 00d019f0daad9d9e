package com.i2.cis.backbus.stdinterfaces.xml;

import com.i2.cis.api.backbus.AbstractSource;
import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.stdinterfaces.xml.beans.XMLSourceConfig;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.Iterator;

/**
 * Extends AbstractSource and provides an iterator to XML files which contain a root tag ( eg:&lt;Data&gt;),
 * followed by one or more elements.
 * <p/>
 * The file location is taken from a
 * com.i2.cis.backbus.stdinterfaces.xml.beans.XMLSourceConfig.
 */
public class XMLSource extends AbstractSource
{
    private static final LogCategory LOG = new LogCategory( XMLSource.class );

    /**
     * Provides the XMLSourceConfig to this Source.
     */
    private XMLSourceConfig config;


    /**
     * Default constructor.
     */
    public XMLSource()
    {
    }

    public void configure( Object config, SessionObject so )
    {
        this.config = ( XMLSourceConfig ) config;
    }

    public Iterator getIterator( DataDescriptor dataDescriptor ) throws OperationException
    {
        String fileToOpen = getFilePath( dataDescriptor.getResourceID() );

        return new XMLSourceIterator( fileToOpen );
    }

    /**
     * Concatenates the configured file directory, the given resource name and the
     * configured file extension into a full file path. Verifies that there is a slash
     * between the directory and filename.
     *
     * @param name Base name of the resources for this path
     * @return The file path
     */
    private String getFilePath( String name )
    {
        StringBuffer buf = new StringBuffer();
        String basedir = config.getFileDirectory();

        if ( !StringUtil.isEmpty( basedir ) )
        {
            basedir = basedir.replace( '\\', '/' );

            if ( !basedir.endsWith( "/" ) )
            {
                basedir += '/';
            }
        }

        buf.append( StringUtil.nonNull( basedir ) ).append( StringUtil.nonNull( name ) ).append( StringUtil.nonNull( config.getFileExtension() ) );

        return ( buf.toString() );
    }

}
