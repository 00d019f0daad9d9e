/*
 * Tests drive the adapter's operations by name through a HostExample built from a backbus.xml
 * written into a temporary folder, and check the returned beans and the files written under out.
 * Before each test, connect writes the input CSVs, a type file and the configuration, with a free
 * port for the FTP server; after each test, shutdown stops the host. Requests in remoteRead refer
 * to earlier results through placeholders such as ${createSession.handleID}, so those operations
 * must run in the order shown.
 */
package com.i2.cis.backbus.adapter;

import com.i2.cis.api.backbus.beans.OperationStatus;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinition;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinitionList;
import com.i2.cis.api.backbus.beans.SegSourceIteratorData;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.stdinterfaces.beans.BackBusGeneric;
import com.i2.cis.host.HostExample;
import com.i2.cis.operation.xml.metadata.beans.SegClassBytesList;
import com.i2.cis.operation.xml.metadata.beans.SegTypeList;
import com.i2.cis.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The adapter's operations, run through the port description as the host example runs them.
 */
public class BackBusCISTest {

    /**
     * Request for a dynamic transfer from source in to target out. The orders step writes to
     * resource dynOrders, hence out/dynOrders.csv, while customers has no targetResourceID and
     * lands in out/customers.csv. The parameter region=EU fills ${region} in orders_${region}.csv,
     * so orders_EU.csv is read; the transfers and batch tests both use it.
     */
    private static final String DYNAMIC = "<d><source>in</source><target>out</target>"
            + "<step><name>orders</name><targetResourceID>dynOrders</targetResourceID></step>"
            + "<step><name>customers</name></step>"
            + "<parameter><name>region</name><value>EU</value></parameter></d>";

    /**
     * Gives a fresh root for each test, so output files of one test never show up in another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Port written into GlobalSettings as FTPPortNumber; greeting connects to it to see whether
     * the FTP server is up.
     */
    private int ftpPort;
    private HostExample host;

    @Before
    public void connect() throws Exception {
        // Binding to port 0 makes the system choose a free port, and closing the socket frees it
        // again for the FTP server the host starts.
        ServerSocket socket = new ServerSocket(0);
        ftpPort = socket.getLocalPort();
        socket.close();
        // Five order rows, so a remote read with buffer size 2 gives blocks of 2, 2 and 1. The _EU
        // suffix matches the resource's fileName only when region is EU; with US no file exists
        // and the transfer reports status 1.
        write("in/orders_EU.csv", "#id,customer,amount\n1,ACME,10.5\n2,Bolt,20\n3,Cog,30\n4,Dent,40\n5,Edge,50\n");
        write("in/customers.csv", "#id,name\n1,ACME\n2,Bolt\n");
        // Defines Order on BackBusGeneric with three members; getMetadataTypes looks it up by
        // name, and rows read remotely carry these members as flex fields.
        write("types.xml", "<Types><Type name=\"Order\" class=\"com.i2.cis.backbus.stdinterfaces.beans.BackBusGeneric\">"
                + "<Member name=\"id\" type=\"xsd:int\"/><Member name=\"customer\" type=\"xsd:string\"/>"
                + "<Member name=\"amount\" type=\"xsd:double\"/></Type></Types>");
        String dir = folder.getRoot().getPath();
        // Source in reads comma-separated files from in, and its orders resource takes a region
        // parameter. Target out writes headings with ';', which is why the expected output uses
        // semicolons. copyOrders and copyCustomers each have one step from in to out.
        write("backbus.xml", "<BackBus><Types file=\"backbus/BackBusTypes.xml\"/><Types file=\"" + dir + "/types.xml\"/>"
                + "<GlobalSettings><FTPPortNumber>" + ftpPort + "</FTPPortNumber></GlobalSettings>"
                + "<Source name=\"in\" class=\"com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileSource\">"
                + "<FlatFileSourceConfig fileDirectory=\"" + dir + "/in\" fileExtension=\".csv\" fieldDelimiter=\",\"/>"
                + "<Resource name=\"orders\" type=\"Order\"><Definition><FlatFileConfig fileName=\"orders_${region}.csv\"/></Definition>"
                + "<Parameter name=\"region\" type=\"xsd:string\"/></Resource>"
                + "<Resource name=\"customers\"><Definition><FlatFileConfig fileName=\"customers.csv\"/></Definition></Resource>"
                + "</Source><Target name=\"out\" class=\"com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTarget\">"
                + "<FlatFileTargetConfig fileDirectory=\"" + dir + "/out\" fileExtension=\".csv\" writeHeadings=\"true\" fieldDelimiter=\";\"/>"
                + "</Target><DataTransfer name=\"copyOrders\"><Step name=\"orders\" source=\"in\" target=\"out\"/></DataTransfer>"
                + "<DataTransfer name=\"copyCustomers\"><Step name=\"customers\" source=\"in\" target=\"out\"/></DataTransfer></BackBus>");
        host = new HostExample(dir + "/backbus.xml");
    }

