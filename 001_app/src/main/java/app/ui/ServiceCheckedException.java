/*
 * Checked exception outside the ServiceException hierarchy, built empty or around a cause.
 */
package app.ui;

public class ServiceCheckedException extends Exception {

	public ServiceCheckedException() {
		super();

	}

	public ServiceCheckedException(final Throwable t) {
		super(t);
	}
}
