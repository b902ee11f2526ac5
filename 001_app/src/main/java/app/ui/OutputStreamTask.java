package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.output.TeeOutputStream;

/**
 * Opens the request body stream on a candidate server. Every byte is also copied into a buffer on
 * the owning connection so the body can be resent.
 */
class OutputStreamTask extends ConnectionTask<OutputStream, HttpsURLConnection>
{
    final FailoverHttpsURLConnection connection4;

    OutputStreamTask(FailoverHttpsURLConnection connection4)
    {
        this.connection4 = connection4;
    }

    @Override
    public OutputStream run() throws IOException
    {
        // Any body buffered earlier is discarded here.
        connection4.requestBody = new ByteArrayOutputStream();
        return new TeeOutputStream(getConnection().getOutputStream(), connection4.requestBody);
    }
}
