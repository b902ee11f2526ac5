/*
 * Sets up a launcher run end to end and reads its results back from files. The constructor copies
 * the site files into a temporary folder, builds app.jar, writes the server's properties, starts
 * the server in its own Java process on a free port, waits for it to report it is serving, and
 * then writes a local launcher.properties that points codebase at that server. Tests then call
 * launch to start child JVMs whose main plays the user, and read what happened from seen.txt, the
 * server's requests.log, the trace file and the posted console logs. Each started process and each
 * created folder is recorded, so close can kill and delete them all.
 */
package com.dorletec.launcher;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.tools.ToolProvider;

import app.ui.Base64Encoder;
import app.ui.DecryptingInputStream;
import app.ui.EmbeddedStringTable;
import app.ui.EncryptingOutputStream;
import app.ui.HexUtils;

/**
 * Runs the launcher as a user would: the stand-in server (stubs/LauncherServer.java) on a free
 * local port serving a copy of stubs/site with the stand-in application jar, and the program
 * (BootStrap) in a child JVM with a link, from a fresh folder. In the child, {@link #main} plays
 * the user: it writes what the windows show and what is logged to a file, and clicks buttons.
 */
public class LinkStartFixture {

    /**
     * The stubs paths resolve against the working directory, so the tests must run from the
     * project folder.
     */
    static final Path ROOT = Paths.get(System.getProperty("user.dir"));
    static final String JAVA = Paths.get(System.getProperty("java.home"), "bin", "java").toString();

    /**
     * Holds the shipped launcher.properties; it supplies hmac_key, console_url, link_key,
     * custom.protocol and console_key below.
     */
    final Properties settings = new Properties();
    final Path site;
    final Path trace;
    final int port;
    private final Process server;
    private final Path localSettings;
    /**
     * These two lists are only ever appended to, and close walks both.
     */
    private final List<Process> launched = new LinkedList<>();
    private final List<Path> made = new LinkedList<>();

