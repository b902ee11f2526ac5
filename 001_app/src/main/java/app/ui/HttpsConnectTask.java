/*
 * Connection task that only connects the server connection it is given, so connect fails over to
 * the next server on any error.
 */
package app.ui;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

class HttpsConnectTask extends ConnectionTask<Void, HttpsURLConnection>
{
    final FailoverHttpsURLConnection owner;

    HttpsConnectTask(FailoverHttpsURLConnection owner)
    {
        this.owner = owner;
    }

    @Override
    public Void run() throws IOException
    {
        getConnection().connect();
        return null;
    }
}
