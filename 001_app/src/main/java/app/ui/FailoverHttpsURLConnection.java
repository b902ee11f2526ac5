/*
 * Presents one HTTPS request that can move between servers. A template connection, opened at
 * construction and not connected here, collects the settings and headers. activeConnection is the
 * server connection in use once a task has succeeded. Setters write to both connections; getters
 * ask the active connection when there is one, and the template otherwise. connect, getInputStream
 * and getOutputStream run a task through ConnectionHandler.connectThroughServers, which copies the
 * template's settings to each server it tries. Output is teed into requestBody so a switch to
 * another server can resend it before reading the response.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.output.TeeOutputStream;

class FailoverHttpsURLConnection extends HttpsURLConnection
{
    /**
     * connectThroughServers copies this connection's generic settings, method and headers to each
     * server connection it tries.
     */
    private final HttpsURLConnection originalConnection;
    final ConnectionSource handler;
    /**
     * Null before the first successful task, and null again after disconnect or a failed stream
     * request.
     */
    HttpsURLConnection activeConnection;
    /**
     * Copy of the bytes written to the last output stream handed out; a new buffer replaces it
     * each time one is handed out.
     */
    ByteArrayOutputStream requestBody;

    FailoverHttpsURLConnection(final ConnectionSource handler, URL url) throws IOException
    {
        super(url);
        this.handler = handler;
        // The URL is reopened from its external form, which names the handler's head server, so
        // the template targets that server. The cast requires the reopened connection to be an
        // HttpsURLConnection.
        this.originalConnection = (HttpsURLConnection) handler.openServerConnection(url);
        this.activeConnection = null;
    }

    @Override
    public void addRequestProperty(String field, String newValue)
    {
        // The template is updated first so later server connections also send the header. An
        // active connection takes it only while not yet connected, since URLConnection throws
        // IllegalStateException afterwards.
        originalConnection.addRequestProperty(field, newValue);
        if (activeConnection != null)
        {
            activeConnection.addRequestProperty(field, newValue);
        }
    }

    @Override
    public void connect() throws IOException
    {
        // A repeat call goes to the connection already chosen; only the first call walks the
        // server list.
        if (activeConnection != null)
        {
            activeConnection.connect();
        }
        else
        {
            HttpsConnectTask task = new HttpsConnectTask(this);
            ConnectionHandler.connectThroughServers(handler, originalConnection, task);
            activeConnection = task.getConnection();
        }
    }

    @Override
    public void disconnect()
    {
        // Only the active connection is closed. The template stays, so a later call can fail over
        // again, starting from the handler's current head server.
        if (activeConnection != null)
        {
            activeConnection.disconnect();
            activeConnection = null;
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        // Delegates to whichever connection is current, so the result, like hashCode, can change
        // once a server connection becomes active.
        return currentConnection().equals(obj);
    }

    @Override
    public boolean getAllowUserInteraction()
    {
        return currentConnection().getAllowUserInteraction();
    }

    @Override
    public String getCipherSuite()
    {
        return currentConnection().getCipherSuite();
    }

    /**
     * Before any task succeeds, getters read the template; afterwards they read the connection to
     * the chosen server.
     */
    private HttpsURLConnection currentConnection()
    {
        if (activeConnection != null)
        {
            return activeConnection;
        }
        else
        {
            return originalConnection;
        }
    }

    @Override
    public int getConnectTimeout()
    {
        return currentConnection().getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException
    {
        return currentConnection().getContent();
    }

    @Override
    public Object getContent(Class[] types) throws IOException
    {
        return currentConnection().getContent(types);
    }

    @Override
    public String getContentEncoding()
    {
        return currentConnection().getContentEncoding();
    }

    @Override
    public int getContentLength()
    {
        return currentConnection().getContentLength();
    }

    @Override
    public String getContentType()
    {
        return currentConnection().getContentType();
    }

    @Override
    public long getDate()
    {
        return currentConnection().getDate();
    }

    @Override
    public boolean getDefaultUseCaches()
    {
        return currentConnection().getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput()
    {
        return currentConnection().getDoInput();
    }

    @Override
    public boolean getDoOutput()
    {
        return currentConnection().getDoOutput();
    }

    @Override
    public InputStream getErrorStream()
    {
        return currentConnection().getErrorStream();
    }

    @Override
    public long getExpiration()
    {
        return currentConnection().getExpiration();
    }

    @Override
    public String getHeaderField(int n)
    {
        return currentConnection().getHeaderField(n);
    }

    @Override
    public String getHeaderField(String name)
    {
        return currentConnection().getHeaderField(name);
    }

    @Override
    public long getHeaderFieldDate(String name, long Default)
    {
        return currentConnection().getHeaderFieldDate(name, Default);
    }

    @Override
    public int getHeaderFieldInt(String name, int Default)
    {
        return currentConnection().getHeaderFieldInt(name, Default);
    }

    @Override
    public String getHeaderFieldKey(int n)
    {
        return currentConnection().getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields()
    {
        return currentConnection().getHeaderFields();
    }

    @Override
    public HostnameVerifier getHostnameVerifier()
    {
        return currentConnection().getHostnameVerifier();
    }

    @Override
    public long getIfModifiedSince()
    {
        return currentConnection().getIfModifiedSince();
    }

    @Override
    public InputStream getInputStream() throws IOException
    {
        // If the active connection's stream cannot be obtained, that connection is dropped and the
        // call falls through to a full failover.
        if (activeConnection != null)
        {
            try
            {
                return new ErrorReportingHttpsInputStream(this, activeConnection.getInputStream());
            }
            catch (IOException ex)
            {
                // Reported before activeConnection is cleared, because the URL comes from it.
                handler.invalidateServer(activeConnection.getURL(), ex);
                activeConnection = null;
            }
        }

        // Example: servers [A, B] with a body already written to A. A fails here and the handler
        // reorders the list to [B, A]. The task then tries B first, replays the buffered body
        // there and returns B's wrapped stream.
        HttpsInputStreamTask task = new HttpsInputStreamTask(this);
        ConnectionHandler.connectThroughServers(handler, originalConnection, task);
        activeConnection = task.getConnection();
        return task.getValue();
    }

    @Override
    public boolean getInstanceFollowRedirects()
    {
        return currentConnection().getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified()
    {
        return currentConnection().getLastModified();
    }

    @Override
    public Certificate[] getLocalCertificates()
    {
        return currentConnection().getLocalCertificates();
    }

    @Override
    public Principal getLocalPrincipal()
    {
        return currentConnection().getLocalPrincipal();
    }

    @Override
    public OutputStream getOutputStream() throws IOException
    {
        if (activeConnection != null)
        {
            try
            {
                // A new buffer for each stream handed out, so only the last body written is
                // replayed.
                requestBody = new ByteArrayOutputStream();
                return new TeeOutputStream(activeConnection.getOutputStream(), requestBody);
            }
            catch (IOException ex)
            {
                handler.invalidateServer(activeConnection.getURL(), ex);
                activeConnection = null;
            }
        }

        // OutputStreamTask sets up requestBody itself on whichever server it ends up using.
        OutputStreamTask task = new OutputStreamTask(this);
        ConnectionHandler.connectThroughServers(handler, originalConnection, task);
        activeConnection = task.getConnection();
        return task.getValue();
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException
    {
        return currentConnection().getPeerPrincipal();
    }

    @Override
    public Permission getPermission() throws IOException
    {
        return currentConnection().getPermission();
    }

    @Override
    public int getReadTimeout()
    {
        return currentConnection().getReadTimeout();
    }

    @Override
    public String getRequestMethod()
    {
        return currentConnection().getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties()
    {
        return currentConnection().getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field)
    {
        return currentConnection().getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException
    {
        // Before a connect or stream call, this asks the template, which then connects to the
        // server chosen at construction without going through the server list.
        return currentConnection().getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException
    {
        return currentConnection().getResponseMessage();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException
    {
        return currentConnection().getServerCertificates();
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory()
    {
        return currentConnection().getSSLSocketFactory();
    }

    @Override
    public URL getURL()
    {
        // Once a server connection is active this is that server's URL, so it names the server in
        // use rather than the logical URL.
        return currentConnection().getURL();
    }

    @Override
    public boolean getUseCaches()
    {
        return currentConnection().getUseCaches();
    }

    @Override
    public int hashCode()
    {
        return currentConnection().hashCode();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue)
    {
        // Every setter below follows this pattern: the template keeps the value for getters before
        // a server is chosen, and an active connection gets it too.
        originalConnection.setAllowUserInteraction(newValue);
        if (activeConnection != null)
        {
            activeConnection.setAllowUserInteraction(newValue);
        }
    }

    @Override
    public void setChunkedStreamingMode(int chunklen)
    {
        originalConnection.setChunkedStreamingMode(chunklen);
        if (activeConnection != null)
        {
            activeConnection.setChunkedStreamingMode(chunklen);
        }
    }

    @Override
    public void setConnectTimeout(int timeoutMillis)
    {
        originalConnection.setConnectTimeout(timeoutMillis);
        if (activeConnection != null)
        {
            activeConnection.setConnectTimeout(timeoutMillis);
        }
    }

    @Override
    public void setDefaultUseCaches(boolean newValue)
    {
        originalConnection.setDefaultUseCaches(newValue);
        if (activeConnection != null)
        {
            activeConnection.setDefaultUseCaches(newValue);
        }
    }

    @Override
    public void setDoInput(boolean newValue)
    {
        originalConnection.setDoInput(newValue);
        if (activeConnection != null)
        {
            activeConnection.setDoInput(newValue);
        }
    }

    @Override
    public void setDoOutput(boolean newValue)
    {
        originalConnection.setDoOutput(newValue);
        if (activeConnection != null)
        {
            activeConnection.setDoOutput(newValue);
        }
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength)
    {
        originalConnection.setFixedLengthStreamingMode(contentLength);
        if (activeConnection != null)
        {
            activeConnection.setFixedLengthStreamingMode(contentLength);
        }
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier newValue)
    {
        originalConnection.setHostnameVerifier(newValue);
        if (activeConnection != null)
        {
            activeConnection.setHostnameVerifier(newValue);
        }
    }

    @Override
    public void setIfModifiedSince(long newValue)
    {
        originalConnection.setIfModifiedSince(newValue);
        if (activeConnection != null)
        {
            activeConnection.setIfModifiedSince(newValue);
        }
    }

    @Override
    public void setInstanceFollowRedirects(boolean newValue)
    {
        originalConnection.setInstanceFollowRedirects(newValue);
        if (activeConnection != null)
        {
            activeConnection.setInstanceFollowRedirects(newValue);
        }
    }

    @Override
    public void setReadTimeout(int timeoutMillis)
    {
        originalConnection.setReadTimeout(timeoutMillis);
        if (activeConnection != null)
        {
            activeConnection.setReadTimeout(timeoutMillis);
        }
    }

    @Override
    public void setRequestMethod(String newMethod) throws ProtocolException
    {
        // The template's check runs first, so an invalid method throws ProtocolException before
        // the active connection is touched.
        originalConnection.setRequestMethod(newMethod);
        if (activeConnection != null)
        {
            activeConnection.setRequestMethod(newMethod);
        }
    }

    @Override
    public void setRequestProperty(String field, String newValue)
    {
        originalConnection.setRequestProperty(field, newValue);
        if (activeConnection != null)
        {
            activeConnection.setRequestProperty(field, newValue);
        }
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf)
    {
        originalConnection.setSSLSocketFactory(sf);
        if (activeConnection != null)
        {
            activeConnection.setSSLSocketFactory(sf);
        }
    }

    @Override
    public void setUseCaches(boolean newValue)
    {
        originalConnection.setUseCaches(newValue);
        if (activeConnection != null)
        {
            activeConnection.setUseCaches(newValue);
        }
    }

    @Override
    public String toString()
    {
        return currentConnection().toString();
    }

    @Override
    public boolean usingProxy()
    {
        return currentConnection().usingProxy();
    }
}
