/*
 * Runs DataTransfer steps whose source is a SourceAlias to a source of a second BackBus
 * configuration, peer/peer.xml, named by a BACKBUS_INSTANCE_<id> setting in the CIS home's
 * conf/settings.xml. peer() builds that home once for the class: the settings, the peer's Order
 * type file, its configuration and two CSV inputs that the region parameter chooses between.
 * restore() puts cis.home back afterwards. Each test writes its own local configuration through
 * local(), whose target directory is named after it, so tests do not share output. Two tests host
 * the peer in this JVM through BackBusCIS and FrontBusHelperFactoryTest; the last one rewrites
 * settings.xml, keeping the PEER entry so later tests still reach it.
 */
package com.i2.cis.backbus.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.i2.cis.backbus.BackBus;
import com.i2.cis.backbus.BackBusOperationException;
import com.i2.cis.backbus.Model;
import com.i2.cis.backbus.adapter.BackBusCIS;
import com.i2.cis.backbus.conf.beans.DataTransferInfo;
import com.i2.cis.backbus.conf.beans.ParameterInfo;
import com.i2.cis.backbus.model.RemoteAlias;
import com.i2.cis.backbus.model.ResourceDefinition;
import com.i2.cis.util.FileUtil;

/**
 * Transfers whose source is a source of another BackBus instance: the peer is named in the
 * settings of the CIS home (a temp dir) and started in this JVM by the client, or hosted by
 * FrontBusHelperFactoryTest.
 */
public class RemoteSourceTest
{
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    /** The peer's data type, known to the local side only through the peer's type file. */
    public static class Order
    {
        /**
         * The accessors match the type file's members id, customer and amount; amount being a
         * double is why output rows read like "7;c7;7.0".
         */
        private int _id;
        private String _customer;
        private double _amount;

        public int getId() { return _id; }
        public void setId(int id) { _id = id; }
        public String getCustomer() { return _customer; }
        public void setCustomer(String customer) { _customer = customer; }
        public double getAmount() { return _amount; }
        public void setAmount(double amount) { _amount = amount; }
    }

    /**
     * Its settings key is BACKBUS_INSTANCE_remoteSourceTestPeer.
     */
    private static final String PEER = "remoteSourceTestPeer";

    private static String cisHome;
    private static File home;

    private static void write(File file, String text) throws IOException
    {
        // Creates missing directories first, so nested paths such as peer/in/orders_EU.csv can be
        // written directly.
        file.getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        w.write(text);
        w.close();
    }

    @BeforeClass
    public static void peer() throws IOException
    {
        home = temp.getRoot();
        cisHome = System.getProperty("cis.home");
        System.setProperty("cis.home", home.getPath());
        // The setting's value is a relative path to the peer's configuration.
        write(new File(home, "conf/settings.xml"), "<settings><setting name=\"BACKBUS_INSTANCE_" + PEER
              + "\">peer/peer.xml</setting></settings>");
        write(new File(home, "peer/types.xml"), "<Types><Type name=\"Order\" class=\"" + Order.class.getName()
              + "\"><Member name=\"id\" type=\"xsd:int\"/><Member name=\"customer\" type=\"xsd:string\"/>"
              + "<Member name=\"amount\" type=\"xsd:double\"/></Type></Types>");
        // The peer has a source "orders" whose resource "order" is typed Order and reads
        // orders_${region}.csv, so region EU reads orders_EU.csv; its target "sink" is only used
        // by the remote-target test.
        write(new File(home, "peer/peer.xml"), "<BackBus><Types file=\"backbus/BackBusTypes.xml\"/>"
              + "<Types file=\"types.xml\"/>"
              + "<Source name=\"orders\" class=\"com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileSource\">"
              + "<FlatFileSourceConfig fileDirectory=\"" + new File(home, "peer/in").getPath()
              + "\" fileExtension=\".csv\" fieldDelimiter=\",\"/>"
              + "<Resource name=\"order\" type=\"Order\">"
              + "<Definition><FlatFileConfig fileName=\"orders_${region}.csv\"/></Definition>"
              + "<Parameter name=\"region\" type=\"xsd:string\"/></Resource></Source>"
              + "<Target name=\"sink\" class=\"com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTarget\">"
              + "<FlatFileTargetConfig fileDirectory=\"" + new File(home, "peer/out").getPath() + "\"/></Target></BackBus>");
        // 25 rows: more than one block of the remote iterator (20)
        StringBuffer eu = new StringBuffer("# id,customer,amount\n");
        for (int i = 1; i <= 25; i++)
        {
            // Row i reads "i,ci,i", e.g. "7,c7,7".
            eu.append(i).append(",c").append(i).append(',').append(i).append('\n');
        }
        write(new File(home, "peer/in/orders_EU.csv"), eu.toString());
        // A single row, so the US run writes exactly one line after the heading.
        write(new File(home, "peer/in/orders_US.csv"), "# id,customer,amount\n99,us,1\n");
    }

