/*
 * Checks that data: URLs open both through the handler package named in java.protocol.handler.pkgs
 * and through FailoverHandlerFactory when its handler is passed in directly. Each test opens a
 * connection, reads the body fully through read, and compares the bytes, the content type and the
 * content length. A malformed spec must report no type and length -1, and must throw
 * MalformedURLException from getInputStream.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * data: URLs (RFC 2397) opened through com.dorletec.common.protocolhandlers.data.Handler, found by
 * the JDK through java.protocol.handler.pkgs.
 */
public class DataUrlTest {

    /**
     * Must run before any URL in this class is built, because the JDK consults this property when
     * it first needs a handler for a protocol and caches what it finds.
     */
    @BeforeClass
    public static void handlers() {
        System.setProperty("java.protocol.handler.pkgs", "com.dorletec.common.protocolhandlers");
    }

    /**
     * try-with-resources closes the stream even when reading fails.
     */
    private static byte[] read(URLConnection conn) throws IOException {
        try (InputStream in = conn.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void iconFromHtmlReadsBack() throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(2, 1, Color.RED.getRGB());
        String html = SwingUtils.iconToHtml(new ImageIcon(image));
        // Cuts the data: URL out of the img tag, from after src=' (5 characters) up to the closing
        // ' alt=.
        String src = html.substring(html.indexOf("src='") + 5, html.indexOf("' alt="));

        URLConnection conn = new URL(src).openConnection();
        byte[] png = read(conn);
        assertEquals("image/png", conn.getContentType());
        // The length must equal the decoded byte count, not the length of the encoded URL text.
        assertEquals(png.length, conn.getContentLength());
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        assertEquals(Color.RED.getRGB(), back.getRGB(2, 1));
    }

    @Test
    public void typedByHand() throws Exception {
        // The escapes decode to 13 UTF-8 bytes, and the media type comes back exactly as written,
        // charset parameter included.
        URLConnection conn = new URL("data:text/plain;charset=UTF-8,caf%C3%A9%20au%20lait").openConnection();

        assertEquals("café au lait", new String(read(conn), StandardCharsets.UTF_8));
        assertEquals("text/plain;charset=UTF-8", conn.getContentType());
        assertEquals(13, conn.getContentLength());
    }

    @Test
    public void foundByTheFailoverFactoryForAnUnregisteredProtocol() throws Exception {
        // Passing the handler directly skips the package lookup; with no media type given, the
        // type defaults to text/plain;charset=US-ASCII.
        URL url = new URL(null, "data:;base64,SGk=", new FailoverHandlerFactory().createURLStreamHandler("data"));
        URLConnection conn = url.openConnection();

        assertEquals("Hi", new String(read(conn), StandardCharsets.US_ASCII));
        assertEquals("text/plain;charset=US-ASCII", conn.getContentType());
    }

    @Test
    public void malformed() throws Exception {
        // Each spec breaks a different rule: no comma before the data, a bare %, a non-hex escape,
        // and a character outside the base64 alphabet.
        for (String spec : new String[] { "data:text/plain;base64", "data:,100%", "data:,%G1", "data:;base64,SGk*" }) {
            URLConnection conn = new URL(spec).openConnection();
            // The header queries do not throw for a bad spec; only getInputStream reports the
            // error.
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
