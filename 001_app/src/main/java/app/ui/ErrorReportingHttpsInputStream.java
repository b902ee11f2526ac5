/*
 * Passes reads of a FailoverHttpsURLConnection's response stream through unchanged. On any
 * IOException it reports the connection's active server URL to its handler as failed, then
 * rethrows. The active connection is left set, so the caller gets the original exception while the
 * handler's server list has already moved on.
 */
package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class ErrorReportingHttpsInputStream extends FilterInputStream
{
    final FailoverHttpsURLConnection connection;
    
    public ErrorReportingHttpsInputStream(FailoverHttpsURLConnection connection, InputStream in)
    {
        super(in);
        this.connection = connection;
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
            // The URL is taken at failure time from whichever connection is active then.
            connection.handler.invalidateServer(connection.activeConnection.getURL(), ex);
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
            connection.handler.invalidateServer(connection.activeConnection.getURL(), ex);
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
            connection.handler.invalidateServer(connection.activeConnection.getURL(), ex);
            throw ex;
        }
    }
}
