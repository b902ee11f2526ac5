/*
 * ServiceException thrown by ServiceResult.send when the request is no longer in CREATED.
 */
package app.ui;

public class ServiceSendException extends ServiceException {
	public ServiceSendException() {
		super();
	}

	public ServiceSendException(final String message) {
		super(message);
	}
}