    LinkStartFixture() throws Exception {
        byte[] shipped;
        // The shipped file is read once as raw bytes, so the same content feeds both
        // Properties.load and the textual rewrite of the local copy.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("launcher.properties")) {
            shipped = HexUtils.readAll(in);
        }
        settings.load(new java.io.ByteArrayInputStream(shipped));
        site = Files.createTempDirectory("link-site");
        made.add(site);
        trace = site.resolve("trace.txt");
        // Each site file is read as UTF-8 text and written with every occurrence of that fixed
        // trace path replaced by this site's trace.txt, so each run of the application writes its
        // line to a file the fixture owns.
        for (File f : ROOT.resolve("stubs/site").toFile().listFiles()) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            Files.write(site.resolve(f.getName()), text.replace("/tmp/launcher-trace.txt", trace.toString()).getBytes(StandardCharsets.UTF_8));
        }
        buildAppJar(site.resolve("app.jar"));
        // Writes server.properties with only the base keys before the server starts; tests can
        // call serve again with extra lines.
        serve();
        // Binding port 0 yields a free port, which is released at once so the server process can
        // bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The java launcher runs the server's source file directly, with the port and site folder
        // as arguments and all of its output going to server.out.
        server = new ProcessBuilder(JAVA, ROOT.resolve("stubs/LauncherServer.java").toString(), Integer.toString(port), site.toString())
                .redirectErrorStream(true).redirectOutput(site.resolve("server.out").toFile()).start();
        // Waits up to 120 s for "Serving" in that output before the constructor goes on.
        await(site.resolve("server.out"), "Serving", 120);
        // This machine's settings: the shipped ones with codebase on the stand-in server, first on the class path
        localSettings = Files.createTempDirectory("link-settings");
        made.add(localSettings);
        // ISO-8859-1 maps each byte to one char and back, so only the codebase line changes; (?m)
        // makes ^ and $ match at each line.
        Files.write(localSettings.resolve("launcher.properties"), new String(shipped, StandardCharsets.ISO_8859_1)
                .replaceAll("(?m)^codebase=.*$", "codebase=" + codebase()).getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Sets the server's settings: the launcher's keys, and these lines. */
    void serve(String... lines) throws IOException {
        // hmac_key and the console path come from the launcher's own settings, so the server and
        // the launcher agree on them; the mac value is taken from EmbeddedStringTable.
        List<String> props = new ArrayList<>(Arrays.asList("hmac_key=" + settings.getProperty("hmac_key"),
                "mac=" + EmbeddedStringTable.getValue("gL-z_5P6wc9t"), "console_path=/" + settings.getProperty("console_url")));
        props.addAll(Arrays.asList(lines));
        // The file is rewritten on each call, so lines given to an earlier call are dropped.
        Files.write(site.resolve("server.properties"), props);
    }

    private static void buildAppJar(Path jar) throws IOException {
        Path classes = Files.createTempDirectory("link-classes");
        // The null arguments use the default streams, and a non-zero result means the compilation
        // failed.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(),
                ROOT.resolve("stubs/app/TraceApp.java").toString()) != 0) {
            throw new IOException("TraceApp does not compile");
        }
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        // The manifest carries only its version, with no Main-Class entry.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest)) {
            out.putNextEntry(new JarEntry("TraceApp.class"));
            out.write(Files.readAllBytes(classes.resolve("TraceApp.class")));
        }
        // The class file is deleted before its folder, because Files.delete refuses a folder that
        // is not empty.
        Files.delete(classes.resolve("TraceApp.class"));
        Files.delete(classes);
    }

    String codebase() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The URL of a file on the server, with the query the broker's site puts in its links. */
    String url(String file) {
        return codebase() + file + "?webSiteId=" + file.replace(".jnlp", "") + "&mem={MEM}&version={VERSION}&java={JAVA}";
    }

    /** The link the broker's site gives for that URL. */
    String link(String url) throws IOException {
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        // encrypted is read only after the try, so the encrypting stream has been closed and
        // whatever it writes on close is included.
        try (OutputStream out = new EncryptingOutputStream(encrypted, settings.getProperty("link_key").getBytes(), false, true, true)) {
            out.write(url.getBytes(StandardCharsets.UTF_8));
        }
        // The link is the custom scheme, "://", and the Base64 text of the encrypted URL.
        return settings.getProperty("custom.protocol") + "://" + new Base64Encoder().encode(encrypted.toByteArray());
    }

    /** A fresh application folder (the launcher runs in its bin/). */
    Path appDir() throws IOException {
        Path dir = Files.createTempDirectory("link-app");
        made.add(dir);
        Files.createDirectories(dir.resolve("bin"));
        return dir;
    }

    /** Starts the program in appDir/bin; the user clicks the buttons named in clicks, in order. */
    Process launch(Path appDir, String clicks, String... args) throws IOException {
        // java.io.tmpdir points into the application folder, so temporary files are deleted along
        // with it. localSettings comes first on the class path, so its launcher.properties is
        // found before the shipped one. main receives the seen file, the clicks and then the
        // launcher's own arguments.
        List<String> command = new ArrayList<>(Arrays.asList(JAVA, "-Djava.io.tmpdir=" + appDir,
                "-cp", localSettings + File.pathSeparator + System.getProperty("java.class.path"), LinkStartFixture.class.getName(),
                appDir.resolve("seen.txt").toString(), clicks));
        command.addAll(Arrays.asList(args));
        // The child runs in bin/, with its output and errors together in out.txt.
        Process p = new ProcessBuilder(command).directory(appDir.resolve("bin").toFile()).redirectErrorStream(true)
                .redirectOutput(appDir.resolve("out.txt").toFile()).start();
        launched.add(p);
        return p;
    }

    /** Waits until the file holds the text; returns its content. */
    static String await(Path file, String text, long seconds) throws Exception {
        // Polls every 200 ms, treats a missing file as empty, and on timeout puts the last content
        // read into the error.
        long end = System.currentTimeMillis() + seconds * 1000;
        String content = "";
        while (System.currentTimeMillis() < end) {
            content = file.toFile().exists() ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
            if (content.contains(text)) {
                return content;
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no \"" + text + "\" in " + file + " after " + seconds + " s:\n" + content);
    }

    static int exitCode(Process p, long seconds) throws InterruptedException {
        // When the timeout passes, the process is left running for close to kill.
        if (!p.waitFor(seconds, TimeUnit.SECONDS)) {
            throw new AssertionError("the launcher did not end");
        }
        return p.exitValue();
    }

    String requests() throws IOException {
        Path log = site.resolve("requests.log");
        return log.toFile().exists() ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
    }

    /** How many times the application ran. */
    int runs() throws IOException {
        // The application adds one trace line per run, so the line count is the number of runs.
        return trace.toFile().exists() ? Files.readAllLines(trace).size() : 0;
    }

    /** Waits until the application ran more than before; returns its last trace line. */
    String awaitRun(int before) throws Exception {
        // Polls at most 100 times, 200 ms apart, about 20 s in all.
        for (int i = 0; i < 100 && runs() <= before; i++) {
            Thread.sleep(200);
        }
        List<String> lines = Files.readAllLines(trace);
        // The trace is read again after the loop, so a run that had not grown it by the last poll
        // fails here.
        if (lines.size() <= before) {
            throw new AssertionError("the application did not run");
        }
        return lines.get(lines.size() - 1);
    }

    /** The console logs posted for that webSiteId, decrypted. */
    String postedConsoles(String webSiteId) throws Exception {
        // Tries up to 150 times, 200 ms apart, about 30 s in all.
        for (int i = 0; i < 150; i++) {
            // Each posted log is a pair of files, a .query holding the request's query and a .bin
            // holding its body; the folder may not exist yet, in which case listFiles returns null
            // and the loop sees no files.
            File[] queries = site.resolve("consoles").toFile().listFiles((d, n) -> n.endsWith(".query"));
            for (File q : queries == null ? new File[0] : queries) {
                // The "&" after the id keeps "app" from matching the logs of "app2".
                if (new String(Files.readAllBytes(q.toPath())).startsWith("webSiteId=" + webSiteId + "&")) {
                    File bin = new File(q.getPath().replace(".query", ".bin"));
                    // The log is decrypted with console_key, using the same three flags the links
                    // are encrypted with.
                    try (InputStream in = new DecryptingInputStream(new FileInputStream(bin),
                            settings.getProperty("console_key").getBytes(), false, true, true)) {
                        return new String(HexUtils.readAll(in), StandardCharsets.UTF_8);
                    }
                }
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no console logs posted for " + webSiteId);
    }

    void close() throws Exception {
        for (Process p : launched) {
            // The launched children are stopped first, then the server.
            p.destroyForcibly().waitFor();
        }
        server.destroyForcibly().waitFor();
        for (Path dir : made) {
            try (java.util.stream.Stream<Path> files = Files.walk(dir)) {
                // Reverse order puts deeper paths before their parents, so files go before their
                // folders; File.delete returns false on failure, and that result is ignored.
                files.sorted(java.util.Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
    }

    // The user, in the child JVM
    //---------------------------

    public static void main(String[] args) throws Exception {
        // Opened in append mode with autoflush, so each println reaches the file even if the JVM
        // is killed later.
        final PrintStream seen = new PrintStream(new FileOutputStream(args[0], true), true, "UTF-8");
        // The clicks are button texts separated by commas, and an empty argument means no clicks.
        final LinkedList<String> clicks = new LinkedList<>(args[1].isEmpty() ? new ArrayList<>() : Arrays.asList(args[1].split(",")));
        // Initializes the Launcher class before the root handler below is added.
        Class.forName(Launcher.class.getName());
        // Every record that reaches the root logger is written as "LOG " plus its message.
        Logger.getLogger("").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                seen.println("LOG " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // What the windows show, written when it changes: looked at when a window shows, and every 300 ms
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> look(seen), AWTEvent.WINDOW_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);
        // Every 300 ms, on the event thread, records the screen and clicks at most one button: the
        // first enabled button whose text equals the next expected click. The click is queued with
        // invokeLater, so invokeAndWait returns before the button's action runs, and a modal
        // dialog that the action opens does not block this loop.
        Thread user = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(300);
                    SwingUtilities.invokeAndWait(() -> {
                        look(seen);
                        for (AbstractButton b : buttons) {
                            if (!clicks.isEmpty() && clicks.peek().equals(b.getText()) && b.isEnabled()) {
                                seen.println("CLICK " + clicks.poll());
                                SwingUtilities.invokeLater(b::doClick);
                                break;
                            }
                        }
                    });
                } catch (Exception e) {
                    // The error is written down and the loop goes on.
                    seen.println("USER " + e);
                }
            }
        });
        // A daemon thread, so it does not keep the JVM alive after BootStrap returns.
        user.setDaemon(true);
        user.start();
        // BootStrap is in the unnamed package, out of reach of a name
        Class.forName("BootStrap").getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
    }

    /**
     * The screen text last written; look prints again only when the new text differs, so seen.txt
     * gets one block per distinct screen.
     */
    private static String shown = "";
    /**
     * Rebuilt by each look and read by the user thread inside the same invokeAndWait call, so it
     * lists the buttons of the screen just recorded.
     */
    private static final List<AbstractButton> buttons = new ArrayList<>();

    /** On the event thread. */
    private static void look(PrintStream seen) {
        StringBuilder now = new StringBuilder();
        // Cleared first, so only buttons of windows showing now remain.
        buttons.clear();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                now.append("WINDOW");
                collect(w, now, buttons);
                now.append('\n');
            }
        }
        if (!now.toString().equals(shown)) {
            seen.print(now);
            shown = now.toString();
        }
    }

    private static void collect(Component c, StringBuilder out, List<AbstractButton> buttons) {
        // A hidden component is skipped together with all of its children.
        if (!c.isVisible()) {
            return;
        }
        // Labels and text components are passed through LinkStartTest.shown; buttons are written
        // in brackets and collected for clicking.
        if (c instanceof JLabel && ((JLabel) c).getText() != null) {
            out.append(" | ").append(LinkStartTest.shown(((JLabel) c).getText()));
        } else if (c instanceof AbstractButton) {
            out.append(" | [").append(((AbstractButton) c).getText()).append(']');
            buttons.add((AbstractButton) c);
        } else if (c instanceof JTextComponent) {
            out.append(" | ").append(LinkStartTest.shown(((JTextComponent) c).getText()));
        } else if (c instanceof JProgressBar) {
            JProgressBar bar = (JProgressBar) c;
            // For example, value 40 with maximum 100 is written as "progress 40/100".
            out.append(" | progress ").append(bar.isIndeterminate() ? "indeterminate" : bar.getValue() + "/" + bar.getMaximum());
        }
        // Every Container is walked, including the labels and buttons already written, since Swing
        // components are Containers too.
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, out, buttons);
            }
        }
    }
}