    @After
    public void shutdown() {
        // The connect test has already shut the host down, so there this call runs a second time.
        host.shutdown();
    }

    /** Connecting starts the FTP server, the meta information lists the transfers, shutdown stops the server. */
    @Test
    public void connectListsTransfersAndShutdownStopsTheFTPServer() throws Exception {
        // 220 is the FTP reply for service ready; greeting is called again only to give the
        // failure message.
        assertTrue(greeting(), greeting().startsWith("220"));
        String metaInfo = host.getInitializer().fetchMetaInfoAsXML();
        // The region parameter of the orders resource shows up as parameterInfo right after the
        // copyOrders name.
        assertTrue(metaInfo, metaInfo.indexOf("<name>copyOrders</name><parameterInfo><name>region</name>") >= 0);
        assertTrue(metaInfo, metaInfo.indexOf("<name>copyCustomers</name>") >= 0);
        host.shutdown();
        // After shutdown nothing listens on the port, so greeting returns null.
        assertEquals(null, greeting());
        // A BackBusCIS that never connected can also be shut down without an exception.
        new BackBusCIS().shutdown();
    }

    /** Without a request every target and source is described; a request picks a source and its resource. */
    @Test
    public void queryInterfaceDefinition() throws Exception {
        // A null request describes every interface: the single source and the single target make
        // 2.
        List all = ((SegInterfaceDefinitionList) host.invoke("queryInterfaceDefinition", null)).getInterfaceDefinitionAsList();
        assertEquals(2, all.size());
        // The request names source in and its resource orders, so one definition comes back
        // holding one of the source's two resources.
        SegInterfaceDefinitionList picked = (SegInterfaceDefinitionList) host.invoke("queryInterfaceDefinition",
                "<q><requestedInterface><name>in</name><interfaceType>Source</interfaceType>"
                + "<resource>orders</resource></requestedInterface></q>");
        SegInterfaceDefinition source = (SegInterfaceDefinition) picked.getInterfaceDefinitionAsList().get(0);
        assertEquals(1, picked.getInterfaceDefinitionAsList().size());
        assertEquals("in", source.getInterfaceName());
        assertEquals(1, source.getResourceDefinitionAsList().size());
    }

