/*
 * Maps a command to a URL through the given mapper and returns a UrlService for it. When no usable
 * URL results, it returns a FailedConnection holding the cause instead of throwing.
 */
package app.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class UrlServiceFactory implements ConnectionFactory
{
  private static final Logger logger = Logger.getLogger(UrlServiceFactory.class.getName());

  @Override
  public <S extends Sendable<R>, R> Connection createConnection(final UrlMapper<S, R> urlMapper, final S command)
  {
    try
    {
      final URL url = urlMapper.toUrl(command);
      if (url == null)
      {
        // A null URL is reported as a NullPointerException held by the returned connection rather
        // than thrown.
        return new FailedConnection(new NullPointerException());
      }
      return new UrlService(url);
    }
    catch (final MalformedURLException e)
    {
      // A malformed URL is logged at FINE and likewise returned wrapped, so MalformedURLException
      // never leaves this method.
      if (logger.isLoggable(Level.FINE))
      {
        logger.log(Level.FINE, e.getMessage(), e);
      }
      return new FailedConnection(e);
    }
  }

}
