/*
 * Tests the update offer through a class-wide LinkStartFixture. Each test sets the served answer's
 * offer_version, update_url and remaining, then launches with a link and a comma-separated list of
 * button texts to click. It then reads seen.txt, the request log and the run count. The answer is
 * never reset, so each test sets its own before launching. manualUpdate builds the log line
 * expected when the launcher falls back to opening the update page.
 */
package com.dorletec.launcher;

import static com.dorletec.launcher.LinkStartFixture.await;
import static com.dorletec.launcher.LinkStartFixture.exitCode;
import static com.dorletec.launcher.LinkStartTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.ui.Messages;
import app.ui.Platform;

/**
 * The update offer, against the stand-in server set to offer a version newer than the
 * launcher's: ignore, install (which ends in the manual update here, the installer being no
 * Windows or macOS one), the forced download and an invalid update URL.
 */
public class UpdateOfferTest {

    private static LinkStartFixture f;

    @BeforeClass
    public static void startServer() throws Exception {
        f = new LinkStartFixture();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        f.close();
    }

    private static String text(String key) {
        return shown(Messages.getText(key));
    }

    private static String manualUpdate(boolean forced) throws Exception {
        // {0} takes the architecture and {1} the forced flag; e.g. "u?a={0}&f={1}" on arch x, not
        // forced, gives codebase + "u?a=x&f=0".
        return "open URI: " + f.codebase() + f.settings.getProperty("update_url").replace("{0}", Platform.getArch()).replace("{1}", forced ? "1" : "0");
    }

    @Test
    public void offerIgnoredStartsTheApplicationFromTheEmbeddedJnlp() throws Exception {
        // remaining=3 must show up as the count of uses left in the install warning.
        f.serve("offer_version=2.0", "update_url=Update.pkg", "remaining=3");
        Path app = f.appDir();
        int runs = f.runs();
        // Clicking ignore lets the launcher go on and start the application; awaitRun confirms the
        // run.
        Process p = f.launch(app, Messages.getText("update.ignore.button"), f.link(f.url("app.jnlp")));
        assertEquals(0, exitCode(p, 120));
        f.awaitRun(runs);
        String seen = new String(Files.readAllBytes(app.resolve("seen.txt")));
        assertTrue(seen, seen.contains(text("update.available"))
                && seen.contains(shown(Messages.format("update.install.warning", f.settings.getProperty("app.name"), 3))));
    }

    @Test
    public void offerInstalledDownloadsTheInstallerThenOffersTheManualUpdate() throws Exception {
        f.serve("offer_version=2.0", "update_url=Update.pkg", "remaining=3");
        Path app = f.appDir();
        int runs = f.runs();
        // Clicked in order: install in the offer, then OK in the dialog that follows.
        Process p = f.launch(app, Messages.getText("update.install.button") + ",OK", f.link(f.url("app.jnlp")));
        assertEquals(0, exitCode(p, 120));
        String seen = new String(Files.readAllBytes(app.resolve("seen.txt")));
        assertTrue(seen, seen.contains("LOG Downloaded updater to ") && seen.contains(manualUpdate(false)));
        // An unchanged run count shows that installing does not start the application.
        assertEquals(runs, f.runs());
    }

    @Test
    public void noUsesLeftDownloadsTheInstallerWithoutAsking() throws Exception {
        // With no uses left, no offer is asked; the download starts at once and ends at the update
        // button.
        f.serve("offer_version=2.0", "update_url=Update.pkg", "remaining=0");
        Path app = f.appDir();
        f.launch(app, "", f.link(f.url("app.jnlp")));
        String seen = await(app.resolve("seen.txt"), "[" + Messages.getText("button.update") + "]", 120);
        long size = Files.size(f.site.resolve("Update.pkg"));
        // Progress must reach the file's full size, e.g. a 5000 byte Update.pkg shows "progress
        // 5000/5000".
        assertTrue(seen, seen.contains(text("update.ready")) && seen.contains("progress " + size + "/" + size));
        assertFalse(seen, seen.contains(text("update.available")));
    }

    @Test
    public void invalidUpdateUrlOffersTheManualUpdate() throws Exception {
        // An unknown scheme gives no download, only the manual update.
        f.serve("offer_version=2.0", "update_url=nosuchscheme:/Update.pkg", "remaining=3");
        Path app = f.appDir();
        String before = f.requests();
        Process p = f.launch(app, "OK", f.link(f.url("app.jnlp")));
        assertEquals(0, exitCode(p, 120));
        assertTrue(new String(Files.readAllBytes(app.resolve("seen.txt"))).contains(manualUpdate(false)));
        // Only requests made after this launch are checked, since earlier tests in the class
        // download Update.pkg.
        assertFalse(f.requests().substring(before.length()).contains("Update.pkg"));
    }

    @Test
    public void emptyRemainingOffersWithNoCount() throws Exception {
        f.serve("offer_version=2.0", "update_url=Update.pkg", "remaining=");
        Path app = f.appDir();
        f.launch(app, "", f.link(f.url("app.jnlp")));
        String seen = await(app.resolve("seen.txt"), "[" + Messages.getText("update.ignore.button") + "]", 120);
        // An empty remaining means no count: neither the last warning nor a warning reading -1 may
        // appear.
        assertTrue(seen, seen.contains(text("update.available")) && !seen.contains(text("update.install.lastwarning"))
                && !seen.contains(shown(Messages.format("update.install.warning", f.settings.getProperty("app.name"), -1))));
    }

    @Test
    public void offlineFlagOfTheAnswerForcesTheManualUpdate() throws Exception {
        f.serve("offer_version=2.0", "update_url=nosuchscheme:/Update.pkg", "remaining=3");
        Path app = f.appDir();
        // The offline file makes the request carry offline=1, and the manual update is opened with
        // {1} set to 1.
        Files.createFile(app.resolve("offline"));
        Process p = f.launch(app, "OK", f.link(f.url("app.jnlp")));
        assertEquals(0, exitCode(p, 120));
        assertTrue(f.requests().contains("&offline=1&admin=0"));
        assertTrue(new String(Files.readAllBytes(app.resolve("seen.txt"))).contains(manualUpdate(true)));
    }
}
