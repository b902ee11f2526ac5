package app.ui;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * HTTP helpers.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * The size the server gives for the resource at this URL (a HEAD request on HTTP), -1 when
     * it gives none; an HTTP error status throws.
     */
    public static int getContentLength(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // Caches are off, so the size comes from the server.
        connection.setUseCaches(false);
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) connection;
            // HEAD asks for headers only, with no body.
            http.setRequestMethod("HEAD");
            try {
                // getResponseCode sends the request. A 4xx or 5xx status throws.
                if (http.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + http.getResponseCode() + " for " + url);
                }
                // Also -1 when the length does not fit in an int.
                return http.getContentLength();
            } finally {
                // Disconnects both on return and on throw.
                http.disconnect();
            }
        }
        // Other protocols, such as file, report their own length without a request.
        return connection.getContentLength();
    }
}
