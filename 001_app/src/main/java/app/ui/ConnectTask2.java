package app.ui;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Task that only connects the server connection chosen by connectThroughServers. It yields no
 * value.
 */
class ConnectTask2 extends ConnectionTask<Void, HttpsURLConnection>
{
    final FailoverHttpsURLConnection connection2;

    ConnectTask2(FailoverHttpsURLConnection connection2)
    {
        this.connection2 = connection2;
    }

    @Override
    public Void run() throws IOException
    {
        getConnection().connect();
        return null;
    }
}
