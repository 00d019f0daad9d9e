package com.i2.cis.backbus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackupFileNameTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void eachRunGetsAFreshDirectoryAndOnlyTheNewestEarlierOnesStay() throws Exception
    {
        File base = new File( temp.getRoot(), "Logs/copy" );
        List dirs = new ArrayList();
        for ( int i = 0; i < 5; i++ )
        {
            File dir = new BackupFileName( base, 2 ).ensureUnique();
            assertTrue( dir.isDirectory() );
            assertFalse( dirs.contains( dir ) );
            new File( dir, "DataTransfer.log" ).createNewFile();
            dirs.add( dir );
        }
        // this run and the two before it
        assertEquals( 3, base.getParentFile().list().length );
        for ( int i = 0; i < 5; i++ )
            assertEquals( i >= 2, ( (File) dirs.get( i ) ).exists() );
    }
}
