/*
 * Runs the flat-file source and target end to end. Each BackBus test writes input files into a
 * temporary folder, builds a configuration from the target() and transfer() fragments, and hands
 * it to run(). run() writes conf.xml together with a types file that declares Delivery, creates
 * BackBus and runs the named transfers. The test then compares the output files exactly. One test
 * skips BackBus, configures a FlatFileSource directly and probes its iterator. write and read are
 * public static so other test classes can reuse them.
 */
package com.i2.cis.backbus.stdinterfaces.flatfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.backbus.BackBus;
import com.i2.cis.backbus.stdinterfaces.flatfile.beans.FlatFileSourceConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The flat-file source and target, run by BackBus from a configuration as a user runs them.
 */
public class FlatFileTest
{
    /**
     * JUnit gives each test a fresh root and deletes it afterwards; every path goes through
     * path(), so tests depend only on this root.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The data class of the resources of type Delivery. */
    public static class Delivery
    {
        /**
         * The Delivery type written by run() declares the members id (xsd:string) and due
         * (xsd:date), and the byType test expects output columns in that order: id, then due.
         */
        private String _id;
        private Date _due;
    }

    @Test
    public void copiesWithHeadingsQuotesAndTrimming() throws Exception
    {
        // The input has a '#' heading line with padded names, a quoted value that contains the
        // delimiter and a trailing empty field. The source extension is given as 'csv' and the
        // target's as '.txt'.
        write(tmp.getRoot(), "in/orders.csv", "#id, name ,qty\n1, \"Smith, J\" ,3\n2,Doe,\n");
        run("<Source name='in' class='" + FlatFileSource.class.getName() + "'>"
            + "<FlatFileSourceConfig fileDirectory='" + path("in") + "' fileExtension='csv' trimWhitespace='true'/></Source>"
            + target("<FlatFileTargetConfig fileDirectory='" + path("out") + "' fileExtension='.txt'"
                + " writeHeadings='true' fieldDelimiter=';' quoteChar=\"'\"/>")
            + transfer("copy", "orders"), "copy");
        // Headings are trimmed and rejoined with ';' but not quoted. Every value is wrapped in the
        // single-quote character, " Smith, J " is trimmed with its comma kept inside the quotes,
        // and the missing qty becomes ''.
        assertEquals("#id;name;qty\n'1';'Smith, J';'3'\n'2';'Doe';''\n", read(tmp.getRoot(), "out/orders.txt"));
    }

    @Test
    public void ordersColumnsByFieldsOrTypeMembers() throws Exception
    {
        // Neither file has a heading line, so byFields takes its column order from sequenceNum:
        // column 0 is name and column 1 is id.
        write(tmp.getRoot(), "in/byFields.csv", "x,1\ny,2\n");
        // byType maps its columns to the Delivery members, and dateFormat dd.MM.yyyy reads
        // 01.02.2024 as 1 February 2024.
        write(tmp.getRoot(), "in/byType.csv", "3,01.02.2024\n");
        run("<Source name='in' class='" + FlatFileSource.class.getName() + "'>"
            + "<FlatFileSourceConfig fileDirectory='" + path("in") + "' fileExtension='.csv' dateFormat='dd.MM.yyyy'/>"
            + "<Resource name='byFields'><Definition><FlatFileConfig>"
            + "<field fieldName='name' sequenceNum='0'/><field fieldName='id' sequenceNum='1'/>"
            + "</FlatFileConfig></Definition></Resource>"
            + "<Resource name='byType' type='Delivery'/></Source>"
            + target("<FlatFileTargetConfig fileDirectory='" + path("out") + "' fileExtension='csv'"
                + " writeHeadings='true' dateTimeFormat='yyyy-MM-dd'/>")
            + transfer("copy", "byFields") + transfer("copyTyped", "byType"), "copy", "copyTyped");
        assertEquals("#name,id\nx,1\ny,2\n", read(tmp.getRoot(), "out/byFields.csv"));
        // The target's dateTimeFormat yyyy-MM-dd writes that date as 2024-02-01, and the heading
        // names come from the type members.
        assertEquals("#id,due\n3,2024-02-01\n", read(tmp.getRoot(), "out/byType.csv"));
    }

    @Test
    public void targetAppendsOrTruncates() throws Exception
    {
        write(tmp.getRoot(), "in/orders.csv", "#id\n1\n");
        String source = "<Source name='in' class='" + FlatFileSource.class.getName() + "'>"
            + "<FlatFileSourceConfig fileDirectory='" + path("in") + "' fileExtension='csv'/></Source>";
        run(source + target("<FlatFileTargetConfig fileDirectory='" + path("out") + "' fileExtension='csv'"
            + " appendToFile='true'/>") + transfer("copy", "orders"), "copy", "copy");
        // With appendToFile, each of the two runs adds the single row, so "1" appears twice.
        // writeHeadings is not set, so no #id line is written.
        assertEquals("1\n1\n", read(tmp.getRoot(), "out/orders.csv"));
        // Without appendToFile each run truncates first, so the two-row file from before is
        // reduced to one row.
        run(source + target("<FlatFileTargetConfig fileDirectory='" + path("out") + "' fileExtension='csv'/>")
            + transfer("copy", "orders"), "copy", "copy");
        assertEquals("1\n", read(tmp.getRoot(), "out/orders.csv"));
    }

