/*
 * Drives whole BackBus runs against files in a JUnit temporary folder. configure writes an XML
 * order file, a type file binding Order, and a BackBus configuration, and a BackBus is then built
 * from that configuration. The tests read the CSV output and the run directories under Logs. They
 * check how failing rows are counted and logged, how ErrorStopCount and AbortDataTransferOnError
 * decide the result, and that an Error from a target reaches the caller. They also cover how many
 * run directories ErrorLogHistoryCount keeps, the FTP server switch, and the library calls that
 * describe, batch and reload.
 */
package com.i2.cis.backbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.i2.cis.api.backbus.AbstractTarget;
import com.i2.cis.api.backbus.DataElement;
import com.i2.cis.api.backbus.beans.DataTransferCommand;
import com.i2.cis.api.backbus.beans.DataTransferCommandList;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinition;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.errorhandling.ProcessingDetails;
import com.i2.cis.util.FileUtil;

/**
 * Runs of BackBus: the logs of rows that fail, the FTP server it starts, and the library calls.
 */
public class BackBusRunTest
{
    /**
     * The rule gives each test a new, empty folder, so Logs and the run count start from nothing.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The data type of the typed target resource: a row whose id is no number is rejected. */
    public static class Order
    {
        private int id;
        private Date due;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public Date getDue() { return due; }
        public void setDue(Date due) { this.due = due; }
    }

    /** A target whose rows raise an Error. */
    public static class ErrorTarget extends AbstractTarget
    {
        public void process(DataElement element)
        {
            // NoClassDefFoundError is an Error rather than an Exception, so the tests expect it to
            // reach the caller of process instead of being logged as a row failure.
            throw new NoClassDefFoundError("row");
        }

        /**
         * Left empty because this target holds nothing to close.
         */
        public void end(Exception e)
        {
        }
    }

    private void write(File file, String text) throws IOException
    {
        // The parent directories are created first, since FileOutputStream cannot create them
        // itself.
        file.getParentFile().mkdirs();
        // UTF-8 is named explicitly so the bytes written do not depend on the platform's default
        // encoding.
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        w.write(text);
        w.close();
    }

    /** XML orders (ids given) to a flat file whose resource has the type Order. */
    private File configure(String ids, String globalSettings, String moreTransfers) throws IOException
    {
        // ids is comma-separated, so "1,x,3" gives three Order elements. Element i is dated on day
        // i+1, written as a single digit after a fixed 0, so the dates stay valid for at most nine
        // ids.
        String[] id = ids.split(",");
        StringBuffer orders = new StringBuffer("<Orders>");
        for (int i = 0; i < id.length; i++)
        {
            orders.append("<Order><id>").append(id[i]).append("</id><due>2024-01-0").append(i + 1).append("</due></Order>");
        }
        write(new File(temp.getRoot(), "in/orders.xml"), orders.append("</Orders>").toString());
        // The Order type maps id to xsd:int and due to xsd:date and names the nested Order class,
        // which lets the target resource build typed rows.
        write(new File(temp.getRoot(), "types.xml"), "<Types><Type name=\"Order\" class=\"" + Order.class.getName()
                + "\"><Member name=\"id\" type=\"xsd:int\"/><Member name=\"due\" type=\"xsd:date\"/></Type></Types>");
        String root = temp.getRoot().getPath();
        File conf = new File(temp.getRoot(), "conf.xml");
        // The product's BackBusTypes.xml is loaded before the test's own types file.
        // globalSettings and moreTransfers are spliced in raw and must be well-formed fragments.
        // The source resource declares a region parameter, which later appears in the transfer
        // info.
        write(conf, "<BackBus><Types file=\"backbus/BackBusTypes.xml\"/><Types file=\"" + root + "/types.xml\"/>"
                + "<GlobalSettings><ErrorLogDirectory>" + root + "/Logs</ErrorLogDirectory>" + globalSettings + "</GlobalSettings>"
                + "<Source name=\"in\" class=\"com.i2.cis.backbus.stdinterfaces.xml.XMLSource\">"
                + "<XMLSourceConfig fileDirectory=\"" + root + "/in\" fileExtension=\".xml\"/>"
                + "<Resource name=\"orders\"><Parameter name=\"region\" type=\"xsd:string\"/></Resource></Source>"
                + "<Target name=\"out\" class=\"com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTarget\">"
                + "<FlatFileTargetConfig fileDirectory=\"" + root + "/out\" fileExtension=\".csv\"/>"
                + "<Resource name=\"orders\" type=\"Order\"/></Target>"
                + "<DataTransfer name=\"copy\"><Step name=\"orders\" source=\"in\" target=\"out\"/></DataTransfer>"
                + moreTransfers + "</BackBus>");
        return conf;
    }

