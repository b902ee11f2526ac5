/*
 * ServiceException thrown by DefaultServiceContext.findService when no registered service can
 * handle a command.
 */
package app.ui;

public class ServiceNotFoundException extends ServiceException {

	public ServiceNotFoundException() {
		super();
	}

	public ServiceNotFoundException(final String message) {
		super(message);
	}
}
