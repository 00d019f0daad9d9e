package com.i2.cis.backbus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackupFileNameTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void eachRunGetsTheBaseNameAndOnlyTheNewestEarlierOnesStay() throws Exception
    {
        File base = new File( temp.getRoot(), "Logs/copy" );
        for ( int i = 0; i < 5; i++ )
        {
            File dir = new BackupFileName( base, 2 ).ensureUnique();
            assertEquals( base.getAbsoluteFile(), dir );
            assertFalse( dir.exists() );
            dir.mkdirs();
            FileWriter w = new FileWriter( new File( dir, "run" ) );
            w.write( "" + i );
            w.close();
        }
        // this run and the two before it, newest first
        assertEquals( 3, base.getParentFile().list().length );
        assertEquals( "4", read( new File( base, "run" ) ) );
        assertEquals( "3", read( new File( base.getPath() + ".1", "run" ) ) );
        assertEquals( "2", read( new File( base.getPath() + ".2", "run" ) ) );
    }

    private static String read( File f ) throws Exception
    {
        java.io.BufferedReader r = new java.io.BufferedReader( new java.io.FileReader( f ) );
        String s = r.readLine();
        r.close();
        return s;
    }
}
