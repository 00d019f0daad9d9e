/*
 * Runs configured BackBus transfers end to end, mostly through BackBus.main and some through a
 * BackBus object, against files in a JUnit temporary folder. configure writes conf.xml with the
 * product's types, the FTP server off and logs under the folder. flatSource and flatTarget build
 * source and target elements for CSV directories. The tests then read the written files and
 * compare them as text, covering delimiters, quoting, date patterns, XML round trips, DependsOn
 * order, named configurations, parameters in file names, DocumentMassager's element order, and the
 * mistakes BackBus rejects. One test starts main in a second JVM to read its exit code.
 */
package com.i2.cis.backbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.conf.DocumentMassager;
import com.i2.cis.util.SystemConfigurationException;

/**
 * Configured data transfers run by BackBus: flat and XML files, dependent steps, configurations
 * and parameters, and the mistakes BackBus checks.
 */
public class BackBusTest
{
    /**
     * A new, empty folder per test keeps files written by earlier tests from being read.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The data type of a dated resource. */
    public static class Shipment
    {
        /**
         * The class has no accessors, and the test's types.xml declares its members as id of type
         * xsd:string and shipped of type xsd:date.
         */
        private String _id;
        private java.sql.Date _shipped;
    }

    /**
     * These class names go into the class attribute of each source or target element.
     */
    private static final String FLAT_SOURCE = "com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileSource";
    private static final String FLAT_TARGET = "com.i2.cis.backbus.stdinterfaces.flatfile.FlatFileTarget";

    private String root()
    {
        return temp.getRoot().getPath();
    }

    private File write(String name, String text) throws IOException
    {
        // Names are relative to the temp root, and missing parent directories are created before
        // writing.
        File file = new File(temp.getRoot(), name);
        file.getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        w.write(text);
        w.close();
        return file;
    }