    @Test
    public void targetConfigFileSetsDirectoryAndLayout() throws Exception
    {
        write(tmp.getRoot(), "in/orders.csv", "#id,name,qty\n1,a,2\n");
        // The layout file names its own directory (made/here) and extension (dat), and lists only
        // qty (position 0) and id (position 1), so name is dropped.
        write(tmp.getRoot(), "layout.xml", "<Files fileDirectory='" + path("made/here") + "' fileExtension='dat'>"
            + "<File name='orders'><InputFields><Field name='qty' sequenceNum='0'/><Field name='id' sequenceNum='1'/>"
            + "</InputFields></File></Files>");
        run("<Source name='in' class='" + FlatFileSource.class.getName() + "'>"
            + "<FlatFileSourceConfig fileDirectory='" + path("in") + "' fileExtension='csv'/></Source>"
            + target("<FlatFileTargetConfig configFile='" + path("layout.xml") + "' fileDirectory='" + path("out")
                + "'/>")
            + transfer("copy", "orders"), "copy");
        // Row 1,a,2 comes out as qty then id, "2,1", in the layout's directory.
        assertEquals("2,1\n", read(tmp.getRoot(), "made/here/orders.dat"));
        // The out folder is never created, so the layout file's fileDirectory takes precedence
        // over the attribute on FlatFileTargetConfig.
        assertFalse(new File(tmp.getRoot(), "out").exists());
    }

    @Test
    public void aPrefetchedOnlyRecordStaysWhenHasNextIsAskedTwice() throws Exception
    {
        write(tmp.getRoot(), "in/one.csv", "#id,name\n1,a\n");
        FlatFileSourceConfig config = new FlatFileSourceConfig();
        config.setFileDirectory(path("in"));
        config.setFileExtension("csv");
        FlatFileSource source = new FlatFileSource();
        source.configure(config);
        // The descriptor carries only the resource name "one", which matches in/one.csv; its other
        // three arguments are null.
        Iterator rows = source.getIterator(new DataDescriptor("one", null, null, null));
        assertTrue(rows.hasNext());
        // A second hasNext must report the same prefetched record without consuming it, so next()
        // still returns it.
        assertTrue(rows.hasNext());
        assertNotNull(rows.next());
        assertFalse(rows.hasNext());
    }

    private String target(String config)
    {
        // Every transfer step names target 'out' and source 'in', so each source a test declares
        // must be named 'in'.
        return "<Target name='out' class='" + FlatFileTarget.class.getName() + "'>" + config + "</Target>";
    }

    private static String transfer(String name, String resource)
    {
        return "<DataTransfer name='" + name + "'><Step name='" + resource + "' source='in' target='out'/></DataTransfer>";
    }

    /** Writes the configuration (with the type Delivery) and runs the transfers, each of which must succeed. */
    private void run(String body, String first, String second) throws Exception
    {
        // types.xml and conf.xml are rewritten on each call, so a test may call run() repeatedly
        // with different bodies.
        write(tmp.getRoot(), "types.xml", "<Types><Type name='Delivery' class='" + Delivery.class.getName() + "'>"
            + "<Member name='id' type='xsd:string'/><Member name='due' type='xsd:date'/></Type></Types>");
        write(tmp.getRoot(), "conf.xml", "<BackBus><Types file='backbus/BackBusTypes.xml'/><Types file='" + path("types.xml") + "'/>"
            + "<GlobalSettings><FTPDisableServer>true</FTPDisableServer><ErrorLogDirectory>" + path("logs")
            + "</ErrorLogDirectory></GlobalSettings>" + body + "</BackBus>");
        BackBus backBus = new BackBus(path("conf.xml"));
        // Both transfers run on the same BackBus instance in order. targetAppendsOrTruncates
        // relies on this: its second run of "copy" sees the file left by the first.
        assertFalse(backBus.process(first, null, null).isFailed());
        // The two-argument overload passes null here, so only one transfer runs.
        if (second != null)
        {
            assertFalse(backBus.process(second, null, null).isFailed());
        }
    }

    private void run(String body, String transfer) throws Exception
    {
        run(body, transfer, null);
    }

    private String path(String name)
    {
        return new File(tmp.getRoot(), name).getPath();
    }

    /** Writes a UTF-8 file under the root, making its folder. */
    public static void write(File root, String name, String text) throws IOException
    {
        File file = new File(root, name);
        // The parent folder is created first, so names such as "in/orders.csv" work on an empty
        // root.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** @return the text of a UTF-8 file under the root */
    public static String read(File root, String name) throws IOException
    {
        File file = new File(root, name);
        InputStream in = new FileInputStream(file);
        // The buffer is sized to the file's length, and that many bytes are decoded as UTF-8.
        byte[] bytes = new byte[(int) file.length()];
        in.read(bytes);
        in.close();
        return new String(bytes, "UTF-8");
    }
}
