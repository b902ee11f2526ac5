/*
 * Hands out stream handlers by protocol, keyed by the part before the first '-'. A base name with
 * configured servers gets one ConnectionSource, created on first request, cached, and given this
 * factory as its listener. Any other protocol is resolved by loading a Handler class from the
 * usual handler packages. Host changes that a ConnectionSource reports are passed on to the
 * listeners kept under its protocol string.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * a factory to create {@link URLStreamHandler}s from a protocol
 */
public class FailoverHandlerFactory implements PropertyChangeListener, URLStreamHandlerFactory, RegistryApi
{
    private static final Logger logger = Logger.getLogger(FailoverHandlerFactory.class.getName());
    private final Map<String, List<RequestProvider>> serversByProtocol;
    /**
     * propertyChange looks listeners up by the handler's full protocol string, such as "foo-http",
     * not by base name.
     */
    private final Map<String, List<PropertyChangeListener>> listenersByProtocol;
    /**
     * One handler per base name. A later "foo-https" gets the handler built for "foo-http"; both
     * prefixes end at index 4, so prefix stripping still works.
     */
    private final Map<String, ConnectionSource> handlersByProtocol;

    public FailoverHandlerFactory()
    {
        this.serversByProtocol = new TreeMap<String, List<RequestProvider>>();
        this.listenersByProtocol = new TreeMap<String, List<PropertyChangeListener>>();
        this.handlersByProtocol = new TreeMap<String, ConnectionSource>();
    }

    @Override
    public final URLStreamHandler createURLStreamHandler(String protocol)
    {
        String localProtocol = protocol;
        if (protocol.indexOf("-") >= 0)
        {
            // "foo-https" becomes "foo"; a protocol without '-' is used whole.
            localProtocol = protocol.substring(0, protocol.indexOf("-"));
        }
        // Cache hits return without taking the lock.
        if (handlersByProtocol.containsKey(localProtocol))
        {
            return handlersByProtocol.get(localProtocol);
        }
        synchronized (serversByProtocol)
        {
            ConnectionSource newHandler = null;
            if (serversByProtocol.containsKey(localProtocol))
            {
                List<RequestProvider> servers = serversByProtocol.get(localProtocol);
                if (logger.isLoggable(Level.FINEST))
                {
                    logger.log(Level.FINE, "servers found for protocol :\"" + localProtocol + "\" " + servers);
                }
                // The full protocol is passed so the handler can measure the prefix it strips.
                newHandler = new ConnectionSource(protocol, servers);
                handlersByProtocol.put(localProtocol, newHandler);
            }
            if (newHandler != null)
            {
                newHandler.setPropertyListener(FailoverHandlerFactory.this);
                return newHandler;
            }
            // Receives the full protocol, not the base name, when no servers are configured.
            return loadHandlerFromPackages(protocol);
        }
    }

    public RequestProvider[] getServers(String protocol)
    {
        if (serversByProtocol != null && serversByProtocol.containsKey(protocol))
        {
            // Returns a copy as an array; an unknown protocol gives an empty array, not null.
            return serversByProtocol.get(protocol).toArray(new RequestProvider[0]);
        }
        else
        {
            return new RequestProvider[0];
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        List<PropertyChangeListener> listeners = null;
        synchronized (listenersByProtocol)
        {
            // The cast expects events only from a ConnectionSource, the only kind this factory
            // registers with.
            List<PropertyChangeListener> l = listenersByProtocol.get(((ConnectionSource)evt.getSource()).getProtocol());
            if (l != null)
            {
                // The list is copied under the lock, so listeners run without holding it and
                // additions made during notification do not affect this pass.
                listeners = new ArrayList<PropertyChangeListener>(l);
            }
        }
        if (listeners != null)
        {
            for (PropertyChangeListener listener : listeners)
            {
                listener.propertyChange(evt);
            }
        }
    }

    private URLStreamHandler loadHandlerFromPackages(String protocol)
    {
        URLStreamHandler handler = null;
        String packagePrefixList = System.getProperty("java.protocol.handler.pkgs");
        if (packagePrefixList == null)
        {
            packagePrefixList = "";
        }
        else if (!packagePrefixList.isEmpty())
        {
            // The separator is added only after a non-empty list, so the built-in package stays
            // the last token.
            packagePrefixList += "|";
        }
        packagePrefixList += "sun.net.www.protocol";

        StringTokenizer packagePrefixIter = new StringTokenizer(packagePrefixList, "|");

        while (handler == null && packagePrefixIter.hasMoreTokens())
        {
            String packagePrefix = packagePrefixIter.nextToken().trim();
            try
            {
                String clsName = packagePrefix + "." + protocol + ".Handler";
                Class<?> cls = null;
                try
                {
                    cls = Class.forName(clsName);
                }
                catch (ClassNotFoundException e)
                {
                    // Falls back to the system class loader when the loader of this class cannot
                    // find the handler class.
                    ClassLoader cl = ClassLoader.getSystemClassLoader();
                    if (cl != null)
                    {
                        cls = cl.loadClass(clsName);
                    }
                }
                if (cls != null)
                {
                    // A failure to load, cast or instantiate just moves on to the next prefix.
                    handler = (URLStreamHandler) cls.newInstance();
                }
            }
            catch (Exception e)
            {
            }
        }
        return handler;
    }
}