    private String read(String name) throws IOException
    {
        // Each line is read as UTF-8 and ended with a newline, the last one included, so expected
        // text always ends in a newline whatever line ending the file used.
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(new File(temp.getRoot(), name)), "UTF-8"));
        StringBuffer text = new StringBuffer();
        for (String line = r.readLine(); line != null; line = r.readLine())
        {
            text.append(line).append('\n');
        }
        r.close();
        return text.toString();
    }

    /** A configuration file: the product's types, logs in the temp folder, then the body. */
    private String configure(String body) throws IOException
    {
        // FTPDisableServer keeps each BackBus from opening a port. The returned path is what
        // main's xmlFile argument and the BackBus constructor take.
        return write("conf.xml", "<BackBus><Types file=\"backbus/BackBusTypes.xml\"/>"
                + "<GlobalSettings><FTPDisableServer>true</FTPDisableServer><ErrorLogDirectory>" + root()
                + "/Logs</ErrorLogDirectory></GlobalSettings>" + body + "</BackBus>").getPath();
    }

    private String flatSource(String name, String dir, String config, String resources)
    {
        // config is spliced in as raw attributes of the config element and resources as raw child
        // elements, so both must be well-formed fragments or empty.
        return "<Source name=\"" + name + "\" class=\"" + FLAT_SOURCE + "\"><FlatFileSourceConfig fileDirectory=\"" + root()
                + "/" + dir + "\" fileExtension=\".csv\" " + config + "/>" + resources + "</Source>";
    }

    private String flatTarget(String name, String dir, String config)
    {
        // writeHeadings is on for every flat target, so each expected output starts with the
        // heading line beginning with #.
        return "<Target name=\"" + name + "\" class=\"" + FLAT_TARGET + "\"><FlatFileTargetConfig fileDirectory=\"" + root()
                + "/" + dir + "\" fileExtension=\".csv\" writeHeadings=\"true\" " + config + "/></Target>";
    }

    @Test
    public void mainCopiesTheChosenColumnsOfACsvWithItsDelimiterQuotesAndDates() throws Exception
    {
        // The input is semicolon-delimited, with a heading line, a quoted field that contains the
        // delimiter, and an empty line. The empty line yields no row in the output.
        write("in/shipments.csv", "#id;customer;shipped\n1;\"Smith; John\";15.01.2024\n\n2;Jones;01.02.2024\n");
        write("types.xml", "<Types><Type name=\"Shipment\" class=\"" + Shipment.class.getName() + "\">"
                + "<Member name=\"id\" type=\"xsd:string\"/><Member name=\"shipped\" type=\"xsd:date\"/></Type></Types>");
        // Only the fields at sequence 0 and 2 are mapped, so customer at position 1 is dropped.
        // The source reads dates with the pattern dd.MM.yyyy.
        String conf = configure("<Types file=\"" + root() + "/types.xml\"/>"
                + flatSource("in", "in", "fieldDelimiter=\";\" dateFormat=\"dd.MM.yyyy\"",
                        "<Resource name=\"shipments\" type=\"Shipment\"><Definition><FlatFileConfig fileName=\"shipments.csv\">"
                        + "<field fieldName=\"id\" sequenceNum=\"0\"/><field fieldName=\"shipped\" sequenceNum=\"2\"/>"
                        + "</FlatFileConfig></Definition></Resource>")
                + flatTarget("out", "out", "fieldDelimiter=\",\" quoteChar=\"'\" dateFormat=\"yyyy/MM/dd\"")
                + "<DataTransfer name=\"copy\"><Step name=\"shipments\" source=\"in\" target=\"out\"/></DataTransfer>");

        // Each argument has the form key=value.
        BackBus.main(new String[] { "xmlFile=" + conf, "dataTransfer=copy" });

        // Traced: the heading lists only the mapped columns, every value is quoted with ' and
        // joined by a comma, and each date is rewritten in the yyyy/MM/dd pattern.
        assertEquals("#id,shipped\n'1','2024/01/15'\n'2','2024/02/01'\n", read("out/shipments.csv"));
    }
    @Test
    public void mainWritesAFlatFileAsXmlAndReadsItBack() throws Exception
    {
        write("in/orders.csv", "#id,customer\n1,Smith & Son\n2,Jones\n");
        // The directory is created before the run, since both the XML target and the XML source
        // use it.
        new File(temp.getRoot(), "xml").mkdirs();
        String conf = configure(flatSource("csv", "in", "", "")
                + "<Target name=\"xml\" class=\"com.i2.cis.backbus.stdinterfaces.xml.XMLTarget\">"
                + "<XMLTargetConfig fileDirectory=\"" + root() + "/xml\" fileExtension=\".xml\" rootTag=\"Orders\"/></Target>"
                + "<Source name=\"xml\" class=\"com.i2.cis.backbus.stdinterfaces.xml.XMLSource\">"
                + "<XMLSourceConfig fileDirectory=\"" + root() + "/xml\" fileExtension=\".xml\"/></Source>"
                + flatTarget("csv", "out", "")
                + "<DataTransfer name=\"toXml\"><Step name=\"orders\" source=\"csv\" target=\"xml\"/></DataTransfer>"
                + "<DataTransfer name=\"fromXml\"><Step name=\"orders\" source=\"xml\" target=\"csv\"/></DataTransfer>");

        // The test relies on toXml running before fromXml, so fromXml reads the file toXml just
        // wrote.
        BackBus.main(new String[] { "xmlFile=" + conf, "dataTransfer=toXml", "dataTransfer=fromXml" });

        String xml = read("xml/orders.xml");
        // Each row becomes a CISDocument under the rootTag Orders, with & escaped as &amp;.
        assertTrue(xml, xml.indexOf("<Orders><CISDocument><id>1</id><customer>Smith &amp; Son</customer></CISDocument>") > 0);
        // Reading back unescapes & and writes the heading again, so the CSV equals the original
        // input.
        assertEquals("#id,customer\n1,Smith & Son\n2,Jones\n", read("out/orders.csv"));
    }

    /** "final" and "copy" read what "stage" writes: they can only do so when they run after it. */
    private String chain(String threadCount) throws IOException
    {
        // The steps appear before the step they depend on, so only DependsOn, not document order,
        // can make stage run first.
        write("in/orders.csv", "#id\n1\n2\n");
        // mid serves as both a target and a source directory. stage writes mid/orders.csv, final
        // copies it to out/final.csv, and copy copies it to mid/copy.csv.
        return configure(flatSource("in", "in", "", "") + flatTarget("mid", "mid", "")
                + flatSource("mid", "mid", "", "") + flatTarget("out", "out", "")
                + "<DataTransfer name=\"chain\" threadCount=\"" + threadCount + "\">"
                + "<Step name=\"final\" source=\"mid\" target=\"out\" sourceResourceID=\"orders\">"
                + "<DependsOn step=\"stage\"/></Step>"
                + "<Step name=\"copy\" source=\"mid\" target=\"mid\" sourceResourceID=\"orders\" targetResourceID=\"copy\">"
                + "<DependsOn step=\"stage\"/></Step>"
                + "<Step name=\"stage\" source=\"in\" target=\"mid\" sourceResourceID=\"orders\" targetResourceID=\"orders\"/>"
                + "</DataTransfer>");
    }

    @Test
    public void mainRunsEachStepAfterTheStepsItDependsOnWithTwoThreads() throws Exception
    {
        // With two threads, final and copy may run at the same time, but both must start after
        // stage.
        BackBus.main(new String[] { "xmlFile=" + chain("2"), "dataTransfer=chain" });

        assertEquals("#id\n1\n2\n", read("out/final.csv"));
        assertEquals("#id\n1\n2\n", read("mid/copy.csv"));
    }

    @Test
    public void stepsRunInDependencyOrderOnOneThreadAndAnUnknownDependencyIsAConfigurationError() throws Exception
    {
        // threadCount 1 runs the same chain one step at a time.
        new BackBus(chain("1")).process("chain", null, null);
        assertEquals("#id\n1\n2\n", read("out/final.csv"));

        try
        {
            // The constructor checks step dependencies, so an unknown step fails before any
            // transfer runs.
            new BackBus(configure(flatSource("in", "in", "", "") + flatTarget("out", "out", "")
                    + "<DataTransfer name=\"t\"><Step name=\"a\" source=\"in\" target=\"out\"><DependsOn step=\"ghost\"/></Step></DataTransfer>"));
            fail("unknown step accepted");
        }
        catch (SystemConfigurationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("\"ghost\"") >= 0);
        }
    }
    /** Orders of a region: the configuration "test" reads them from another directory than the first, "prod". */
    private String regions() throws IOException
    {
        // Each region has its own file. The test directory holds only an EU file, with a different
        // id, so the output shows which directory was read.
        write("prod/orders_EU.csv", "#id\n1\n");
        write("prod/orders_US.csv", "#id\n2\n");
        write("test/orders_EU.csv", "#id\n3\n");
        // ${region} in the file name is filled from the region parameter. The test configuration
        // overrides only the source's fileDirectory, while prod adds nothing.
        return configure(flatSource("in", "prod", "", "<Resource name=\"orders\"><Definition><FlatFileConfig fileName=\"orders_${region}.csv\"/>"
                + "</Definition><Parameter name=\"region\" type=\"xsd:string\"/></Resource>") + flatTarget("out", "out", "")
                + "<Configuration name=\"prod\"/><Configuration name=\"test\"><Data object=\"in\" objectType=\"Source\">"
                + "<FlatFileSourceConfig fileDirectory=\"" + root() + "/test\"/></Data></Configuration>"
                + "<DataTransfer name=\"fixed\"><FixedParameter name=\"region\">EU</FixedParameter>"
                + "<Step name=\"orders\" source=\"in\" target=\"out\"/></DataTransfer>"
                + "<DataTransfer name=\"byParam\"><Step name=\"orders\" source=\"in\" target=\"out\"/></DataTransfer>");
    }

    @Test
    public void mainTakesTheNamedConfigurationAndFillsFileNamesFromParameters() throws Exception
    {
        String conf = regions();
        // config=test with the fixed region EU reads test/orders_EU.csv and gives id 3.
        BackBus.main(new String[] { "xmlFile=" + conf, "config=test", "dataTransfer=fixed" });
        assertEquals("#id\n3\n", read("out/orders.csv"));

        File params = write("params.xml", "<Parameters><region>US</region></Parameters>");
        // paramXMLFile and paramObjectClass together supply the parameters. The region US, read
        // into a HashMap, selects orders_US.csv from the default prod directory.
        BackBus.main(new String[] { "xmlFile=" + conf, "paramXMLFile=" + params.getPath(), "paramObjectClass=java.util.HashMap",
                "dataTransfer=byParam" });
        assertEquals("#id\n2\n", read("out/orders.csv"));
    }

    @Test
    public void theFirstConfigurationIsTheDefaultCallerParametersOverrideFixedOnesAndAnUnknownConfigurationFails() throws Exception
    {
        BackBus backBus = new BackBus(regions());
        // With no configuration named, the first one, prod, is used, and the fixed EU region gives
        // id 1.
        backBus.process("fixed", null, null);
        assertEquals("#id\n1\n", read("out/orders.csv"));

        Map region = new HashMap();
        region.put("region", "US");
        // The caller's region US takes precedence over the fixed EU and gives id 2.
        backBus.process("fixed", "prod", region);
        assertEquals("#id\n2\n", read("out/orders.csv"));

        try
        {
            // The unknown configuration name surfaces when process runs, as a
            // ResourceNotFoundException that names it.
            backBus.process("fixed", "nope", null);
            fail("unknown configuration accepted");
        }
        catch (ResourceNotFoundException e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("nope") >= 0);
        }
    }

    @Test
    public void fixedParametersAreConvertedToTheirDeclaredTypesAndMustBeDeclared() throws Exception
    {
        // This file name matches only if n becomes 7 and flag becomes true.
        write("in/orders_7_true.csv", "#id\n1\n");
        String source = flatSource("in", "in", "", "<Resource name=\"orders\"><Definition><FlatFileConfig fileName=\"orders_${n}_${flag}.csv\"/>"
                + "</Definition><Parameter name=\"n\" type=\"xsd:int\"/><Parameter name=\"flag\" type=\"xsd:boolean\"/></Resource>");
        String step = "<Step name=\"orders\" source=\"in\" target=\"out\"/>";
        // " 7 " must be read as the int 7 and "1" as the boolean true, or orders_7_true.csv would
        // not be found.
        new BackBus(configure(source + flatTarget("out", "out", "") + "<DataTransfer name=\"t\">"
                + "<FixedParameter name=\"n\"> 7 </FixedParameter><FixedParameter name=\"flag\">1</FixedParameter>" + step
                + "</DataTransfer>")).process("t", null, null);
        assertEquals("#id\n1\n", read("out/orders.csv"));

        try
        {
            // A fixed parameter with no matching Parameter declaration is rejected when the
            // transfer runs, with an OperationException that names it.
            new BackBus(configure(source + flatTarget("out", "out", "") + "<DataTransfer name=\"t\">"
                    + "<FixedParameter name=\"undeclared\">x</FixedParameter>" + step + "</DataTransfer>")).process("t", null, null);
            fail("undeclared fixed parameter accepted");
        }
        catch (OperationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("undeclared") >= 0);
        }
    }

    /** Runs BackBus.main in a JVM of its own; returns its exit code and output. */
    private Object[] runMain(String[] args) throws Exception
    {
        // The four leading entries are the running JVM's java binary, -cp, the same class path,
        // and the main class, and the test's arguments follow them.
        String[] command = new String[args.length + 4];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = BackBus.class.getName();
        System.arraycopy(args, 0, command, 4, args.length);
        // Merging stderr into stdout lets one reader drain all output, so the child process cannot
        // block on a full error pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()));
        StringBuffer output = new StringBuffer();
        for (String line = r.readLine(); line != null; line = r.readLine())
        {
            output.append(line).append('\n');
        }
        // waitFor runs only after the output has been read to its end.
        return new Object[] { new Integer(process.waitFor()), output.toString() };
    }

    @Test
    public void orderElementsPutsTheTopLevelElementsInSchemaOrder() throws Exception
    {
        // The comment node sits among the elements, but getChildren returns elements only, so it
        // is not counted.
        Document doc = new SAXBuilder().build(new StringReader("<BackBus><!-- last --><DataTransfer name=\"t\"/>"
                + "<Source name=\"a\"/><Source name=\"b\"/><GlobalSettings/></BackBus>"));
        // orderElements is expected to put GlobalSettings first and DataTransfer last, keeping
        // both Source elements between them.
        List children = new DocumentMassager(doc).orderElements().getRootElement().getChildren();
        String[] names = { "GlobalSettings", "Source", "Source", "DataTransfer" };
        assertEquals(names.length, children.size());
        for (int i = 0; i < names.length; i++)
        {
            assertEquals(names[i], ((Element) children.get(i)).getName());
        }
    }

    @Test
    public void mainStopsWithItsUsageOrTheErrorOnTheMistakesItChecks() throws Exception
    {
        // Without xmlFile, main prints its usage and the process ends with code 1, which is why it
        // runs in its own JVM.
        Object[] result = runMain(new String[] { "dataTransfer=copy" });
        assertEquals(new Integer(1), result[0]);
        assertTrue((String) result[1], ((String) result[1]).startsWith("Usage: BackBus xmlFile="));

        String conf = regions();
        // paramXMLFile without paramObjectClass is refused before any transfer runs, so no out
        // directory appears.
        result = runMain(new String[] { "xmlFile=" + conf, "paramXMLFile=params.xml", "dataTransfer=byParam" });
        assertEquals(new Integer(1), result[0]);
        assertTrue((String) result[1], ((String) result[1]).indexOf("'paramXMLFile' and 'paramObjectClass'") >= 0);
        assertFalse(new File(temp.getRoot(), "out").exists());

        try
        {
            // An unknown transfer name is reported when process runs, not by the constructor.
            new BackBus(conf).process("nope", null, null);
            fail("unknown data transfer accepted");
        }
        catch (ResourceNotFoundException e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("nope") >= 0);
        }
        try
        {
            // A step that names an undeclared source fails while the configuration is loaded.
            new BackBus(configure(flatTarget("out", "out", "")
                    + "<DataTransfer name=\"t\"><Step name=\"a\" source=\"ghost\" target=\"out\"/></DataTransfer>"));
            fail("undeclared source accepted");
        }
        catch (SystemConfigurationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("Source \"ghost\"") >= 0);
        }
        try
        {
            // A missing configuration file fails in the constructor, with the file's name in the
            // message.
            new BackBus(root() + "/missing.xml");
            fail("missing configuration file accepted");
        }
        catch (SystemConfigurationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("missing.xml") >= 0);
        }
    }
}
