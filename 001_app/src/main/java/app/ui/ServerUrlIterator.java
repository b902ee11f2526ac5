/*
 * Yields one candidate URL per server from a copy of the handler's list taken under the list's
 * monitor, so rotating the list during iteration changes nothing here.
 */
package app.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * an Iterator that returns a list of servers to connect to for the specified protocol
 */
class ServerUrlIterator implements Iterator
{
    private Iterator<RequestProvider> remainingServers;

    final ConnectionSource handler;
    private final URL url;
    private URL currentUrl;

    public ServerUrlIterator(ConnectionSource handler, URL url)
    {
        this.handler = handler;
        this.url = url;
        synchronized (handler.servers)
        {
            remainingServers = new LinkedList<RequestProvider>(handler.servers).iterator();
        }
        currentUrl = null;
    }

    @Override
    public boolean hasNext()
    {
        return remainingServers != null && remainingServers.hasNext();
    }

    public URL nextUrl()
    {
        RequestProvider next = remainingServers.next();
        try
        {
            URL serverURL = next.getURL();
            currentUrl = new URL(serverURL.getProtocol(), serverURL.getHost(), serverURL.getPort(), url.getFile());
        }
        catch (MalformedURLException e)
        {
            // If the URL cannot be built, the original request URL is used instead.
            currentUrl = url;
        }
        return currentUrl;
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException("REMOVE not allowed");
    }

    @Override
    public Object next()
    {
        return nextUrl();
    }
}
