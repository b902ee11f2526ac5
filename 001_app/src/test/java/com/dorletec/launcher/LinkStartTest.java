/*
 * Runs the launcher end to end in child processes through one LinkStartFixture, created before all
 * tests and closed after them. Each test launches with a link built from a site URL, then reads
 * what the launched process wrote to seen.txt, the run count and the request log that the fixture
 * keeps. Any test here that changes the served answer with f.serve puts back the default with a
 * bare f.serve(), so later tests see the plain answer. The retry test instead drives the download
 * service in-process against its own HTTP server. Helpers write an altered JNLP into the site
 * directory and an encrypted lock file into an app directory.
 */
package com.dorletec.launcher;

import static com.dorletec.launcher.LinkStartFixture.await;
import static com.dorletec.launcher.LinkStartFixture.exitCode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import app.ui.BinaryRequest;
import app.ui.BinaryService;
import app.ui.EncryptingOutputStream;
import app.ui.ExtrasConfigLoader;
import app.ui.Messages;
import org.joda.time.DateTime;
import app.ui.Schemas;
import app.ui.ServiceContext;
import app.ui.ServiceFactory;
import app.ui.ServiceLocator;
import app.ui.ServiceModule;

/**
 * The start from a link, against the stand-in server: the application started, the lock, the
 * error windows with the logs posted, and the rules under them.
 */
public class LinkStartTest {

    /**
     * Shared by every test, and its site files persist between them, so each test takes a fresh
     * appDir and notes runs or requests before it launches.
     */
    private static LinkStartFixture f;

    @BeforeClass
    public static void startServer() throws Exception {
        f = new LinkStartFixture();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        f.close();
    }

    /** A message as the window shows it (the user's probe drops markup and line breaks). */
    static String shown(String message) {
        // Tags and whitespace runs are separate matches, so "<b>Hi</b>\n there" becomes "Hi
        // there" with two spaces, exactly as the probe sees it.
        return message.replaceAll("<[^>]*>|\\s+", " ").trim();
    }

    /**
     * Normalised like the window text, so the contains checks on seen.txt compare like with like.
     */
    private static String text(String key) {
        return shown(Messages.getText(key));
    }

    @Test
    public void linkStartsTheApplicationFromItsJnlp() throws Exception {
        Path app = f.appDir();
        // Taken before the launch, so awaitRun is measured against this start and not an earlier
        // test's.
        int runs = f.runs();
        // The second argument lists the button texts to click, comma separated as UpdateOfferTest
        // shows; empty means none.
        Process p = f.launch(app, "", f.link(f.url("app.jnlp")));
        assertEquals(0, exitCode(p, 120));
        String trace = f.awaitRun(runs);
        assertTrue(trace, trace.contains("args=[hello, world], trace.file=" + f.trace));
        // This app dir has no offline file, so offline=0 is expected; the version and java values
        // must appear in this exact order.
        assertTrue(f.requests(), f.requests().contains("&version=1.0.0&java=" + System.getProperty("java.version") + "&offline=0&admin=0"));
        assertTrue(Files.exists(app.resolve("cache/app.jar")));
        assertTrue(new String(Files.readAllBytes(app.resolve("seen.txt")), StandardCharsets.UTF_8).contains(text("downloading.files")));
        // Files.size throws if the file is gone, so this passes only if the launcher emptied
        // current.lck rather than deleting it.
        assertEquals("the lock is cleared", 0, Files.size(app.resolve("current.lck")));
    }

    @Test
    public void sameLinkWhileALauncherHoldsTheLockEndsQuietlyAndStaleLockIsTakenOver() throws Exception {
        Path app = f.appDir();
        // The offer holds the first launcher at its dialog, keeping it alive with the lock while
        // the second one starts.
        f.serve("offer_version=2.0", "update_url=Update.pkg", "remaining=3");
        Process first = f.launch(app, "", f.link(f.url("app.jnlp")));
        await(app.resolve("seen.txt"), "[" + Messages.getText("update.ignore.button") + "]", 120);
        // The default answer again, so the later launches in this test get no offer.
        f.serve();
        // Past the 10 s: the first launcher's lock is fresh only if it is kept refreshed
        Thread.sleep(11000);
        // The whole log is compared, so any request sent by the second launcher would make it
        // differ.
        String before = f.requests();
        assertEquals(0, exitCode(f.launch(app, "", f.link(f.url("app.jnlp"))), 60));
        assertEquals("no request sent", before, f.requests());
        first.destroy();
        first.waitFor();

        // An 11000 ms old lock for the same URL that no process refreshes; the next launch must
        // take it over and start the application.
        writeLock(app, f.url("app.jnlp"), 11000);
        int runs = f.runs();
        assertEquals(0, exitCode(f.launch(app, "", f.link(f.url("app.jnlp"))), 120));
        f.awaitRun(runs);
    }

