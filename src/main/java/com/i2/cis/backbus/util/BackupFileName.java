package com.i2.cis.backbus.util;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;

import java.io.File;
import java.io.IOException;

/**
 * Keeps earlier versions of a file or directory under backup names, so that the base name is free
 * for a new run: the base moves to "base.1", "base.1" to "base.2" and so on; only keepCount
 * backups stay.
 */
public class BackupFileName
{
    // Logging category for BackupFileName Objects
    private static final LogCategory LOG = new LogCategory( BackupFileName.class );

    private final File base;
    private final int keepCount;

    /**
     * Constructor.
     * @param base : the name the newest run uses
     * @param keepCount : how many earlier versions are kept
     */
    public BackupFileName( File base, int keepCount )
    {
        this.base = base.getAbsoluteFile();
        this.keepCount = keepCount;
    }

    /**
     * Moves what stands under the base name and its backups one backup name on, deleting the
     * oldest beyond keepCount.
     * @return the base name, now free
     */
    public File ensureUnique()
    {
        try
        {
            FileUtil.delTree( backup( keepCount ), true );
            for ( int i = keepCount - 1; i >= 0; i-- )
            {
                File from = ( i == 0 ) ? base : backup( i );
                if ( from.exists() && !from.renameTo( backup( i + 1 ) ) )
                    LOG.warn( "Could not rename ", from, " to ", backup( i + 1 ) );
            }
        }
        catch ( IOException e )
        {
            LOG.warn( "Could not delete ", backup( keepCount ), ": ", e.getMessage() );
        }
        LOG.debug( "Run directory ", base );
        return base;
    }

    private File backup( int n )
    {
        return new File( base.getParentFile(), base.getName() + "." + n );
    }
}
