/*
 * ServiceException subclass built either empty or around a cause.
 */
package app.ui;

public class ServiceInitException extends ServiceException {
	public ServiceInitException() {
		super();
	}

	public ServiceInitException(final Throwable t) {
		super(t);
	}
}