    @AfterClass
    public static void restore()
    {
        if (cisHome == null)
        {
            System.clearProperty("cis.home");
        }
        else
        {
            System.setProperty("cis.home", cisHome);
        }
    }

    /** A local configuration whose step reads the alias of the peer's source "orders". */
    private BackBus local(String name, String instanceID, String remoteName, boolean withTypes) throws IOException
    {
        // The configuration and its output share the name: "typed" writes typed.xml and the rows
        // to typed/orders.csv.
        File conf = new File(home, name + ".xml");
        // withTypes adds the peer's type file locally; only the hosted test needs it.
        write(conf, "<BackBus><Types file=\"backbus/BackBusTypes.xml\"/>"
              + (withTypes ? "<Types file=\"peer/types.xml\"/>" : "")
              + "<Target name=\"out\" class=\"com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTarget\">"
              + "<FlatFileTargetConfig fileDirectory=\"" + new File(home, name).getPath()
              + "\" fileExtension=\".csv\" writeHeadings=\"true\" fieldDelimiter=\";\"/></Target>"
              + "<RemoteAliases><SourceAlias name=\"remoteOrders\" portType=\"BackBus\" instanceID=\"" + instanceID
              + "\" remoteName=\"" + remoteName + "\"/></RemoteAliases>"
              + "<DataTransfer name=\"copyOrders\">"
              + "<Step name=\"orders\" source=\"remoteOrders\" target=\"out\" sourceResourceID=\"order\"/>"
              + "</DataTransfer></BackBus>");
        return new BackBus(conf.getPath());
    }

    private static Map region(String region)
    {
        Map parameters = new HashMap();
        parameters.put("region", region);
        return parameters;
    }

    private List lines(String name) throws IOException
    {
        // Splitting on \r?\n accepts both line endings, and trailing empty strings are dropped, so
        // a file of heading plus 25 rows gives 26 entries.
        String text = FileUtil.readFile(new File(home, name + "/orders.csv").getPath());
        List lines = new ArrayList();
        String[] split = text.split("\r?\n");
        for (int i = 0; i < split.length; i++)
        {
            lines.add(split[i]);
        }
        return lines;
    }

    @Test
    public void peerRowsLandTypedByThePeersType() throws Exception
    {
        // Without the peer's type file the local side must not know Order before the run.
        BackBus bb = local("typed", PEER, "orders", false);
        Model model = bb.getModelForTesting();
        assertNull(bb.getMetadataTypes().getType("Order"));

        bb.process("copyOrders", null, region("EU"));

        List lines = lines("typed");
        // 26 = the heading plus the 25 EU rows; the heading sits at index 0, so index 7 holds row
        // 7.
        assertEquals(26, lines.size());
        assertEquals("#id;customer;amount", lines.get(0));
        assertEquals("7;c7;7.0", lines.get(7));
        assertEquals("25;c25;25.0", lines.get(25));
        // the type came from the peer, and the remote resource keeps the peer's data class
        assertNotNull(bb.getMetadataTypes().getType("Order"));
        // The definition is looked up through the alias name remoteOrders and the remote resource
        // id "order".
        ResourceDefinition resource =
            model.getResourceDefinition(Model.sourceType, "remoteOrders", "order", model.createRemoteInterfaceManager());
        assertEquals(Order.class, resource.getDataClass());
        assertEquals("Order", resource.getCISTypeName());
    }

    @Test
    public void dataTransferInfoListsThePeersParameters() throws Exception
    {
        // The local step declares no parameters, so the region parameter listed must come from the
        // peer's resource.
        List infos = local("info", PEER, "orders", false).getDataTransferInfoList().getDataTransferInfoAsList();
        assertEquals(1, infos.size());
        DataTransferInfo info = (DataTransferInfo) infos.get(0);
        assertEquals("copyOrders", info.getName());
        ParameterInfo[] parameters = info.getParameterInfoAsArray();
        assertEquals(1, parameters.length);
        assertEquals("region", parameters[0].getName());
        assertEquals("xsd:string", parameters[0].getParameterType());
    }

