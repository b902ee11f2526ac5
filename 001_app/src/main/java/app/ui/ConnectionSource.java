/*
 * Routes URLs of a logical service to one of several real servers. The servers list is ordered and
 * its head is the server in use: toExternalForm writes the head in place of the authority, and
 * serverIterator hands out a snapshot of the list for failover. invalidateServer moves a failed
 * head to the tail and tells the single property listener which host replaced it. openConnection
 * wraps each URL in a failover connection that calls back into these methods, and the list, shared
 * with iterators, is guarded by its own monitor.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * a {@link URLStreamHandler} that will perform access to a distributed http services. Access to services use urls of the
 * form :
 * 
 * <pre>
 * <strong>
 * protocolName://serverName/path
 * </strong>
 * </pre>
 * <p>
 * this will import server name in the url and exchange it with one of the actual servers the connection could
 * establish to.
 */
public class ConnectionSource extends URLStreamHandler implements RegistryApi
{
    private static final Logger logger;
    /**
     * At most one listener. It stays null until setPropertyListener is called, and until then host
     * changes are not reported.
     */
    private PropertyChangeListener propertyListener;

    static
    {
        logger = Logger.getLogger(ConnectionSource.class.getName());
    }

    private final String protocol;
    private final int protocolPrefixLength;
    final List<RequestProvider> servers;

    ConnectionSource(String protocol, List<RequestProvider> servers)
    {
        this.protocol = protocol;
        protocolPrefixLength = protocol.indexOf("-") + "-".length();
        // Copied so that rotating servers never changes the caller's list.
        this.servers = new LinkedList<RequestProvider>(servers);
        this.propertyListener = null;
    }

    private void notifyListener(PropertyChangeEvent e)
    {
        if (propertyListener != null)
        {
            propertyListener.propertyChange(e);
        }
    }

    protected String getProtocol()
    {
        return protocol;
    }

    protected Iterator<URL> serverIterator(URL url)
    {
        return new ServerUrlIterator(this, url);
    }

    protected void invalidateServer(URL url, Exception e)
    {
        RequestProvider failedServer, newServer;
        // Holding the list's monitor makes checking the head and rotating it a single step when
        // failures are reported concurrently.
        synchronized (servers)
        {
            try
            {
                failedServer = RequestProvider.fromUrl(url);
            }
            catch (MalformedURLException ex)
            {
                logger.log(Level.WARNING, "Can not create a Server from this URL : " + url);
                return;
            }

            // Assumes at least one server, since get(0) throws on an empty list. Only a failure of
            // the current head rotates the list. A second report for a server that was already
            // moved away, for example from another request that used it, is only logged.
            if (servers.get(0).equals(failedServer))
            {
                // Moves the failed server to the tail: [A, B, C] with A failing becomes [B, C, A],
                // and B is the new server.
                if (servers.remove(failedServer))
                {
                    servers.add(failedServer);
                }

                newServer = servers.get(0);
                if (logger.isLoggable(Level.INFO))
                {
                    logger.log(Level.INFO, "[" + protocol + "] " + url.getHost() + " -> " + newServer + " error in request : " + url, e);
                }
            }
            else
            {
                if (logger.isLoggable(Level.FINE))
                {
                    logger.log(Level.FINE, e.toString());
                    logger.log(Level.FINE, "[" + protocol + "] " + url.getHost() + " already invalidated");
                }
                return;
            }
        }
        // The event goes out after the lock is released, so listeners never run while holding the
        // list. With a single server the failed one is also the new one, and no event is sent.
        if (failedServer != null && !failedServer.equals(newServer))
        {
            notifyListener(new PropertyChangeEvent(this, "host", failedServer, newServer));
        }
    }

    protected URLConnection openServerConnection(URL url) throws IOException
    {
        // Reopened from its external form, so the server's own protocol handler opens it (a URL of
        // this handler gives the first server's address).
        return new URL(url.toExternalForm()).openConnection();
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException
    {
        // endsWith matches both "https" and any prefixed protocol ending in it; every other
        // protocol gets a FallbackConnection.
        if (url.getProtocol().endsWith("https"))
        {
            if (logger.isLoggable(Level.FINEST))
            {
                logger.log(Level.FINEST, "Creating HttpsURLConnection with URL : " + url);
            }
            return new FailoverHttpsURLConnection(this, url);
        }
        else
        {
            if (logger.isLoggable(Level.FINEST))
            {
                logger.log(Level.FINEST, "Creating HttpURLConnection with URL : " + url);
            }
            return new FallbackConnection(this, url);
        }
    }

    @Override
    protected void parseURL(URL u, String spec, int start, int limit)
    {
        try
        {
            // The start and limit arguments are ignored. The whole spec after the prefix is
            // reparsed as a real URL, and its parts, host included, are copied into u. Any failure
            // surfaces as an IllegalArgumentException that carries only the message.
            URL realURL = new URL(spec.substring(protocolPrefixLength));
            setURL(u, realURL.getProtocol(), realURL.getHost(), realURL.getPort(), realURL.getAuthority(), realURL.getUserInfo(),
                    realURL.getPath(), realURL.getQuery(), realURL.getRef());
            if (logger.isLoggable(Level.FINER))
            {
                logger.log(Level.FINER, "URL successfully parsed : " + u);
            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    protected void setPropertyListener(PropertyChangeListener listener)
    {
        propertyListener = listener;
    }

    /**
     * Compute the host portion of the URL from the list of available endPoints.
     */
    @Override
    protected String toExternalForm(URL u)
    {
        // Only a capacity estimate for the builder; the head server written below may be longer or
        // shorter than the authority it replaces.
        int len = u.getProtocol().length() + 1;
        if (u.getAuthority() != null && u.getAuthority().length() > 0)
        {
            len += 2 + u.getAuthority().length();
        }
        if (u.getPath() != null)
        {
            len += u.getPath().length();
        }
        if (u.getQuery() != null)
        {
            len += 1 + u.getQuery().length();
        }
        if (u.getRef() != null)
        {
            len += 1 + u.getRef().length();
        }

        StringBuilder bldr = new StringBuilder(len);
        // Neither the protocol nor the authority of u is written; the head server's string form
        // takes their place. For path "/a", query "x=1" and ref "r", the result is that string
        // followed by "/a?x=1#r". With an empty authority, only path, query and ref remain.
        if (u.getAuthority() != null && u.getAuthority().length() > 0)
        {
            bldr.append(servers.get(0));
        }
        if (u.getPath() != null)
        {
            bldr.append(u.getPath());
        }
        if (u.getQuery() != null)
        {
            bldr.append('?');
            bldr.append(u.getQuery());
        }
        if (u.getRef() != null)
        {
            bldr.append("#");
            bldr.append(u.getRef());
        }
        return bldr.toString();
    }
}
