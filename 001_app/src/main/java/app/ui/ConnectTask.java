/*
 * Connection task that only opens its connection. FallbackConnection.connect runs it through
 * connectThroughServers and then adopts the connection the task ends with.
 */
package app.ui;

import java.io.IOException;
import java.net.HttpURLConnection;

class ConnectTask extends ConnectionTask<Void, HttpURLConnection>
{

  final FallbackConnection owner;

  ConnectTask(final FallbackConnection owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public Void run() throws IOException
  {
    getConnection().connect();
    return null;
  }
}