    @Test
    public void unknownInstanceOrRemoteNameIsNamed() throws Exception
    {
        // Each case is {instanceID, remoteName, text the error must contain}: an unknown instance,
        // then a known instance with an unknown source.
        String[][] cases = { { "nowhere", "orders", "nowhere" }, { PEER, "invoices", "invoices" } };
        for (int i = 0; i < cases.length; i++)
        {
            try
            {
                // The name "bad" + i gives each case its own configuration and output directory.
                local("bad" + i, cases[i][0], cases[i][1], false).process("copyOrders", null, region("EU"));
                fail("no failure for " + cases[i][2]);
            }
            catch (Exception e)
            {
                assertTrue(e.getMessage(), e.getMessage().indexOf(cases[i][2]) >= 0);
            }
        }
    }

    @Test
    public void aRemoteTargetAliasRunsSequentiallyIntoTheUnsupportedRemoteTarget() throws Exception
    {
        File conf = new File(home, "toRemote.xml");
        // There is no local target: the step writes to a TargetAlias for the peer's "sink".
        write(conf, "<BackBus><Types file=\"backbus/BackBusTypes.xml\"/><RemoteAliases>"
              + "<SourceAlias name=\"remoteOrders\" portType=\"BackBus\" instanceID=\"" + PEER + "\" remoteName=\"orders\"/>"
              + "<TargetAlias name=\"remoteOut\" portType=\"BackBus\" instanceID=\"" + PEER + "\" remoteName=\"sink\"/>"
              + "</RemoteAliases><DataTransfer name=\"copyOrders\"><Step name=\"orders\" source=\"remoteOrders\""
              + " target=\"remoteOut\" sourceResourceID=\"order\"/></DataTransfer></BackBus>");
        try
        {
            new BackBus(conf.getPath()).process("copyOrders", null, region("EU"));
            fail("remote targets are refused");
        }
        catch (BackBusOperationException e)
        {
            // Here the failure must be a BackBusOperationException, and its message must end with
            // the refusal.
            assertTrue(e.getMessage(), e.getMessage().endsWith("RemoteTargets are not supported"));
        }
    }

    @Test
    public void peerHostedByTheTestFactory() throws Exception
    {
        BackBusCIS peer = new BackBusCIS();
        peer.setConfigurationFile(new File(home, "peer/peer.xml").getPath());
        // The peer is connected before use and shut down in finally even when the test fails.
        peer.connect();
        try
        {
            // an instance the settings do not name: every call goes through the factory's host
            BackBus bb = local("hosted", "inProcess", "orders", true);
            bb.getModelForTesting().setFrontBusHelperFactory(new FrontBusHelperFactoryTest(peer));
            // Region US reads orders_US.csv, whose single row lands at index 1, after the heading.
            bb.process("copyOrders", null, region("US"));
            assertEquals("99;us;1.0", lines("hosted").get(1));
        }
        finally
        {
            peer.shutdown();
        }
    }

    /** Helpers whose first call failed because the settings did not name the peer yet reach it on the next call. */
    @Test
    public void peerNamedAfterAFailedCallIsReachedByTheNextCall() throws Exception
    {
        BackBusCIS peer = new BackBusCIS();
        peer.setConfigurationFile(new File(home, "peer/peer.xml").getPath());
        peer.connect();
        try
        {
            // latePeer has no setting yet, so the first calls below must fail.
            Model model = local("late", "latePeer", "orders", false).getModelForTesting();
            RemoteAlias alias = model.getRemoteAlias(Model.sourceType, "remoteOrders");
            // client is created before the factory is set and hosted after it, and both exist
            // before the settings change.
            RemoteInterfaceManager client = model.createRemoteInterfaceManager();
            // the test factory's host gives the interface; the peer's types still come through the client
            model.setFrontBusHelperFactory(new FrontBusHelperFactoryTest(peer));
            RemoteInterfaceManager hosted = model.createRemoteInterfaceManager();
            try
            {
                // Only a RuntimeException is expected; its content is not checked.
                client.getDataTransferSessionHandle(alias, "late", null, region("EU"));
                fail("no session without the setting");
            }
            catch (RuntimeException e)
            {
            }
            try
            {
                hosted.getResourceDefinition(alias, "order");
                fail("no types without the setting");
            }
            catch (RuntimeException e)
            {
            }
            // Rewrites the settings with both instances, keeping the PEER entry for any test that
            // runs after this one.
            write(new File(home, "conf/settings.xml"), "<settings><setting name=\"BACKBUS_INSTANCE_" + PEER
                  + "\">peer/peer.xml</setting><setting name=\"BACKBUS_INSTANCE_latePeer\">peer/peer.xml</setting></settings>");
            // The same two managers are reused, so success shows the new setting is read on the
            // next call and the earlier failure was not kept.
            assertNotNull(client.getDataTransferSessionHandle(alias, "late", null, region("EU")));
            assertEquals(Order.class, hosted.getResourceDefinition(alias, "order").getDataClass());
        }
        finally
        {
            peer.shutdown();
        }
    }
}
