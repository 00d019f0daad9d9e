package com.i2.cis.backbus.util;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Picks a fresh directory for each run beside a base name, so that earlier runs are kept: the
 * base name followed by "-yyyyMMdd-HHmmss", with "-2", "-3" ... added when that name is taken
 * within the same second. Of the directories earlier runs left, only the newest keepCount stay.
 */
public class BackupFileName
{
    // Logging category for BackupFileName Objects
    private static final LogCategory LOG = new LogCategory( BackupFileName.class );

    private static final String TIMESTAMP_PATTERN = "yyyyMMdd-HHmmss";

    private final File base;
    private final int keepCount;

    /**
     * Constructor.
     * @param base : the directory name the run directories are named after
     * @param keepCount : how many directories of earlier runs are kept
     */
    public BackupFileName( File base, int keepCount )
    {
        this.base = base.getAbsoluteFile();
        this.keepCount = keepCount;
    }

    /**
     * Creates and returns a directory of a name no earlier run has used, then deletes the oldest
     * directories of earlier runs beyond keepCount.
     * @return the new, empty directory
     */
    public File ensureUnique()
    {
        File parent = base.getParentFile();
        parent.mkdirs();
        List earlier = getEarlierRuns( parent );

        // Within one second, numbering goes on past the newest earlier run, so that a name freed
        // by deleting an old run is not taken again.
        String name = base.getName() + "-" + new SimpleDateFormat( TIMESTAMP_PATTERN ).format( new Date() );
        int n = 1;
        if ( !earlier.isEmpty() && ( (File) earlier.get( earlier.size() - 1 ) ).getName().startsWith( name ) )
            n = suffix( ( (File) earlier.get( earlier.size() - 1 ) ).getName() ) + 1;
        File dir;
        while ( !( dir = new File( parent, ( n == 1 ) ? name : name + "-" + n ) ).mkdir() )
            n++;
        LOG.debug( "Run directory ", dir );

        while ( earlier.size() > keepCount )
        {
            File oldest = (File) earlier.remove( 0 );
            LOG.debug( "Deleting earlier run directory ", oldest );
            try
            {
                FileUtil.delTree( oldest, true );
            }
            catch ( IOException e )
            {
                LOG.warn( "Could not delete earlier run directory ", oldest, ": ", e.getMessage() );
            }
        }
        return dir;
    }

    /**
     * @return the directories of earlier runs, oldest first
     */
    private List getEarlierRuns( File parent )
    {
        final String prefix = base.getName() + "-";
        List runs = new ArrayList();
        File[] files = parent.listFiles();
        for ( int i = 0; files != null && i < files.length; i++ )
        {
            String name = files[i].getName();
            if ( files[i].isDirectory() && name.startsWith( prefix )
                 && name.substring( prefix.length() ).matches( "\\d{8}-\\d{6}(-\\d+)?" ) )
            {
                runs.add( files[i] );
            }
        }
        // By time stamp, then by the number added within one second.
        Collections.sort( runs, new Comparator() {
            public int compare( Object o1, Object o2 )
            {
                String n1 = ( (File) o1 ).getName();
                String n2 = ( (File) o2 ).getName();
                int c = stamp( n1 ).compareTo( stamp( n2 ) );
                return ( c != 0 ) ? c : suffix( n1 ) - suffix( n2 );
            }
        } );
        return runs;
    }

    private String stamp( String runName )
    {
        return runName.substring( 0, base.getName().length() + 1 + TIMESTAMP_PATTERN.length() );
    }

    /**
     * @return the number added to a run's name within one second; none counts as 1
     */
    private int suffix( String runName )
    {
        int stampLength = stamp( runName ).length();
        return ( runName.length() > stampLength ) ? Integer.parseInt( runName.substring( stampLength + 1 ) ) : 1;
    }
}
