package com.dorletec.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import app.ui.AppFileHandler;
import app.ui.Base64Decoder;
import app.ui.Base64Encoder;
import app.ui.ConfigLoader;
import app.ui.ConfigProperties;
import app.ui.DecryptingInputStream;
import app.ui.EncryptingOutputStream;
import app.ui.HeaderInputStream;
import app.ui.HexUtils;
import app.ui.LogConfig;
import app.ui.LogOutputStream;
import app.ui.Messages;
import app.ui.ScramblingOutputStream;
import app.ui.SystemInfo;

/**
 * The start with no link (BootStrap in a child JVM started from appDir/bin, as the README's start
 * command does), and the rules it rests on.
 */
public class StartTest {

    static final String JAVA = Paths.get(System.getProperty("java.home"), "bin", "java").toString();

    static Properties settings() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = StartTest.class.getClassLoader().getResourceAsStream("launcher.properties")) {
            settings.load(in);
        }
        return settings;
    }

    /**
     * Starts the program in a fresh appDir/bin (see {@link #main}); with a launch link, the shipped
     * settings with that launch_link come first on the class path.
     */
    static Process start(Path appDir, Path browser, String launchLink) throws Exception {
        Files.createDirectories(appDir.resolve("bin"));
        String classPath = System.getProperty("java.class.path");
        if (launchLink != null) {
            Path settings = Files.createDirectories(appDir.resolve("settings"));
            try (InputStream in = StartTest.class.getClassLoader().getResourceAsStream("launcher.properties")) {
                Files.write(settings.resolve("launcher.properties"), HexUtils.readAll(in));
            }
            Files.write(settings.resolve("launcher.properties"), ("\nlaunch_link=" + launchLink + "\n").getBytes(StandardCharsets.ISO_8859_1), StandardOpenOption.APPEND);
            classPath = settings + File.pathSeparator + classPath;
        }
        List<String> command = new ArrayList<>(Arrays.asList(JAVA, "-cp", classPath, StartTest.class.getName(),
                appDir.resolve("seen.txt").toString()));
        ProcessBuilder builder = new ProcessBuilder(command).directory(appDir.resolve("bin").toFile())
                .redirectErrorStream(true).redirectOutput(appDir.resolve("out.txt").toFile());
        // A stand-in browser first on the PATH: it notes the address it is given.
        Path bin = Files.createDirectories(appDir.resolve("browser"));
        Path firefox = bin.resolve("firefox");
        Files.write(firefox, ("#!/bin/sh\necho \"$1\" > " + browser + "\n").getBytes(StandardCharsets.UTF_8));
        firefox.toFile().setExecutable(true);
        builder.environment().put("PATH", bin + File.pathSeparator + System.getenv("PATH"));
        return builder.start();
    }

    static int exitCode(Process p) throws Exception {
        assertTrue("the launcher did not end", p.waitFor(60, TimeUnit.SECONDS));
        return p.exitValue();
    }

    static String read(Path file) throws Exception {
        return file.toFile().exists() ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
    }

    /** A diagnostic log file, read back as Platform.sendConsoleLogs reads it. */
    static String readLog(File file, String key) throws Exception {
        try (InputStream stream = new FileInputStream(file);
                InputStream in = new DecryptingInputStream(new ByteArrayInputStream(new Base64Decoder().decodeBuffer(stream)), key.getBytes(), false, true, true)) {
            return new String(HexUtils.readAll(in), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void noLinkShowsTheBrokerMessageAndCloseEndsTheProgram() throws Exception {
        Path app = Files.createTempDirectory("start-app");
        Process p = start(app, app.resolve("browser.txt"), null);
        assertEquals(read(app.resolve("out.txt")), 0, exitCode(p));
        String seen = read(app.resolve("seen.txt"));
        String message = Messages.format("broker.launch.content", settings().getProperty("app.name")).replaceAll("<[^>]*>|\\s+", " ").trim();
        assertTrue(seen, seen.contains("WINDOW " + settings().getProperty("app.name")));
        assertTrue(seen, seen.contains(message));
        assertTrue(seen, seen.contains("CLICK Close"));
        assertFalse(Files.exists(app.resolve("browser.txt")));
    }

    @Test
    public void launchLinkOpensTheBrowserAndEnds() throws Exception {
        Path app = Files.createTempDirectory("start-app");
        Process p = start(app, app.resolve("browser.txt"), "launch.html");
        assertEquals(read(app.resolve("out.txt")), 0, exitCode(p));
        String url = settings().getProperty("codebase") + "launch.html";
        assertEquals(url, read(app.resolve("browser.txt")).trim());
        assertTrue(readLog(app.resolve("logs/launcher.log.0").toFile(), settings().getProperty("logs_key")).contains("open URI: " + url));
        assertFalse(read(app.resolve("seen.txt")).contains("WINDOW"));
    }

    @Test
    public void everyStartWritesItsEncryptedLogAndKeepsTheLastTen() throws Exception {
        Path app = Files.createTempDirectory("start-app");
        Path logs = Files.createDirectories(app.resolve("logs"));
        for (int i = 0; i < 10; i++) {
            Files.write(logs.resolve("launcher.log." + i), ("old " + i).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(0, exitCode(start(app, app.resolve("browser.txt"), null)));
        String log = readLog(logs.resolve("launcher.log.0").toFile(), settings().getProperty("logs_key"));
        assertTrue(log, log.contains("Launcher with NO args"));
        assertTrue(log, log.contains("start test: to System.out"));
        assertTrue(log, log.contains("start test: to System.err"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: start test: uncaught"));
        assertEquals("old 0", read(logs.resolve("launcher.log.1")));
        assertEquals("old 8", read(logs.resolve("launcher.log.9")));
        assertFalse(Files.exists(logs.resolve("launcher.log.10")));
    }

    @Test
    public void encryptedFramesReadBackTogetherAndAlone() throws Exception {
        byte[] key = "frame-key".getBytes();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<Integer> ends = new ArrayList<>();
        try (OutputStream out = new EncryptingOutputStream(bytes, key, false, true, true)) {
            for (String frame : new String[] { "first\n", "the second frame, longer than a block\n", "x" }) {
                out.write(frame.getBytes(StandardCharsets.UTF_8));
                out.flush();
                ends.add(bytes.size());
            }
            out.flush();
        }
        assertEquals("nothing more on an empty flush or close", (int) ends.get(2), bytes.size());
        try (InputStream in = new DecryptingInputStream(new ByteArrayInputStream(bytes.toByteArray()), key, false, true, true)) {
            assertEquals("first\nthe second frame, longer than a block\nx", new String(HexUtils.readAll(in), StandardCharsets.UTF_8));
        }
        byte[] second = Arrays.copyOfRange(bytes.toByteArray(), ends.get(0), ends.get(1));
        try (InputStream in = new DecryptingInputStream(new ByteArrayInputStream(second), key, false, true, true)) {
            assertEquals("the second frame, longer than a block\n", new String(HexUtils.readAll(in), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void decryptedStreamsKeepTheirZerosAndSkipPlainBytes() throws Exception {
        byte[] key = "block-key".getBytes();
        // in 8 byte blocks: one ends in a zero, the next is all zeros, only the last is padded
        byte[] data = "1234567\0\0\0\0\0\0\0\0\0tail".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new EncryptingOutputStream(bytes, key, true, false, false)) {
            out.write(data);
        }
        try (InputStream in = new DecryptingInputStream(new ByteArrayInputStream(bytes.toByteArray()), key, true, false, false)) {
            assertArrayEquals(data, HexUtils.readAll(in));
        }
        bytes.reset();
        try (OutputStream out = new EncryptingOutputStream(bytes, key, false, true, true)) {
            out.write("skip this, read that".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = new DecryptingInputStream(new ByteArrayInputStream(bytes.toByteArray()), key, false, true, true)) {
            assertEquals(11, in.skip(11));
            assertEquals("read that", new String(HexUtils.readAll(in), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void scrambledStreamReadsBackWhateverEachReadGives() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new ScramblingOutputStream(bytes)) {
            out.write("a payload of more than sixteen bytes".getBytes(StandardCharsets.UTF_8));
        }
        // one byte for each read, as a network or a decrypting stream may give
        InputStream trickle = new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 1));
            }
        };
        try (InputStream in = new HeaderInputStream(trickle)) {
            assertEquals("a payload of more than sixteen bytes", new String(HexUtils.readAll(in), StandardCharsets.UTF_8));
        }
        try {
            new HeaderInputStream(new ByteArrayInputStream(new byte[0])).close();
            fail("an empty stream has no header");
        } catch (IOException e) {
            assertEquals("Wrong header", e.getMessage());
        }
    }

    @Test
    public void headlessSystemInfoIsLoggedToTheEnd() throws Exception {
        Process p = new ProcessBuilder(JAVA, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                Headless.class.getName()).redirectErrorStream(true).start();
        String out = new String(HexUtils.readAll(p.getInputStream()), StandardCharsets.UTF_8);
        assertEquals(out, 0, exitCode(p));
        assertTrue(out, out.contains("Screens\t\t: 0") && out.contains("Encoding\t: "));
    }

    /** Logs the system information, in a child JVM with no display. */
    public static class Headless {
        public static void main(String[] args) {
            SystemInfo.logSystemInfo(Logger.getLogger("headless"));
        }
    }

    @Test
    public void base64RecordsJoinedEndToEndDecodeAsOne() throws Exception {
        Base64Encoder encoder = new Base64Encoder();
        // padded with "==", "=" and nothing, joined with and without line breaks
        String text = encoder.encode("a".getBytes()) + encoder.encode("bc".getBytes()) + "\r\n"
                + encoder.encode("def".getBytes()) + encoder.encode("gh".getBytes()) + "\n";
        assertArrayEquals("abcdefgh".getBytes(), new Base64Decoder().decodeBuffer(new ByteArrayInputStream(text.getBytes())));
    }

    @Test
    public void taggedChannelLogLinesKeepTheirSeverity() throws Exception {
        String old = AppFileHandler.logDirectory;
        AppFileHandler.logDirectory = Files.createTempDirectory("start-channel").resolve("log").toString();
        AppFileHandler handler = new AppFileHandler() {
            @Override
            public byte[] getKey() {
                return "channel-key".getBytes();
            }
        };
        try {
            LogRecord record = new LogRecord(Level.WARNING, "\u0001disk low\nsecond line");
            record.setLoggerName(LogConfig.news.getLogger("start.test.news").getName());
            String[] lines = handler.getFormatter().format(record).split("\n");
            assertEquals("\0n\u0001", lines[0].substring(0, 3));
            assertEquals("\0n\u0001second line", lines[1]);
        } finally {
            handler.close();
            AppFileHandler.logDirectory = old;
        }
    }

    @Test
    public void suffixedSettingWinsOverThePlainOne() throws Exception {
        ConfigProperties config = new ConfigProperties();
        config.setProperty("codebase", "plain");
        config.setProperty("codebase.test", "suffixed");
        config.setProperty("app.name", "only plain");
        String old = ConfigLoader.basePath;
        try {
            ConfigLoader.basePath = ".test";
            assertEquals("suffixed", config.getProperty("codebase"));
            assertEquals("only plain", config.getProperty("app.name"));
            assertEquals("default", config.getProperty("missing", "default"));
            ConfigLoader.basePath = null;
            assertEquals("plain", config.getProperty("codebase"));
        } finally {
            ConfigLoader.basePath = old;
        }
    }

    @Test
    public void logOutputStreamLogsEachLine() {
        final List<String> logged = new ArrayList<>();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getSourceMethodName() + " " + record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        new PrintStream(new LogOutputStream(logger, Level.WARNING, "err")).print("first\nsecond\n");
        assertEquals("[err first, err second]", logged.toString());
    }

    // The user, in the child JVM
    //---------------------------

    /**
     * Starts the program with no link; then prints to System.out and System.err, lets an
     * exception go uncaught, notes what the window shows in args[0] and clicks Close.
     */
    public static void main(String[] args) throws Exception {
        final PrintStream seen = new PrintStream(args[0], "UTF-8");
        Class.forName("BootStrap").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        System.out.println("start test: to System.out");
        System.err.println("start test: to System.err");
        Thread thrower = new Thread(() -> {
            throw new IllegalStateException("start test: uncaught");
        });
        thrower.start();
        thrower.join();
        for (int i = 0; i < 300; i++) {
            Thread.sleep(200);
            StringBuilder shown = new StringBuilder();
            List<AbstractButton> buttons = new ArrayList<>();
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing()) {
                        shown.append("WINDOW ").append(w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : "");
                        collect(w, shown, buttons);
                        shown.append('\n');
                    }
                }
            });
            for (AbstractButton b : buttons) {
                if ("Close".equals(b.getText())) {
                    seen.print(shown);
                    seen.println("CLICK Close");
                    seen.flush();
                    SwingUtilities.invokeLater(b::doClick);
                    return;
                }
            }
        }
    }

    private static void collect(Component c, StringBuilder out, List<AbstractButton> buttons) {
        if (!c.isVisible()) {
            return;
        }
        if (c instanceof AbstractButton) {
            out.append(" | [").append(((AbstractButton) c).getText()).append(']');
            buttons.add((AbstractButton) c);
        } else if (c instanceof JTextComponent) {
            out.append(" | ").append(((JTextComponent) c).getText().replaceAll("<[^>]*>|\\s+", " ").trim());
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, out, buttons);
            }
        }
    }
}
