/*
 * Starts a BackBus from a configuration holding only FTP user, password and port, then registers a
 * write handler and a read handler for step "step" and resource "in" on its FTP server. An
 * FTPClient drives the server. The two handlers share the files map: a store fills it and a
 * retrieve serves from it, so retrieval works only after a store in the same test. The tests cover
 * refused logins, whole binary transfers both ways, reply codes 550 and 501, LIST, and
 * unimplemented commands.
 */
package com.i2.cis.backbus.ftp.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.i2.cis.backbus.BackBus;

/**
 * FTPClient against the Daemon that BackBus starts from its GlobalSettings, with handlers
 * registered on its BackBusFTPServer per (step, resource name), as an Informatica session does.
 */
public class DaemonTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private BackBus backBus;
    private FTPClient client = new FTPClient();
    /**
     * Keyed by path parent, "|" and naked name. Storing step/in.txt gives "/step|in", which shows
     * that the extension is not part of the naked name.
     */
    private Map files = new Hashtable();

    @Before
    public void setUp() throws Exception {
        // Port 0 yields a free port, which is closed again so the daemon can bind it.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        File conf = temp.newFile("conf.xml");
        Writer w = new FileWriter(conf);
        w.write("<BackBus><GlobalSettings><FTPUserName>u</FTPUserName><FTPPassword>p</FTPPassword>"
                + "<FTPPortNumber>" + port + "</FTPPortNumber></GlobalSettings></BackBus>");
        w.close();
        backBus = new BackBus(conf.getPath());
        // Copies the whole upload one byte at a time until the stream ends, then answers OK.
        backBus.getFTPServer().registerWriteHandler("step", "in", new AbstractWriteHandler() {
            public CommandReply run() throws IOException {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                for (int b; (b = is.read()) != -1;) {
                    bytes.write(b);
                }
                files.put(resourcePath.getParent() + "|" + resourcePath.getNakedName(), bytes.toByteArray());
                return runOK();
            }
        });
        backBus.getFTPServer().registerReadHandler("step", "in", new AbstractReadHandler() {
            public CommandReply run() throws IOException {
                // Retrieving in.xml reaches the same handler as storing in.txt, so the extension
                // does not pick the handler.
                os.write((byte[]) files.get("/step|in"));
                return null;
            }
        });
        client.connect("127.0.0.1", port);
    }

    @After
    public void tearDown() throws IOException {
        client.disconnect();
        backBus.shutdown();
    }

    @Test
    public void wrongPasswordIsRefused() throws IOException {
        // A wrong password gets 530, and without a login changing directory fails.
        assertFalse(client.login("u", "x"));
        assertEquals(530, client.getReplyCode());
        assertFalse(client.changeWorkingDirectory("step"));
    }

    @Test
    public void storedAndRetrievedFilesArriveWhole() throws IOException {
        // 70000 bytes is more than 65536, and values of i*31 cut to a byte vary, so a truncated or
        // reordered transfer would show.
        byte[] data = new byte[70000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        assertTrue(client.login("u", "p"));
        client.enterLocalPassiveMode();
        // Binary type keeps the client from translating line endings in the data.
        client.setFileType(FTP.BINARY_FILE_TYPE);
        assertTrue(client.storeFile("step/in.txt", new ByteArrayInputStream(data)));
        assertArrayEquals(data, (byte[]) files.get("/step|in"));

        // /other/../step resolves to /step, so a relative in.xml reaches the step handler.
        assertTrue(client.changeWorkingDirectory("/other/../step"));
        ByteArrayOutputStream retrieved = new ByteArrayOutputStream();
        assertTrue(client.retrieveFile("in.xml", retrieved));
        assertArrayEquals(data, retrieved.toByteArray());
    }

    @Test
    public void nameWithoutHandlerGets550() throws IOException {
        assertTrue(client.login("u", "p"));
        client.enterLocalPassiveMode();
        // No handler is registered for none, so the reply is 550; "/" names no resource, so the
        // reply is 501.
        assertFalse(client.retrieveFile("step/none.txt", new ByteArrayOutputStream()));
        assertEquals(550, client.getReplyCode());
        assertFalse(client.retrieveFile("/", new ByteArrayOutputStream()));
        assertEquals(501, client.getReplyCode());
    }

    @Test
    public void listAnswersAndOtherCommandsAreNotImplemented() throws IOException {
        FTPClientConfig config = new FTPClientConfig();
        // Keeps entries the parser cannot read, so the bare name returned by LIST arrives as a raw
        // listing.
        config.setUnparseableEntries(true);
        client.configure(config);
        assertTrue(client.login("u", "p"));
        client.enterLocalPassiveMode();
        FTPFile[] listed = client.listFiles("step/x.txt");
        assertEquals(1, listed.length);
        assertEquals("x.txt", listed[0].getRawListing());
        // SITE has no implementation, so the server replies 502.
        assertEquals(502, client.sendCommand("SITE", "x"));
    }
}
