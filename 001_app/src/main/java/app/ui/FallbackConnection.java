/*
 * HttpURLConnection that wraps a base connection opened through ConnectionSource. To connect or
 * open a stream it hands the work to ConnectionHandler.connectThroughServers together with that
 * base connection, and takes the task's resulting connection as its delegate. Settings go to the
 * base connection and, once it exists, to the delegate. Reads go to the delegate when present and
 * to the base otherwise. If opening a stream on the current delegate fails, that server is
 * invalidated at the source and the work is retried through connectThroughServers. A request body
 * written through the delegate's output stream is kept in requestBody so that InputStreamTask can
 * resend it on a replacement connection.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.output.TeeOutputStream;

class FallbackConnection extends HttpURLConnection
{
  /**
   * Opened once at construction for the given URL. It receives every setting and is what
   * connectThroughServers is given each time a new delegate is needed.
   */
  private final HttpURLConnection baseConnection;

  /**
   * Connection in actual use. It stays null until connect or a stream method sets it, and goes
   * back to null on disconnect or after a failed stream open.
   */
  HttpURLConnection delegate;

  final ConnectionSource source;

  /**
   * Set in this class only when getOutputStream succeeds on an existing delegate. When not null,
   * InputStreamTask writes its bytes to a fresh connection before reading the response.
   */
  ByteArrayOutputStream requestBody;

  FallbackConnection(final ConnectionSource source, final URL url) throws IOException
  {
    super(url);
    this.source = source;
    this.delegate = null;
    // The cast requires the source to return an HTTP connection for this URL.
    baseConnection = (HttpURLConnection) source.openServerConnection(url);
  }

  @Override
  public void addRequestProperty(final String field, final String newValue)
  {
    // Request properties always go to the base connection and also to the delegate when one
    // exists. Every setter below follows the same pattern so that a later delegate can start from
    // the base's settings.
    baseConnection.addRequestProperty(field, newValue);
    if (delegate != null)
    {
      delegate.addRequestProperty(field, newValue);
    }
  }

  @Override
  public void connect() throws IOException
  {
    // With a delegate already chosen it is connected directly. Otherwise connectThroughServers
    // picks the connection and this wrapper keeps the one left in the task.
    if (delegate != null)
    {
      delegate.connect();
    }
    else
    {
      final ConnectionTask connectTask = new ConnectTask(this);
      ConnectionHandler.connectThroughServers(source, baseConnection, connectTask);
      delegate = (HttpURLConnection) connectTask.getConnection();
      // ConnectTask.run already connected this connection, and a second connect on an opened
      // URLConnection is ignored.
      delegate.connect();
    }
  }

  @Override
  public void disconnect()
  {
    if (delegate != null)
    {
      // Only the delegate is disconnected. Clearing it makes getters fall back to the base
      // connection and makes the next connect choose a connection again.
      delegate.disconnect();
      delegate = null;
    }
  }

  @Override
  public boolean equals(final Object obj)
  {
    // Equality and hash code follow whichever connection is active, so they can change when the
    // delegate is set or cleared.
    return activeConnection().equals(obj);
  }

  @Override
  public boolean getAllowUserInteraction()
  {
    return activeConnection().getAllowUserInteraction();
  }

  // The delegate once one is established, otherwise the base connection.
  private HttpURLConnection activeConnection()
  {
    return delegate != null ? delegate : baseConnection;
  }

  @Override
  public int getConnectTimeout()
  {
    return activeConnection().getConnectTimeout();
  }

  @Override
  public Object getContent() throws IOException
  {
    return activeConnection().getContent();
  }

  @Override
  public Object getContent(final Class[] types) throws IOException
  {
    return activeConnection().getContent(types);
  }

  @Override
  public String getContentEncoding()
  {
    return activeConnection().getContentEncoding();
  }

  @Override
  public int getContentLength()
  {
    return activeConnection().getContentLength();
  }

  @Override
  public String getContentType()
  {
    return activeConnection().getContentType();
  }

  @Override
  public long getDate()
  {
    return activeConnection().getDate();
  }

  @Override
  public boolean getDefaultUseCaches()
  {
    return activeConnection().getDefaultUseCaches();
  }

  @Override
  public boolean getDoInput()
  {
    return activeConnection().getDoInput();
  }

  @Override
  public boolean getDoOutput()
  {
    return activeConnection().getDoOutput();
  }

  @Override
  public InputStream getErrorStream()
  {
    return activeConnection().getErrorStream();
  }

  @Override
  public long getExpiration()
  {
    return activeConnection().getExpiration();
  }

  @Override
  public String getHeaderField(final int pos)
  {
    return activeConnection().getHeaderField(pos);
  }

  @Override
  public String getHeaderField(final String key)
  {
    return activeConnection().getHeaderField(key);
  }

  @Override
  public long getHeaderFieldDate(final String field, final long defaultVal)
  {
    return activeConnection().getHeaderFieldDate(field, defaultVal);
  }

  @Override
  public int getHeaderFieldInt(final String field, final int defaultVal)
  {
    return activeConnection().getHeaderFieldInt(field, defaultVal);
  }

  @Override
  public String getHeaderFieldKey(final int posn)
  {
    return activeConnection().getHeaderFieldKey(posn);
  }

  @Override
  public Map<String, List<String>> getHeaderFields()
  {
    return activeConnection().getHeaderFields();
  }

  @Override
  public long getIfModifiedSince()
  {
    return activeConnection().getIfModifiedSince();
  }

  @Override
  public InputStream getInputStream() throws IOException
  {
    // The current delegate is tried first. On failure its server is invalidated and the delegate
    // dropped, so control falls through to a fresh attempt below.
    if (delegate != null)
    {
      try
      {
        return new ConnectionInputStream(this, delegate.getInputStream());
      }
      catch (IOException e)
      {
        source.invalidateServer(delegate.getURL(), e);
        delegate = null;
      }
    }
    // InputStreamTask replays requestBody, if any, before reading, because a replacement
    // connection never received the body written to the failed one.
    final ConnectionTask connectionTask = new InputStreamTask(this);
    ConnectionHandler.connectThroughServers(source, baseConnection, connectionTask);
    delegate = (HttpURLConnection) connectionTask.getConnection();
    // The cast matches the InputStream type InputStreamTask is declared with; that task wraps the
    // stream in ConnectionInputStream.
    return (InputStream) connectionTask.getValue();
  }

  @Override
  public boolean getInstanceFollowRedirects()
  {
    return activeConnection().getInstanceFollowRedirects();
  }

  @Override
  public long getLastModified()
  {
    return activeConnection().getLastModified();
  }

  @Override
  public OutputStream getOutputStream() throws IOException
  {
    if (delegate != null)
    {
      try
      {
        // A new buffer is made on each call. The tee sends every byte both to the delegate and to
        // requestBody, so the body can be resent if the response has to come through another
        // connection.
        requestBody = new ByteArrayOutputStream();
        return new TeeOutputStream(delegate.getOutputStream(), requestBody);
      }
      catch (IOException e)
      {
        source.invalidateServer(delegate.getURL(), e);
        delegate = null;
      }
    }
    // Without a usable delegate, ConnectionOutputTask runs through connectThroughServers and its
    // connection becomes the delegate.
    final ConnectionTask connectOutputTask = new ConnectionOutputTask(this);
    ConnectionHandler.connectThroughServers(source, baseConnection, connectOutputTask);
    delegate = (HttpURLConnection) connectOutputTask.getConnection();
    return (OutputStream) connectOutputTask.getValue();
  }

  @Override
  public Permission getPermission() throws IOException
  {
    return activeConnection().getPermission();
  }

  @Override
  public int getReadTimeout()
  {
    return activeConnection().getReadTimeout();
  }

  @Override
  public String getRequestMethod()
  {
    return activeConnection().getRequestMethod();
  }

  @Override
  public Map<String, List<String>> getRequestProperties()
  {
    return activeConnection().getRequestProperties();
  }

  @Override
  public String getRequestProperty(final String field)
  {
    return activeConnection().getRequestProperty(field);
  }

  @Override
  public int getResponseCode() throws IOException
  {
    // Before any delegate exists this asks the base connection directly, so no server selection
    // happens on this path.
    return activeConnection().getResponseCode();
  }

  @Override
  public String getResponseMessage() throws IOException
  {
    return activeConnection().getResponseMessage();
  }

  @Override
  public URL getURL()
  {
    return activeConnection().getURL();
  }

  @Override
  public boolean getUseCaches()
  {
    return activeConnection().getUseCaches();
  }

  @Override
  public int hashCode()
  {
    return activeConnection().hashCode();
  }

  @Override
  public void setAllowUserInteraction(final boolean newValue)
  {
    baseConnection.setAllowUserInteraction(newValue);
    if (delegate != null)
    {
      delegate.setAllowUserInteraction(newValue);
    }
  }

  @Override
  public void setChunkedStreamingMode(final int chunkLength)
  {
    baseConnection.setChunkedStreamingMode(chunkLength);
    if (delegate != null)
    {
      delegate.setChunkedStreamingMode(chunkLength);
    }
  }

  @Override
  public void setConnectTimeout(final int timeoutMillis)
  {
    baseConnection.setConnectTimeout(timeoutMillis);
    if (delegate != null)
    {
      delegate.setConnectTimeout(timeoutMillis);
    }
  }

  @Override
  public void setDefaultUseCaches(final boolean newValue)
  {
    baseConnection.setDefaultUseCaches(newValue);
    if (delegate != null)
    {
      delegate.setDefaultUseCaches(newValue);
    }
  }

  @Override
  public void setDoInput(final boolean newValue)
  {
    baseConnection.setDoInput(newValue);
    if (delegate != null)
    {
      delegate.setDoInput(newValue);
    }
  }

  @Override
  public void setDoOutput(final boolean newValue)
  {
    baseConnection.setDoOutput(newValue);
    if (delegate != null)
    {
      delegate.setDoOutput(newValue);
    }
  }

  @Override
  public void setFixedLengthStreamingMode(final int contentLength)
  {
    baseConnection.setFixedLengthStreamingMode(contentLength);
    if (delegate != null)
    {
      delegate.setFixedLengthStreamingMode(contentLength);
    }
  }

  @Override
  public void setIfModifiedSince(final long newValue)
  {
    baseConnection.setIfModifiedSince(newValue);
    if (delegate != null)
    {
      delegate.setIfModifiedSince(newValue);
    }
  }

  @Override
  public void setInstanceFollowRedirects(final boolean followRedirects)
  {
    baseConnection.setInstanceFollowRedirects(followRedirects);
    if (delegate != null)
    {
      delegate.setInstanceFollowRedirects(followRedirects);
    }
  }

  @Override
  public void setReadTimeout(final int timeoutMillis)
  {
    baseConnection.setReadTimeout(timeoutMillis);
    if (delegate != null)
    {
      delegate.setReadTimeout(timeoutMillis);
    }
  }

  @Override
  public void setRequestMethod(final String method) throws ProtocolException
  {
    // If the base rejects the method with ProtocolException, the delegate is left unchanged
    // because the exception leaves before it.
    baseConnection.setRequestMethod(method);
    if (delegate != null)
    {
      delegate.setRequestMethod(method);
    }
  }

  @Override
  public void setRequestProperty(final String field, final String newValue)
  {
    baseConnection.setRequestProperty(field, newValue);
    if (delegate != null)
    {
      delegate.setRequestProperty(field, newValue);
    }
  }

  @Override
  public void setUseCaches(final boolean newValue)
  {
    baseConnection.setUseCaches(newValue);
    if (delegate != null)
    {
      delegate.setUseCaches(newValue);
    }
  }

  @Override
  public String toString()
  {
    return activeConnection().toString();
  }

  @Override
  public boolean usingProxy()
  {
    return activeConnection().usingProxy();
  }

}