    private String read(String path) throws IOException
    {
        return FileUtil.readFile(new File(temp.getRoot(), path).getPath());
    }

    /** @return the directories of the runs under Logs */
    private File[] runs()
    {
        // listFiles gives null while Logs does not exist yet, so the empty array lets callers
        // count runs without a null check.
        File[] runs = new File(temp.getRoot(), "Logs").listFiles();
        return runs != null ? runs : new File[0];
    }

    private String runLog(String file) throws IOException
    {
        File[] runs = runs();
        // Requiring exactly one run directory keeps the helper from silently reading an earlier
        // run's log.
        assertEquals(1, runs.length);
        return FileUtil.readFile(new File(runs[0], file).getPath());
    }

    private int freePort() throws IOException
    {
        // Binding port 0 lets the system choose a free port, and the socket is closed at once so
        // BackBus can bind that port.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        return port;
    }

    @Test
    public void rowsThatFailAreLoggedWithTheirInputAndTheOthersGoThrough() throws Exception
    {
        // With ids 1, x and 3, only x fails, and ErrorStopCount 5 is not reached by a single
        // error, so the transfer succeeds.
        BackBus bb = new BackBus(configure("1,x,3", "<FTPDisableServer>true</FTPDisableServer><ErrorStopCount>5</ErrorStopCount>", "").getPath());
        ProcessingDetails details = bb.process("copy", null, (Object) null);

        assertFalse(details.isFailed());
        // After the trailing newline is trimmed, two data lines remain: the rows with ids 1 and 3.
        assertEquals(2, read("out/orders.csv").trim().split("\n").length);
        // The run directory takes the name of the transfer.
        assertEquals("copy", runs()[0].getName());
        String summary = runLog("DataTransfer.log");
        assertTrue(summary, summary.startsWith("DataTransfer: copy"));
        assertTrue(summary, summary.contains("Execution Summary for DataTransfer: copy"));
        assertTrue(summary, summary.contains("Step: orders completed successfully with 1 error(s)"));
        // The step directory holds a text log with the failing row's exception and a .dat file
        // with that row's input as XML.
        assertTrue(runLog("Step-orders/orders.log").contains("Exception in Target.process Cannot convert 'x'"));
        assertTrue(runLog("Step-orders/orders.dat").contains("<id>x</id>"));
    }

    @Test
    public void reachingTheErrorStopCountFailsTheStepAndTheTransferUnlessAbortIsOff() throws Exception
    {
        String ids = "1,x,y,4";
        // With ErrorStopCount 2, the second bad row, y, stops the step. ErrorLogHistoryCount 0
        // keeps a single run directory, so runLog still works after the second run.
        BackBus bb = new BackBus(configure(ids, "<FTPDisableServer>true</FTPDisableServer><ErrorStopCount>2</ErrorStopCount><ErrorLogHistoryCount>0</ErrorLogHistoryCount>", "").getPath());
        try
        {
            bb.process("copy", null, (Object) null);
            // Reached only when process returns normally.
            fail("the second error reaches the stop count");
        }
        catch (BackBusOperationException e)
        {
            // The exception carries the processing details of the run, and the first entry of its
            // list is checked.
            ProcessingDetails details = (ProcessingDetails) e.getProcessingDetailsList().get(0);
            assertTrue(details.isFailed());
        }
        // Only id 1 was written before the stop, so the output has one line.
        assertEquals(1, read("out/orders.csv").trim().split("\n").length);
        String summary = runLog("DataTransfer.log");
        // the step's two, and the step's failure on the transfer
        assertTrue(summary, summary.contains("Failed with 3 error(s)"));
        assertTrue(summary, summary.contains("Step: orders failed with 2 error(s)"));

        // The same input with AbortDataTransferOnError false still fails the step at its stop
        // count, yet process returns normally and the transfer counts as completed.
        bb = new BackBus(configure(ids, "<FTPDisableServer>true</FTPDisableServer><ErrorStopCount>2</ErrorStopCount><ErrorLogHistoryCount>0</ErrorLogHistoryCount>"
                + "<AbortDataTransferOnError>false</AbortDataTransferOnError>", "").getPath());
        assertFalse(bb.process("copy", null, (Object) null).isFailed());
        summary = runLog("DataTransfer.log");
        assertTrue(summary, summary.contains("Completed sucessfully with 3 error(s)"));
        assertTrue(summary, summary.contains("Step: orders failed"));
    }

