/*
 * Tests Settings, a key-value store with a "key=value|key=value" text form. It covers round trips
 * of that form, skipping of malformed pairs, defaults for missing keys and per-owner access
 * trackers. It also covers SignedSettings splitting off a signature entry, and ComponentRenderer's
 * text of a component's stored state.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.Properties;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void textFormSurvivesParseAndJoin() {
        Settings settings = new Settings();
        settings.parse("b=2|a=1");
        // The value contains both separators and control characters, so it round-trips only if
        // toString escapes them and parse undoes that.
        settings.setString("path", "x|y=z\tq\r\n\0\\end");

        Settings back = new Settings();
        back.parse(settings.toString());

        assertEquals("x|y=z\tq\r\n\0\\end", back.getString("path"));
        assertEquals(2, back.getInt("b"));
        // Equal text shows that toString gives the same output for the same content.
        assertEquals(settings.toString(), back.toString());
    }

    @Test
    public void trackerReportsReadsAndWrites() {
        Settings settings = new Settings();
        settings.parse("a=1|b=2");
        Object owner = new Object();
        settings.trackAccess(owner);

        settings.getInt("a");
        settings.setInt("c", 3);
        settings.remove("b");

        // Each section name is followed by its entries, one per line, as key, tab, "=", tab,
        // value. A removed key is listed without a value.
        assertEquals("read\na\t=\t1\nwritten\nc\t=\t3\nremoved\nb", settings.describeAccessor(owner));
    }

    @Test
    public void keyFilterAndSecondTrackerForOneOwner() {
        Settings settings = new Settings();
        settings.parse("a=1|b=2");
        Object owner = new Object();
        // A tracker limited to key "b" and a plain tracker, both for the same owner.
        settings.addAccessor(owner, "key", "b");
        settings.addAccessor(owner, null, null);

        settings.getValue("a");
        settings.getValue("b");

        String report = settings.describeAccessor(owner);
        // the plain tracker saw both reads, the key filter only "b", with where it was read
        assertTrue(report.startsWith("read\na\t=\t1\nb\t=\t2\nread\nb\t=\t2\nread b\n\tat "));
        assertTrue(report.contains("SettingsTest.keyFilterAndSecondTrackerForOneOwner"));
        // the tracker is gone after the report
        assertTrue(settings.describeAccessor(owner).startsWith("there was a recursion issue"));
    }

    @Test
    public void signatureSplitOff() throws Exception {
        // this machine's name for the signature entry, as the string table would give it
        Field table = EmbeddedStringTable.class.getDeclaredField("table");
        // The field is private and static, so it is opened by reflection and read with a null
        // instance.
        table.setAccessible(true);
        ((Properties) table.get(null)).setProperty("FAoPOcH8q1p7", "sig");
        SignedSettings settings = new SignedSettings();
        // The signature entry is taken out of the map and kept apart. The rest prints as
        // "a=1|b=2", a before b even though b was parsed first.
        settings.parse("b=2|sig=0a1b|a=1");

        assertEquals("a=1|b=2", settings.toString());
        Field signature = SignedSettings.class.getDeclaredField("signature");
        signature.setAccessible(true);
        assertEquals("0a1b", signature.get(settings));
    }

    @Test
    public void keyNeverStoredReadsAsEmpty() throws Exception {
        Settings settings = new Settings();

        // A missing key reads as "" and as a File made from "", but getURL throws instead.
        assertEquals("", settings.getString("path"));
        assertEquals(new File(""), settings.getFile("path"));
        try {
            settings.getURL("link");
            fail("no URL was stored");
        } catch (MalformedURLException e) {
            // expected, as for a null URL stored by setURL
        }
    }

    @Test
    public void malformedPairsAreSkipped() {
        Settings settings = new Settings();
        // The pairs run as follows. "novalue" has no "=", "=x" has no key and "k=" has no value,
        // so all three are skipped. " ok=1 " loses its spaces. The NUL starts another pair, and
        // "z=a=b" splits only at its first "=". That leaves two entries.
        settings.parse("novalue|=x|k=| ok=1 \0z=a=b");

        assertEquals(2, settings.size());
        assertEquals("1", settings.getValue("ok"));
        assertEquals("a=b", settings.getValue("z"));
        assertFalse(settings.containsKey("k"));
        assertNull(settings.getValue("novalue"));
    }

    @Test
    public void rendererKeepsTheComponentsStoredStateWithoutTheDisplayedMark() {
        ComponentRenderer<KeyboardShortcutDispatcher> renderer = new ComponentRenderer<KeyboardShortcutDispatcher>() {
            {
                // Instance initializer that sets the renderer's key prefix.
                prefix = "w.";
            }
        };
        KeyboardShortcutDispatcher component = new KeyboardShortcutDispatcher() {
            @Override
            public void store(Settings settings, String prefix) {
                settings.setInt(prefix + "x", 3);
                settings.setBoolean(prefix + "DISPLAYED", true);
            }
        };
        renderer.render(component);
        // The DISPLAYED entry is left out of the rendered text, so only "w.x=3" remains.
        assertEquals("w.x=3", renderer.toString());
    }
}
