/*
 * Runs XMLSource and XMLTarget through BackBus. backBus() writes a configuration with two
 * transfers: "write" reads in/orders.xml as records of type Order and writes xml/orders.xml under
 * the root Orders; "readBack" reads that file back and writes it as csv/orders.csv. File helpers
 * come from FlatFileTest. One test drives SAXBuilderPullAdapter directly on two threads, checking
 * that a second iterator works while the first parse thread is still closing its reader.
 */
package com.i2.cis.backbus.stdinterfaces.xml;

import static com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTest.read;
import static com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.BackBus;
import com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTarget;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XML source and target, run by BackBus from a configuration as a user runs them.
 */
public class XMLTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The data class of the resources of type Order. */
    public static class Order
    {
        /**
         * These correspond to the members id and name that backBus() declares for type Order.
         */
        private String _id;
        private String _name;
    }

    @Test
    public void writtenXmlReadsBack() throws Exception
    {
        // The second Order is empty, and the name holds an escaped ampersand.
        write(tmp.getRoot(), "in/orders.xml", "<?xml version='1.0'?><List><Order><id>1</id><name>A &amp; B</name></Order>"
            + "<Order/></List>");
        BackBus backBus = backBus();
        assertFalse(backBus.process("write", null, null).isFailed());
        // Each record is written as a CISDocument element. The empty record becomes an open/close
        // pair rather than a self-closing tag, and the ampersand is escaped again.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Orders><CISDocument><id>1</id><name>A &amp; B</name>"
            + "</CISDocument><CISDocument></CISDocument></Orders>", read(tmp.getRoot(), "xml/orders.xml"));
        assertFalse(backBus.process("readBack", null, null).isFailed());
        // On the way back, the entity is decoded to "A & B", and the empty record becomes two
        // empty fields: ",".
        assertEquals("1,A & B\n,\n", read(tmp.getRoot(), "csv/orders.csv"));
    }

    @Test
    public void writesEmptyRootWithoutRowsAndFailsOnBrokenOrMissingFile() throws Exception
    {
        write(tmp.getRoot(), "in/orders.xml", "<List/>");
        BackBus backBus = backBus();
        assertFalse(backBus.process("write", null, null).isFailed());
        // With no records, only the self-closing root is written, with no XML declaration.
        assertEquals("<Orders/>", read(tmp.getRoot(), "xml/orders.xml"));
        // The List element is left unclosed, so the parse fails partway through the file.
        write(tmp.getRoot(), "in/orders.xml", "<List><Order><id>1</id></Order>");
        try
        {
            backBus.process("write", null, null);
            fail();
        }
        catch (OperationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("must start and end within the same entity") > 0);
        }
        // The input is deleted, so the next run fails on the missing file and its message names
        // orders.xml.
        assertTrue(new File(tmp.getRoot(), "in/orders.xml").delete());
        try
        {
            backBus.process("write", null, null);
            fail();
        }
        catch (OperationException e)
        {
            assertTrue(e.getMessage().indexOf("orders.xml") > 0);
        }
    }

    @Test
    public void builderServesASecondIteratorWhileTheFirstParseIsEnding() throws Exception
    {
        // The latch is released only after the second iterator has been created.
        final CountDownLatch secondStarted = new CountDownLatch(1);
        // A one-element array lets the anonymous readers share the first parse thread.
        final Thread[] firstParse = new Thread[1];
        SAXBuilderPullAdapter builder = new SAXBuilderPullAdapter();
        // the first parse thread waits as its parser closes the reader, until the second iterator exists
        Iterator first = builder.getElementIterator(new StringReader("<List><Order/></List>") {
            public int read(char[] buffer, int offset, int length) throws IOException
            {
                // This records whichever thread performs the first parse's reads.
                firstParse[0] = Thread.currentThread();
                return super.read(buffer, offset, length);
            }

            public void close()
            {
                try
                {
                    // close() blocks until the latch opens, which keeps the first parse thread
                    // alive.
                    secondStarted.await();
                }
                catch (InterruptedException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        });
        first.next();
        // Once the only record has been taken, the first parse is finishing and blocks in close().
        assertFalse(first.hasNext());
        // the second parse starts reading once the first parse thread has ended
        Iterator second = builder.getElementIterator(new StringReader("<List><Order/></List>") {
            public int read(char[] buffer, int offset, int length) throws IOException
            {
                try
                {
                    // The second parse cannot read until the first parse thread has ended, which
                    // happens only after the countDown below releases its close().
                    firstParse[0].join();
                }
                catch (InterruptedException e)
                {
                    throw new IllegalStateException(e);
                }
                return super.read(buffer, offset, length);
            }
        });
        secondStarted.countDown();
        // The second iterator still yields its Order once both threads have moved on.
        assertTrue(second.hasNext());
        assertEquals("Order", ((Element) second.next()).getName());
    }

    /** Writes the configuration: "write" copies in/orders.xml to xml/, "readBack" copies that to csv/. */
    private BackBus backBus() throws Exception
    {
        write(tmp.getRoot(), "types.xml", "<Types><Type name='Order' class='" + Order.class.getName() + "'>"
            + "<Member name='id' type='xsd:string'/><Member name='name' type='xsd:string'/></Type></Types>");
        // Both sources point at their folders with a trailing separator. XMLTarget writes to xml/,
        // the folder that source 'xml' reads for readBack.
        write(tmp.getRoot(), "conf.xml", "<BackBus><Types file='backbus/BackBusTypes.xml'/><Types file='" + path("types.xml") + "'/>"
            + "<GlobalSettings><FTPDisableServer>true</FTPDisableServer><ErrorLogDirectory>" + path("logs")
            + "</ErrorLogDirectory></GlobalSettings>"
            + source("in", path("in") + "/") + source("xml", path("xml") + "/")
            + "<Target name='out' class='" + XMLTarget.class.getName() + "'>"
            + "<XMLTargetConfig fileDirectory='" + path("xml") + "' fileExtension='xml' rootTag='Orders'/></Target>"
            + "<Target name='csv' class='" + FlatFileTarget.class.getName() + "'>"
            + "<FlatFileTargetConfig fileDirectory='" + path("csv") + "' fileExtension='csv'/></Target>"
            + "<DataTransfer name='write'><Step name='orders' source='in' target='out'/></DataTransfer>"
            + "<DataTransfer name='readBack'><Step name='orders' source='xml' target='csv'/></DataTransfer></BackBus>");
        return new BackBus(path("conf.xml"));
    }

    private static String source(String name, String directory)
    {
        // Both XML sources declare the same resource 'orders' of type Order and use the extension
        // '.xml' with a dot, while the target's is 'xml'.
        return "<Source name='" + name + "' class='" + XMLSource.class.getName() + "'>"
            + "<XMLSourceConfig fileDirectory='" + directory + "' fileExtension='.xml'/>"
            + "<Resource name='orders' type='Order'/></Source>";
    }

    private String path(String name)
    {
        return new File(tmp.getRoot(), name).getPath();
    }
}
