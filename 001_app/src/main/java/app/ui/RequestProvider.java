package app.ui;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One server mirror: protocol, host and port. Two providers are equal when these three are.
 */
public class RequestProvider {

    private final String protocol;
    private final String host;
    private final int port;
    private final URL url;

    public RequestProvider(String protocol, String host, int port) throws MalformedURLException {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        // The file part is empty, so the URL names only the mirror. A port of -1 means the
        // protocol's default port.
        this.url = new URL(protocol, host, port, "");
    }

    /**
     * The mirror that serves the given URL; path and query are not kept.
     */
    public static RequestProvider fromUrl(URL url) throws MalformedURLException {
        // A URL without a host, such as file:/x, cannot name a mirror.
        if (url == null || url.getHost() == null || url.getHost().isEmpty()) {
            throw new MalformedURLException("No host in " + url);
        }
        return new RequestProvider(url.getProtocol(), url.getHost(), url.getPort());
    }

    public URL getURL() {
        return url;
    }

    /**
     * Called after a failed load on this mirror; a mirror holds no open resource of its own.
     */
    public void cancel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RequestProvider)) {
            return false;
        }
        RequestProvider other = (RequestProvider) o;
        // Protocol and host compare ignoring case. The url field is not compared, since it is made
        // from these three.
        return port == other.port && protocol.equalsIgnoreCase(other.protocol) && host.equalsIgnoreCase(other.host);
    }

    @Override
    public int hashCode() {
        // Hashes the lower-cased forms, so providers that are equal ignoring case hash alike.
        return 31 * (31 * protocol.toLowerCase().hashCode() + host.toLowerCase().hashCode()) + port;
    }

    @Override
    public String toString() {
        return protocol + "://" + host + (port == -1 ? "" : ":" + port);
    }
}
