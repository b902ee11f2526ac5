/*
 * Stand-in for the launcher's server (the broker's download site), for tries and tests on this
 * machine only. It listens on 127.0.0.1 and does the server's real work from each request:
 *
 *   java stubs/LauncherServer.java PORT FOLDER
 *
 * FOLDER holds the files it serves and its settings, FOLDER/server.properties (read at each request):
 *   hmac_key       the launcher's hmac_key setting
 *   mac            the JCA Mac algorithm that the launcher's string table names for its HMAC
 *   offer_version  (optional) the launcher version it offers; an older requested version gets an update
 *   update_url     (with offer_version) the installer: a file name in FOLDER, or an absolute URL
 *   remaining      (with offer_version) uses left before the update is forced, may be empty
 *   console_path   the path the console logs are posted to (the launcher's console_url)
 *
 * - GET of a *.jnlp file: the Authorization header must be hex(Mac(hmac_key, "GET" + raw query +
 *   "POST")), else 403. The answer is the file with $$codebase replaced by this server's address,
 *   or, when the query's "version" is older than offer_version,
 *   <answer><update offline=".." admin=".." remaining="..">URL</update><jnlp>escaped JNLP</jnlp></answer>
 *   with offline and admin taken from the query.
 * - GET/HEAD of any other file in FOLDER: the file, with Content-Length; 404 when absent, and
 *   always for *.pack.gz.
 * - POST to console_path: the body (encrypted by the launcher) is stored as
 *   FOLDER/consoles/console-N.bin, the query as console-N.query, the Authorization header as
 *   console-N.auth; the answer is empty.
 * Every request is logged as one line in FOLDER/requests.log.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LauncherServer {

    private final Path folder;
    private final String base;
    private final AtomicInteger consoles = new AtomicInteger();
    private Properties settings;

    LauncherServer(int port, Path folder) {
        this.folder = folder;
        this.base = "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        LauncherServer server = new LauncherServer(port, Paths.get(args[1]).toAbsolutePath());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                server.reply(exchange, 500, new byte[0], "text/plain");
            } finally {
                exchange.close();
            }
        });
        http.start();
        System.out.println("Serving " + args[1] + " on " + server.base);
    }

    private synchronized void handle(HttpExchange exchange) throws Exception {
        settings = new Properties();
        try (InputStream in = new FileInputStream(folder.resolve("server.properties").toFile())) {
            settings.load(in);
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        log(method + " " + exchange.getRequestURI());

        if ("POST".equals(method) && path.equals(settings.getProperty("console_path"))) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Path dir = Files.createDirectories(folder.resolve("consoles"));
            int n = consoles.incrementAndGet();
            Files.write(dir.resolve("console-" + n + ".bin"), body);
            Files.write(dir.resolve("console-" + n + ".query"), String.valueOf(rawQuery).getBytes(StandardCharsets.UTF_8));
            Files.write(dir.resolve("console-" + n + ".auth"),
                    String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).getBytes(StandardCharsets.UTF_8));
            reply(exchange, 200, new byte[0], "text/plain");
            return;
        }

        Path file = folder.resolve(path.substring(1)).normalize();
        if (!file.startsWith(folder) || path.endsWith(".pack.gz") || !Files.isRegularFile(file)) {
            reply(exchange, 404, new byte[0], "text/plain");
            return;
        }

        if (path.endsWith(".jnlp")) {
            String expected = hmac("GET" + (rawQuery == null ? "" : rawQuery) + "POST");
            if (!expected.equalsIgnoreCase(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
                log("refused: wrong or missing Authorization");
                reply(exchange, 403, new byte[0], "text/plain");
                return;
            }
            Map<String, String> query = parse(rawQuery);
            String jnlp = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("$$codebase", base);
            String offer = settings.getProperty("offer_version");
            if (offer != null && older(query.getOrDefault("version", ""), offer)) {
                String update = settings.getProperty("update_url", "");
                if (!update.contains(":")) {
                    update = base + update;
                }
                jnlp = "<answer><update offline=\"" + escape(query.getOrDefault("offline", "0"))
                        + "\" admin=\"" + escape(query.getOrDefault("admin", "0"))
                        + "\" remaining=\"" + escape(settings.getProperty("remaining", "")) + "\">"
                        + escape(update) + "</update><jnlp>" + escape(jnlp) + "</jnlp></answer>";
            }
            reply(exchange, 200, jnlp.getBytes(StandardCharsets.UTF_8), "application/x-java-jnlp-file");
            return;
        }

        if ("HEAD".equals(method)) {
            exchange.getResponseHeaders().set("Content-Length", Long.toString(Files.size(file)));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        reply(exchange, 200, Files.readAllBytes(file), "application/octet-stream");
    }

    private String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance(settings.getProperty("mac"));
        mac.init(new SecretKeySpec(settings.getProperty("hmac_key").getBytes(), mac.getAlgorithm()));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes())) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** True when version a is older than b, comparing their numbers one by one (1.9 < 1.10). */
    static boolean older(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void reply(HttpExchange exchange, int status, byte[] body, String type) {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized void log(String line) throws IOException {
        Files.write(folder.resolve("requests.log"), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
