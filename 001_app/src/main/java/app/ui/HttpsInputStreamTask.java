/*
 * Fetches the response stream from the server connection that connectThroughServers supplies. It
 * first resends any request body the owner buffered, then wraps the stream so later read failures
 * reach the handler.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

class HttpsInputStreamTask extends ConnectionTask<InputStream, HttpsURLConnection>
{
    final FailoverHttpsURLConnection owner;

    HttpsInputStreamTask(FailoverHttpsURLConnection owner)
    {
        this.owner = owner;
    }

    @Override
    public InputStream run() throws IOException
    {
        // replay the buffered request body, if one was written
        if (owner.requestBody != null)
        {
            // Needs doOutput on this connection, which copyConnectionSettings copied from the
            // template.
            getConnection().getOutputStream().write(owner.requestBody.toByteArray());
        }
        return new ErrorReportingHttpsInputStream(owner, getConnection().getInputStream());
    }
}
