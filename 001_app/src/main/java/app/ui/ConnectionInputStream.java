/*
 * Passes reads of a FallbackConnection's stream through unchanged. On an IOException it reports
 * the connection's current delegate URL to its ConnectionSource as failed, then rethrows. The
 * single-byte and whole-array reads also clear the delegate.
 */
package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class ConnectionInputStream extends FilterInputStream
{
    final FallbackConnection connection;

    public ConnectionInputStream(FallbackConnection fallbackConnection, InputStream in)
    {
        super(in);
        this.connection = fallbackConnection;
    }

    @Override
    public int read() throws IOException
    {
        try
        {
            return in.read();
        }
        catch (IOException ex)
        {
            // The URL is read from the delegate before the delegate is cleared on the next line;
            // the reverse order would lose it.
            connection.source.invalidateServer(connection.delegate.getURL(), ex);
            connection.delegate = null;
            throw ex;
        }
    }

    @Override
    public int read(final byte[] b) throws IOException
    {
        try
        {
            return in.read(b);
        }
        catch (IOException ex)
        {
            connection.source.invalidateServer(connection.delegate.getURL(), ex);
            connection.delegate = null;
            throw ex;
        }
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException
    {
        try
        {
            return in.read(b, off, len);
        }
        catch (IOException ex)
        {
            connection.source.invalidateServer(connection.delegate.getURL(), ex);
            throw ex;
        }
    }
}
