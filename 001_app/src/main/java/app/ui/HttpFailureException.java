/*
 * ExecutionException that carries an HTTP status code, a message and a URL. The message is kept in
 * its own field and returned by getMessage rather than passed to the superclass.
 */
package app.ui;

import java.net.URL;
import java.util.concurrent.ExecutionException;

public class HttpFailureException extends ExecutionException
{

  private final int statusCode;

  private final String message;

  private final URL url;

  public HttpFailureException(final int statusCode, final String message, final URL url)
  {
    super();
    this.statusCode = statusCode;
    this.message = message;
    this.url = url;

  }

  @Override
  public String getMessage()
  {
    return message;
  }

}
