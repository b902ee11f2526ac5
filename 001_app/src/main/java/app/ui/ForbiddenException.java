/*
 * HTTP failure with status fixed at 403. ServiceResult.get relays it to the service context as an
 * exceptions event.
 */
package app.ui;

import java.net.HttpURLConnection;
import java.net.URL;

public final class ForbiddenException extends HttpFailureException
{

  public ForbiddenException(final String message, final URL url)
  {
    super(HttpURLConnection.HTTP_FORBIDDEN, message, url);
  }
}