    @Test
    public void anErrorInAStepEndsTheTransferWithOrWithoutErrorHandling() throws Exception
    {
        // moreTransfers adds a target backed by ErrorTarget and a transfer, boom, that feeds it
        // the same orders.
        String boom = "<Target name=\"boom\" class=\"" + ErrorTarget.class.getName() + "\"/>"
                + "<DataTransfer name=\"boom\"><Step name=\"orders\" source=\"in\" target=\"boom\"/></DataTransfer>";
        // The transfer runs once with the default error handling and once with
        // DisableErrorHandling true, and both runs must let the Error through.
        String[] settings = { "", "<DisableErrorHandling>true</DisableErrorHandling>" };
        for (int i = 0; i < settings.length; i++)
        {
            BackBus bb = new BackBus(configure("1", "<FTPDisableServer>true</FTPDisableServer>" + settings[i], boom).getPath());
            try
            {
                bb.process("boom", null, (Object) null);
                fail("the Error reaches the caller");
            }
            catch (NoClassDefFoundError expected)
            {
            }
        }
    }

    @Test(timeout = 30000)
    public void aParentCountsItsChildrenExceptionsWhileAChildFails() throws Exception
    {
        // ProcessingDetails is used directly here, without BackBus: a transfer with one step child
        // that holds one exception.
        final ProcessingDetails transfer = new ProcessingDetails(ProcessingDetails.DataTransferType, "t");
        final ProcessingDetails step = transfer.getChild(ProcessingDetails.StepType, "s");
        step.addException(new Exception("row"));
        Thread failing = new Thread()
        {
            public void run()
            {
                // Many fail calls on the child, racing with reads of the parent's total, make a
                // deadlock between the two likely to show. The 30-second timeout and the bounded
                // join turn such a hang into a failure.
                for (int i = 0; i < 200000; i++)
                {
                    step.fail();
                }
            }
        };
        // As a daemon, the thread cannot keep the JVM alive if it hangs.
        failing.setDaemon(true);
        failing.start();
        // The loop stops early once the thread ends. Each read must still see the step's single
        // exception, so fail must leave the exception count alone.
        for (int i = 0; i < 200000 && failing.isAlive(); i++)
        {
            assertEquals(1, transfer.getTotalExceptionCount());
        }
        failing.join(10000);
        assertFalse("no deadlock", failing.isAlive());
        // The parent counts each fail call on its child, giving 200000.
        assertEquals(200000, transfer.getChildFailureCount());
    }

    @Test
    public void errorLogHistoryCountKeepsThatManyEarlierRuns() throws Exception
    {
        // Input x fails once per run, so every run writes step logs. With ErrorLogHistoryCount 1,
        // three runs leave copy and copy.1, as BackupFileName renames the base to base.1 and
        // deletes anything beyond the keep count.
        BackBus bb = new BackBus(configure("x", "<FTPDisableServer>true</FTPDisableServer><ErrorStopCount>5</ErrorStopCount><ErrorLogHistoryCount>1</ErrorLogHistoryCount>", "").getPath());
        for (int i = 0; i < 3; i++)
        {
            bb.process("copy", null, (Object) null);
        }
        assertEquals(2, runs().length);
        assertTrue(new File(temp.getRoot(), "Logs/copy.1/DataTransfer.log").exists());

        // none kept: the directory is named after the transfer and emptied for each run
        String settings = "<FTPDisableServer>true</FTPDisableServer><ErrorStopCount>5</ErrorStopCount><ErrorLogHistoryCount>0</ErrorLogHistoryCount>";
        bb = new BackBus(configure("x", settings, "").getPath());
        // Logs is cleared so the run directories of the earlier runs are not counted.
        FileUtil.delTree(new File(temp.getRoot(), "Logs"), true);
        bb.process("copy", null, (Object) null);
        assertTrue(new File(temp.getRoot(), "Logs/copy/Step-orders").exists());
        // Rewriting the input with a valid id leaves the second run without a failing row. The
        // first run's Step-orders must then be gone, which shows the directory was emptied rather
        // than backed up.
        configure("1", settings, "");
        bb.process("copy", null, (Object) null);
        assertEquals("copy", runs()[0].getName());
        assertFalse(new File(runs()[0], "Step-orders").exists());
    }

