package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * data: URLs (RFC 2397) opened through com.dorletec.common.protocolhandlers.data.Handler, found by
 * the JDK through java.protocol.handler.pkgs.
 */
public class DataUrlTest {

    @BeforeClass
    public static void handlers() {
        System.setProperty("java.protocol.handler.pkgs", "com.dorletec.common.protocolhandlers");
    }

    private static byte[] read(URLConnection conn) throws IOException {
        try (InputStream in = conn.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void typedByHand() throws Exception {
        URLConnection conn = new URL("data:text/plain;charset=UTF-8,caf%C3%A9%20au%20lait").openConnection();

        assertEquals("café au lait", new String(read(conn), StandardCharsets.UTF_8));
        assertEquals("text/plain;charset=UTF-8", conn.getContentType());
        assertEquals(13, conn.getContentLength());
    }

    @Test
    public void foundByTheFailoverFactoryForAnUnregisteredProtocol() throws Exception {
        URL url = new URL(null, "data:;base64,SGk=", new FailoverHandlerFactory().createURLStreamHandler("data"));
        URLConnection conn = url.openConnection();

        assertEquals("Hi", new String(read(conn), StandardCharsets.US_ASCII));
        assertEquals("text/plain;charset=US-ASCII", conn.getContentType());
    }

    @Test
    public void malformed() throws Exception {
        for (String spec : new String[] { "data:text/plain;base64", "data:,100%", "data:,%G1", "data:;base64,SGk*" }) {
            URLConnection conn = new URL(spec).openConnection();
            assertNull(spec, conn.getContentType());
            assertEquals(spec, -1, conn.getContentLength());
            try {
                conn.getInputStream();
                fail(spec + " gave a stream");
            } catch (MalformedURLException e) {
                // expected
            }
        }
    }
}