    @Test
    public void answerThatIsNoJnlpShowsErrorAndPostsTheLogs() throws Exception {
        Path app = f.appDir();
        f.launch(app, "", f.link(f.url("status.jnlp")));
        await(app.resolve("seen.txt"), text("error.unknown"), 120);
        String posted = f.postedConsoles("status");
        // The log must arrive under the same "status" name that the request's webSiteId carries,
        // and must hold the first console.
        assertTrue(posted, posted.contains("<console id=\"0\">") && posted.contains("/status.jnlp?webSiteId=status"));
    }

    @Test
    public void linkThatDoesNotDecodeShowsError() throws Exception {
        Path app = f.appDir();
        // Uses the configured protocol but a payload that f.link did not build, so decoding fails
        // and the generic error shows.
        f.launch(app, "", f.settings.getProperty("custom.protocol") + "://bm90IGEgbGluaw==");
        await(app.resolve("seen.txt"), text("error.unknown"), 120);
    }

    @Test
    public void wrongHmacIsRefused() throws Exception {
        // The server signs with another key, so the launcher must refuse the JNLP.
        f.serve("hmac_key=not-the-launchers-key");
        try {
            Path app = f.appDir();
            int runs = f.runs();
            f.launch(app, "", f.link(f.url("app.jnlp")));
            await(app.resolve("seen.txt"), shown(Messages.format("error.jnlp", f.settings.getProperty("app.name"))), 120);
            assertTrue(f.requests().contains("refused"));
            // An unchanged run count proves the refused JNLP started nothing.
            assertEquals(runs, f.runs());
        } finally {
            f.serve();
        }
    }

    @Test
    public void jnlpWithoutHeapIsNotStarted() throws Exception {
        // An empty replacement drops the heap attribute entirely.
        writeJnlpWithHeap("noheap.jnlp", "");
        Path app = f.appDir();
        int runs = f.runs();
        f.launch(app, "", f.link(f.url("noheap.jnlp")));
        await(app.resolve("seen.txt"), shown(Messages.format("error.jnlp", f.settings.getProperty("app.name"))), 120);
        assertEquals(runs, f.runs());
    }

    @Test
    public void heapSizeKeepsItsUnit() throws Exception {
        // "1g" must reach the command as -Xmx1024M: one gigabyte times 1024, neither dropped nor
        // passed as 1.
        writeJnlpWithHeap("heap.jnlp", " max-heap-size=\"1g\"");
        Path app = f.appDir();
        int runs = f.runs();
        Process p = f.launch(app, "", f.link(f.url("heap.jnlp")));
        f.awaitRun(runs);
        assertEquals(0, exitCode(p, 120));
        String seen = new String(Files.readAllBytes(app.resolve("seen.txt")), StandardCharsets.UTF_8);
        assertTrue(seen, seen.contains(", -Xmx1024M, "));
    }

    @Test
    public void failedRequestIsSentAgain() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "second time".getBytes();
            // Only the first call fails with 500, so the body arrives only if the request is sent
            // again.
            exchange.sendResponseHeaders(calls.incrementAndGet() == 1 ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ServiceLocator container = Schemas.ofRules(new ExtrasConfigLoader(), new ServiceModule());
            // The BinaryService is registered through the factory before any request reaches it
            // through ServiceContext.
            container.getInstance(ServiceFactory.class).create("Retry test", false, "download", container.getInstance(BinaryService.class));
            byte[] got = container.getInstance(ServiceContext.class)
                    .findService(new BinaryRequest(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/x"), null)).get();
            assertArrayEquals("second time".getBytes(), got);
            // Exactly one failure and one success: no more retries after the body came back.
            assertEquals(2, calls.get());
        } finally {
            server.stop(0);
        }
    }

    /** Writes a copy of app.jnlp whose max-heap-size attribute is replaced by the given one. */
    private static void writeJnlpWithHeap(String name, String heapAttribute) throws Exception {
        String jnlp = new String(Files.readAllBytes(f.site.resolve("app.jnlp")), StandardCharsets.UTF_8);
        // The text must match exactly, leading space included; otherwise the copy keeps the
        // original heap.
        Files.write(f.site.resolve(name), jnlp.replace(" max-heap-size=\"256m\"", heapAttribute)
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The lock another launcher of that URL would hold, written ago ms ago. */
    private static void writeLock(Path app, String url, long ago) throws Exception {
        Properties lock = new Properties();
        // The current time minus ago milliseconds, written as DateTime's string.
        lock.setProperty("timestamp", new DateTime(DateTime.now().getMillis() - ago).toString());
        lock.setProperty("url", url);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encrypted with the launcher's own lock_key so the launcher can read it; the bytes are
        // taken only after close, so everything written is in them.
        try (OutputStream out = new EncryptingOutputStream(bytes, f.settings.getProperty("lock_key").getBytes(), false, true, true)) {
            lock.store(out, null);
        }
        Files.write(app.resolve("current.lck"), bytes.toByteArray());
    }
}