    @Test
    public void ftpServerStartsOnTheConfiguredPortUnlessDisabled() throws Exception
    {
        // A port chosen at run time avoids clashing with a fixed one.
        int port = freePort();
        // Without FTPDisableServer, constructing BackBus starts the FTP server with the configured
        // user, password and port.
        BackBus bb = new BackBus(configure("1", "<FTPUserName>u</FTPUserName><FTPPassword>p</FTPPassword><FTPPortNumber>" + port + "</FTPPortNumber>", "").getPath());
        FTPClient client = new FTPClient();
        try
        {
            client.connect("127.0.0.1", port);
            // login returns true only when the server accepts u and p.
            assertTrue(client.login("u", "p"));
            client.disconnect();
        }
        finally
        {
            // Calling shutdown in finally releases the port even when an assertion fails, so the
            // second half can check that nothing listens.
            bb.shutdown();
        }

        bb = new BackBus(configure("1", "<FTPPortNumber>" + port + "</FTPPortNumber><FTPDisableServer>true</FTPDisableServer>", "").getPath());
        // With the server disabled there is no server object, even though a port is configured.
        assertNull(bb.getFTPServer());
        try
        {
            // The connection is refused because the first server was shut down and the second one
            // never started.
            new Socket("127.0.0.1", port).close();
            fail("no server listens");
        }
        catch (ConnectException expected)
        {
        }
    }

    @Test
    public void libraryCallsDescribeRunAndReload() throws Exception
    {
        String settings = "<FTPDisableServer>true</FTPDisableServer>";
        // Two transfers, copy and again, run the same step over ids 1 and 2.
        File conf = configure("1,2", settings, "<DataTransfer name=\"again\"><Step name=\"orders\" source=\"in\" target=\"out\"/></DataTransfer>");
        BackBus bb = new BackBus(conf.getPath());

        String info = bb.getDataTransferInfoListAsXML(true);
        // The XML info names both transfers and the region parameter declared on the source
        // resource.
        assertTrue(info, info.contains("copy") && info.contains("again") && info.contains("region"));

        List definitions = bb.queryInterfaceDefinition(null).getInterfaceDefinitionAsList();
        // There is one definition per configured source and target, with the target out listed
        // before the source in.
        assertEquals(2, definitions.size());
        assertEquals("out", ((SegInterfaceDefinition) definitions.get(0)).getInterfaceName());
        assertEquals("in", ((SegInterfaceDefinition) definitions.get(1)).getInterfaceName());

        DataTransferCommandList commands = new DataTransferCommandList();
        String[] names = { "copy", "again" };
        for (int i = 0; i < names.length; i++)
        {
            DataTransferCommand command = new DataTransferCommand();
            command.setDataTransferName(names[i]);
            // Each command passes the region parameter as a flex field.
            Map parameters = new HashMap();
            parameters.put("region", "EU");
            command.setFlexFields(parameters);
            commands.addDataTransferCommand(command);
        }
        // One ProcessingDetails comes back per command, in the order the commands were added.
        List results = bb.processCommandList(commands);
        assertEquals(2, results.size());
        assertEquals("again", ((ProcessingDetails) results.get(1)).getName());
        assertFalse(((ProcessingDetails) results.get(1)).isFailed());

        try
        {
            // The transfer added is not yet part of the loaded configuration.
            bb.process("added", null, (Object) null);
            fail("not configured yet");
        }
        catch (ResourceNotFoundException expected)
        {
        }
        // configure rewrites both conf.xml and the input, now with three ids and the added
        // transfer. conf keeps the same path, so the reload reads the new file.
        configure("1,2,3", settings, "<DataTransfer name=\"added\"><Step name=\"orders\" source=\"in\" target=\"out\"/></DataTransfer>");
        bb.reloadBackBusConfig(conf.getPath());
        assertFalse(bb.process("added", null, (Object) null).isFailed());
        // Three lines show that the reloaded run read the rewritten input.
        assertEquals(3, read("out/orders.csv").trim().split("\n").length);
    }
}
