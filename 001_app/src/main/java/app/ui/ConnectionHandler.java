/*
 * Runs a connection task against the servers of a ConnectionSource, one after another, until one
 * succeeds. connectThroughServers takes candidate URLs from the source's iterator and opens a new
 * connection for each. It copies the initial connection's settings and request headers onto that
 * connection, hands it to the task and executes the task. The first success returns at once. Each
 * failure is reported to the source through invalidateServer, and running out of candidates ends
 * in an IOException.
 */
package app.ui;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

final class ConnectionHandler
{
    private static final Logger logger;

    static
    {
        logger = Logger.getLogger(ConnectionHandler.class.getName());
    }

    /**
     * Must run before the destination connects, since URLConnection setters throw
     * IllegalStateException once a connection is connected. Copies the generic settings first,
     * then the request method when both are HttpURLConnections, then the headers.
     */
    private static void copyConnectionSettings(URLConnection destination, URLConnection source)
    {
        //try first to update all generic urlconnection fields
        destination.setAllowUserInteraction(source.getAllowUserInteraction());
        destination.setConnectTimeout(source.getConnectTimeout());
        destination.setDefaultUseCaches(source.getDefaultUseCaches());
        destination.setDoInput(source.getDoInput());
        destination.setDoOutput(source.getDoOutput());
        destination.setIfModifiedSince(source.getIfModifiedSince());
        destination.setReadTimeout(source.getReadTimeout());
        destination.setUseCaches(source.getUseCaches());
        // A non-HTTP connection makes the cast throw ClassCastException. It is logged and copying
        // goes on with the headers, so the method does not fail on that.
        try
        {
            ((HttpURLConnection) destination).setRequestMethod(((HttpURLConnection) source).getRequestMethod());
        }
        catch (ProtocolException e)
        {
            if (logger.isLoggable(Level.WARNING))
            {
                logger.log(Level.WARNING, e.getMessage(), e);
            }
        }
        catch (ClassCastException ex)
        {
            if (logger.isLoggable(Level.WARNING))
            {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
        //then copy all custom settings
        Map<String, List<String>> props = source.getRequestProperties();
        for (String key : props.keySet())
        {
            List<String> values = props.get(key);

            // Each value is added on its own, so a header with several values keeps them all; null
            // values are skipped.
            for (String value : values)
            {
                if (value != null)
                {
                    destination.addRequestProperty(key, value);
                }
            }
        }
    }

    static <T, C extends URLConnection> void connectThroughServers(ConnectionSource handler, URLConnection initialConnection,
            ConnectionTask<T, C> task) throws IOException
    {
        Iterator<URL> conIterator = handler.serverIterator(initialConnection.getURL());

        while (conIterator.hasNext())
        {
            URL url = conIterator.next();
            if (logger.isLoggable(Level.FINEST))
            {
                logger.log(Level.FINEST, "try to get stream to " + url);
            }
            try
            {
                URLConnection localConnection = handler.openServerConnection(url);
                copyConnectionSettings(localConnection, initialConnection);
                // The cast to C is unchecked under erasure, so a connection of another type is not
                // caught here but only when the task uses it.
                task.setConnection((C) localConnection);
                task.execute();
                // The task keeps the successful connection, which callers read back through
                // getConnection.
                return;
            }
            catch (Exception e)
            {
                if (logger.isLoggable(Level.FINE))
                {
                    logger.log(Level.FINE, e.toString());
                    logger.log(Level.FINE, "unable to get stream to \"" + url + "\"");
                }
                // Any exception, runtime ones included, counts as this server failing, and the
                // loop then tries the next URL.
                handler.invalidateServer(url, e);
            }
        }
        // Reached when the iterator is empty from the start or every server failed.
        throw new IOException("no server allowed to connect to url " + initialConnection.getURL());
    }
}
