/*
 * Drives the connection fail-over through real HTTP exchanges. Each test builds a ConnectionSource
 * over an ordered list of RequestProviders and opens a URL whose handler is that source. It then
 * checks which loopback servers answered, the server order left behind and the property events
 * fired. server(status) records every request in a log list, while refusing() gives a port with no
 * listener and records nothing, so seen.get(n) is the log of the n-th real server only. Further
 * tests cover dependency sending in Service, one-at-a-time EncodedConnection construction and the
 * gzip-and-scramble decoding of UrlService answers.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Requests through the fail-over stack (ConnectionSource, FallbackConnection, ConnectionHandler),
 * and through the ITF codec of UrlService, against servers on 127.0.0.1 started here.
 */
public class FailoverTest {

    /**
     * Every server a test starts, stopped by stop(). JUnit makes a new instance for each test, so
     * this list never carries servers from one test to the next.
     */
    private final List<HttpServer> started = new ArrayList<>();
    /** "METHOD uri body" of each request a server answered, one list per server. */
    private final List<List<String>> seen = new ArrayList<>();

    /** A server that answers every request with the given status and "port:METHOD:body". */
    private RequestProvider server(int status) throws IOException {
        // Port 0 lets the system pick a free loopback port, so servers within a test never clash.
        // Backlog 0 asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Synchronized because the handler runs on the server's threads while the test thread
        // reads the list.
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        int port = server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A GET with no body leaves the entry ending in a space, as in "GET /data/list?x=1 ",
            // and the tests match that exactly.
            log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // The port in the answer tells the test which server replied, e.g.
            // "41234:POST:a=1&b=2".
            byte[] answer = (port + ":" + exchange.getRequestMethod() + ":" + body).getBytes(StandardCharsets.UTF_8);
            // The answer always holds the port and two colons, so it is never empty and its exact
            // length can be sent up front.
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        started.add(server);
        seen.add(log);
        return new RequestProvider("http", "127.0.0.1", port);
    }

