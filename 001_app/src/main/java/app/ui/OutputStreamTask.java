/*
 * Opens the request body stream on the server connection being tried and tees it into a new buffer
 * on the owner. The bytes written can then be resent if the request moves to another server.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.output.TeeOutputStream;

class OutputStreamTask extends ConnectionTask<OutputStream, HttpsURLConnection>
{
    final FailoverHttpsURLConnection owner;

    OutputStreamTask(FailoverHttpsURLConnection owner)
    {
        this.owner = owner;
    }

    @Override
    public OutputStream run() throws IOException
    {
        owner.requestBody = new ByteArrayOutputStream();
        return new TeeOutputStream(getConnection().getOutputStream(), owner.requestBody);
    }
}
