/*
 * Abstract checked base for service failures. Its four constructors pass message and cause
 * straight to Exception.
 */
package app.ui;

public abstract class ServiceException extends Exception {
	public ServiceException() {
		super();
	}

	public ServiceException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public ServiceException(final String message) {
		super(message);
	}

	public ServiceException(final Throwable t) {
		super(t);
	}
}