    /** A port on 127.0.0.1 where nothing listens: connections are refused. */
    private static RequestProvider refusing() throws IOException {
        // The socket closes when the try block ends, so the returned port was just free and now
        // has no listener, and connects to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return new RequestProvider("http", "127.0.0.1", socket.getLocalPort());
        }
    }

    @After
    public void stop() {
        for (HttpServer server : started) {
            server.stop(0);
        }
    }

    private static String read(InputStream in) throws IOException {
        // Closes the given stream, so callers can pass it straight from getInputStream or
        // openStream.
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    @Test
    public void reachesSecondServerWhenFirstRefuses() throws Exception {
        RequestProvider dead = refusing();
        RequestProvider live = server(200);
        // The dead provider comes first, so the first attempt fails and the source must move on to
        // the live one.
        ConnectionSource source = new ConnectionSource("svc-http", Arrays.asList(dead, live));
        List<PropertyChangeEvent> events = new ArrayList<>();
        source.setPropertyListener(events::add);

        // The three-argument constructor takes the source as the URLStreamHandler, so the
        // "svc-http" scheme needs no global handler registration.
        URL url = new URL(null, "svc-http://service/data/list?x=1", source);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        assertEquals(live.getURL().getPort() + ":GET:", read(conn.getInputStream()));
        // Index 0 is the live server's log, because refusing() adds no log of its own.
        assertEquals(Arrays.asList("GET /data/list?x=1 "), seen.get(0));
        assertEquals(200, conn.getResponseCode());
        // the refusing server is set aside: the live one comes first now
        assertEquals(Arrays.asList(live, dead), source.servers);
        // Exactly one event is expected, for the change of the first server, with the dead
        // provider as old value and the live one as new.
        assertEquals(1, events.size());
        assertEquals(dead, events.get(0).getOldValue());
        assertEquals(live, events.get(0).getNewValue());
        // After the switch, the URL's text is expected to be the live server followed by the
        // original path and query.
        assertEquals(live + "/data/list?x=1", url.toString());
    }

    @Test
    public void forbiddenServerIsSetAsideAndTheBodySentAgain() throws Exception {
        RequestProvider forbidding = server(403);
        RequestProvider live = server(200);
        ConnectionSource source = new ConnectionSource("svc-http", Arrays.asList(forbidding, live));

        HttpURLConnection conn = (HttpURLConnection) new URL(null, "svc-http://service/post", source).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write("a=1&b=2".getBytes(StandardCharsets.UTF_8));
        }

        assertEquals(live.getURL().getPort() + ":POST:a=1&b=2", read(conn.getInputStream()));
        // Both logs hold the full body. The body written once must therefore be kept and sent
        // again to the second server after the 403.
        assertEquals(Arrays.asList("POST /post a=1&b=2"), seen.get(0));
        assertEquals(Arrays.asList("POST /post a=1&b=2"), seen.get(1));
        // The 403 server is moved behind the one that answered, just as a refused connect is.
        assertEquals(Arrays.asList(live, forbidding), source.servers);
    }

    @Test
    public void everyServerFailing() throws Exception {
        RequestProvider first = refusing();
        RequestProvider second = server(403);
        ConnectionSource source = new ConnectionSource("svc-http", Arrays.asList(first, second));

        HttpURLConnection conn = (HttpURLConnection) new URL(null, "svc-http://service/file", source).openConnection();
        try {
            conn.getInputStream();
            fail("no server answered, yet a stream came back");
        } catch (IOException e) {
            // Only the start of the message is checked.
            assertTrue(e.getMessage(), e.getMessage().startsWith("no server allowed to connect"));
        }
        // both were tried, each set aside in its turn
        assertEquals(Arrays.asList("GET /file "), seen.get(0));
        // With two servers, the order returns to its start if each failing server moves to the
        // end: [first, second] becomes [second, first], then [first, second] again.
        assertEquals(Arrays.asList(first, second), source.servers);
    }

    /**
     * Empty Sendable used as the request type of the dependency test. The login and the main
     * requests are told apart only by identity.
     */
    static class Ping implements Sendable<String> {
    }

    @Test
    public void mainRequestSentWhenItsDependencyWasSentBefore() throws Exception {
        List<Request<Ping, String>> sent = new ArrayList<>();
        Ping login = new Ping();
        AbstractService<Ping, String> processor = new AbstractService<Ping, String>(new UrlServiceFactory(), null) {
            // Cached so that every main request depends on the same login Request object.
            private Request<Ping, String> loginRequest;

            @Override
            public Request<Ping, String> createRequest(Ping ping) {
                // the login is made once and shared by the requests that need it
                if (ping != login) {
                    return super.createRequest(ping);
                }
                if (loginRequest == null) {
                    loginRequest = super.createRequest(ping);
                }
                return loginRequest;
            }

            @Override
            public void setRequest(Request<Ping, String> request) {
                // Records each request instead of sending it, so the test can count what would go
                // out.
                sent.add(request);
            }

            @Override
            public Transport<Ping, String> getTransport() {
                // Transport and URL are never used, since setRequest only records.
                return null;
            }

            @Override
            public void setURL(URL url) {
            }

            @Override
            public URL toUrl(Ping ping) {
                return null;
            }
        };
        Service service = new Service("svc") {
            @Override
            protected Collection<Sendable<? extends Object>> getDependencies(Sendable<? extends Object> sendable) {
                // Every sendable, the login included, reports the login as its only dependency.
                return Collections.<Sendable<? extends Object>>singletonList(login);
            }
        };
        service.addProcessor(processor);

        // Two rounds, each with a fresh Ping. The expected count of 3 is 1 login plus 2 main
        // requests, so the shared login must not be passed to setRequest again in the second
        // round.
        for (int i = 0; i < 2; i++) {
            // The cast expects createRequest to build a RetryingTask.
            service.sendWithDependencies(null, (RetryingTask<Ping, String>) service.createRequest(new Ping(), null), null);
        }
        // the login once, then each main request
        assertEquals(3, sent.size());
    }

    @Test
    public void connectionsMadeOneAtATime() throws Exception {
        // inside counts threads currently in shouldThrottle, and most records the highest count
        // seen.
        AtomicInteger inside = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        // Each caller counts down, then waits up to 500 ms for the other. Two callers inside
        // together would push inside to 2. If calls are one at a time, the first waits out the
        // timeout and leaves before the second enters.
        CountDownLatch both = new CountDownLatch(2);
        // Only the constructor runs, so the test counts on construction reaching shouldThrottle.
        Runnable connect = () -> new EncodedConnection(null) {
            @Override
            protected boolean shouldThrottle() {
                most.accumulateAndGet(inside.incrementAndGet(), Math::max);
                both.countDown();
                try {
                    both.await(500, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
                inside.decrementAndGet();
                return false;
            }
        };
        Thread other = new Thread(connect);
        other.start();
        // The test thread enters the same constructor while the other thread does.
        connect.run();
        other.join();
        assertEquals(1, most.get());
    }

    @Test
    public void urlServiceReadsScrambledAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // GZIP writes into the scrambler, so the bytes are compressed first and scrambled
            // second. The reader has to undo these steps in reverse order.
            try (OutputStream out = new GZIPOutputStream(new ScramblingOutputStream(answer))) {
                out.write("answer to ".concat(exchange.getRequestURI().toString()).getBytes(StandardCharsets.UTF_8));
            }
            // The buffer is complete before the headers go out, so its size is the exact body
            // length.
            exchange.sendResponseHeaders(200, answer.size());
            try (OutputStream out = exchange.getResponseBody()) {
                answer.writeTo(out);
            }
        });
        server.start();
        started.add(server);
        URL url = new URL("http", "127.0.0.1", server.getAddress().getPort(), "/itf");

        // The URL function ignores its sendable and always gives the /itf URL.
        Connection conn = new UrlServiceFactory().<Sendable<String>, String>createConnection(s -> url, new Sendable<String>() {
        });

        // openStream is expected to unscramble and then gunzip, giving back the plain text with
        // the path the server saw.
        assertEquals("answer to /itf", read(conn.openStream(null)));
    }
}