    /** Types come as their definitions, classes as their bytes; an empty name list is refused. */
    @Test
    public void metadataTypesAndClassBytes() throws Exception {
        // The type definition of Order lists its members, so its text contains customer.
        SegTypeList types = (SegTypeList) host.invoke("getMetadataTypes", "<n><name>Order</name></n>");
        assertTrue(types.getTypeAsList().get(0).toString().indexOf("customer") >= 0);
        SegClassBytesList classes = (SegClassBytesList) host.invoke("getClassBytes",
                "<n><name>com.i2.cis.api.backbus.beans.SegRemoteHandle</name></n>");
        byte[] bytes = (byte[]) classes.getClassBytesAsList().get(0);
        // Joins the first four bytes big-endian; a class file starts with the magic number
        // 0xCAFEBABE.
        assertEquals(0xCAFEBABE, ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff));
        try {
            // An empty name list fails with an OperationException whose message mentions class
            // names.
            host.invoke("getClassBytes", "<n/>");
            fail("An empty name list was taken");
        } catch (OperationException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("class names") >= 0);
        }
    }

    /** A dynamic transfer, a command list and a transfer by name run; unexpected flex fields are refused. */
    @Test
    public void transfers() throws Exception {
        assertStatus(0, host.invoke("dynamicDataTransfer", DYNAMIC));
        // The heading line is written because writeHeadings is true, and the input's '#' prefix
        // carries over; the delimiter turns from ',' into ';'.
        assertEquals("#id;customer;amount\n1;ACME;10.5\n2;Bolt;20\n3;Cog;30\n4;Dent;40\n5;Edge;50\n", read("out/dynOrders.csv"));
        assertEquals("#id;name\n1;ACME\n2;Bolt\n", read("out/customers.csv"));
        // Deleted so that the next check proves executeDataTransfer wrote the file again.
        new File(folder.getRoot(), "out/customers.csv").delete();
        // Two commands run in order; region is given as an element beside dataTransferName.
        assertStatus(0, host.invoke("executeDataTransfer", "<c><dataTransferCommand><dataTransferName>copyOrders</dataTransferName>"
                + "<region>EU</region></dataTransferCommand><dataTransferCommand><dataTransferName>copyCustomers</dataTransferName>"
                + "</dataTransferCommand></c>"));
        // The copyOrders step names no target resource, so the output is called orders.csv rather
        // than dynOrders.csv.
        assertTrue(new File(folder.getRoot(), "out/orders.csv").exists());
        assertTrue(new File(folder.getRoot(), "out/customers.csv").exists());
        // Deleted so that the next check proves the call to copyOrders by name wrote it.
        new File(folder.getRoot(), "out/orders.csv").delete();
        assertStatus(0, host.invoke("copyOrders", "<p><region>EU</region></p>"));
        assertTrue(new File(folder.getRoot(), "out/orders.csv").exists());
        // Putting region inside a flexFields wrapper is refused: status 1 with a message starting
        // "Badly formed".
        OperationStatus status = (OperationStatus) host.invoke("copyOrders",
                "<BackBusAny><flexFields><region>EU</region></flexFields></BackBusAny>");
        assertStatus(1, status);
        assertTrue(status.getErrorMessage(), status.getErrorMessage().startsWith("Badly formed"));
        // With region US the source looks for orders_US.csv, which does not exist, so the status
        // is 1.
        assertStatus(1, host.invoke("copyOrders", "<p><region>US</region></p>"));
    }

    /** A batch runs what was added after beginBatch; executeBatch without beginBatch says so. */
    @Test
    public void batch() throws Exception {
        // executeBatch before beginBatch gives status 1 with this exact message.
        OperationStatus status = (OperationStatus) host.invoke("executeBatch", null);
        assertStatus(1, status);
        assertEquals("No batch has been started: call beginBatch first", status.getErrorMessage());
        host.invoke("beginBatch", null);
        // Each transfer is added under its own operation, here add followed by the transfer name.
        host.invoke("addCopyOrders", "<p><region>EU</region></p>");
        host.invoke("addDynamicDataTransfer", DYNAMIC);
        assertStatus(0, host.invoke("executeBatch", "<b/>"));
        assertTrue(new File(folder.getRoot(), "out/orders.csv").exists());
        assertTrue(new File(folder.getRoot(), "out/dynOrders.csv").exists());
        // The batch executed above is no longer open, so another executeBatch fails.
        assertStatus(1, host.invoke("executeBatch", null));
    }

    /** A remote read gives the rows in blocks until hasNext is false; released handles are refused. */
    @Test
    public void remoteRead() throws Exception {
        host.invoke("createSession", "<s><configurationName></configurationName></s>");
        // Handle and session ID come from the createSession result; region EU selects
        // orders_EU.csv for this session.
        host.invoke("createDataTransferSession", "<h><handleID>${createSession.handleID}</handleID>"
                + "<sessionID>${createSession.sessionID}</sessionID><region>EU</region></h>");
        SegSourceIteratorData data = (SegSourceIteratorData) host.invoke("createSourceIterator",
                "<i><dataTransferSessionHandle>${createDataTransferSession}</dataTransferSessionHandle>"
                + "<sourceName>in</sourceName><resourceID>orders</resourceID><bufferSize>2</bufferSize></i>");
        // Records each block's size followed by "+" while hasNext is true and "." on the last
        // block, so 5 rows at 2 per block give "2+2+1.".
        StringBuffer blocks = new StringBuffer();
        while (true) {
            List rows = (List) data.getFlexFields().get("rowData");
            blocks.append(rows.size()).append(data.getHasNext().booleanValue() ? "+" : ".");
            if (!data.getHasNext().booleanValue()) {
                break;
            }
            data = (SegSourceIteratorData) host.invoke("sourceIteratorNext", "${createSourceIterator.iteratorHandle}");
        }
        assertEquals("2+2+1.", blocks.toString());
        // The last block holds only the fifth row, Edge, and its members are in the flex fields of
        // BackBusGeneric.
        assertEquals("Edge", ((BackBusGeneric) ((List) data.getFlexFields().get("rowData")).get(0))
                .getFlexFields().get("customer"));
        // Released before a second iterator is opened on the same session.
        host.invoke("releaseSourceIterator", "${createSourceIterator.iteratorHandle}");
        // a buffer size of zero takes the default, so the first block holds all five rows
        data = (SegSourceIteratorData) host.invoke("createSourceIterator",
                "<i><dataTransferSessionHandle>${createDataTransferSession}</dataTransferSessionHandle>"
                + "<sourceName>in</sourceName><resourceID>orders</resourceID><bufferSize>0</bufferSize></i>");
        assertEquals(Boolean.FALSE, data.getHasNext());
        assertEquals(5, ((List) data.getFlexFields().get("rowData")).size());
        host.invoke("releaseDataTransferSession", "${createDataTransferSession}");
        host.invoke("closeSession", "${createSession}");
        try {
            // Once the session is closed, the iterator handle is refused with a message containing
            // Invalid.
            host.invoke("sourceIteratorNext", "${createSourceIterator.iteratorHandle}");
            fail("A handle of a closed session was taken");
        } catch (OperationException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("Invalid") >= 0);
        }
    }

    /** The FTP server's first reply line, null when nothing answers. */
    private String greeting() throws IOException {
        // ConnectException when nothing listens and SocketTimeoutException when no line arrives
        // within 1000 ms both give null.
        try {
            Socket client = new Socket("localhost", ftpPort);
            try {
                client.setSoTimeout(1000);
                // readLine also gives null if the server closes the connection without sending a
                // line.
                return new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
            } finally {
                client.close();
            }
        } catch (ConnectException e) {
            return null;
        } catch (SocketTimeoutException e) {
            return null;
        }
    }

    /**
     * getStatus returns an Integer, so expected is boxed for comparison; the error message becomes
     * the failure text.
     */
    private static void assertStatus(int expected, Object status) {
        OperationStatus operationStatus = (OperationStatus) status;
        assertEquals(operationStatus.getErrorMessage(), new Integer(expected), operationStatus.getStatus());
    }

    private void write(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        // Creates directories such as in below the temporary root before the file is written.
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    private String read(String name) throws IOException {
        return FileUtil.readFile(new File(folder.getRoot(), name).getPath());
    }
}
