/*
 * Concrete ServiceException that offers all four base constructors unchanged, so it can carry a
 * message, a cause, both or neither.
 */
package app.ui;

public class ServiceIOException extends ServiceException
{

  public ServiceIOException()
  {
    super();
  }

  public ServiceIOException(final String message, final Throwable cause)
  {
    super(message, cause);
  }

  public ServiceIOException(final String message)
  {
    super(message);
  }

  public ServiceIOException(final Throwable t)
  {
    super(t);
  }

}
