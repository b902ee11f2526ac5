/*
 * Connection task that reads the response from its connection, writing the owner's saved request
 * body first when there is one. It wraps the stream in a ConnectionInputStream tied to the owning
 * FallbackConnection.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

class InputStreamTask extends ConnectionTask<InputStream, HttpURLConnection>
{
  final FallbackConnection owner;

  InputStreamTask(final FallbackConnection owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public InputStream run() throws IOException
  {
    // Replay a previously written request body on the new connection.
    if (owner.requestBody != null)
    {
      // The whole body is written in one call from a copy of the buffer. An empty buffer writes no
      // bytes but still opens the output stream.
      getConnection().getOutputStream().write(owner.requestBody.toByteArray());
    }
    final InputStream input = getConnection().getInputStream();
    return new ConnectionInputStream(owner, input);
  }

}
