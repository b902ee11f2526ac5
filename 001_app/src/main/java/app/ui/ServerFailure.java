package app.ui;

/**
 * Checked exception thrown when server data cannot be handled.
 */
public class ServerFailure extends Exception {

	/**
	 * Has no message and no cause.
	 */
	public ServerFailure() {
	}

	public ServerFailure(String message, Throwable cause) {
		super(message, cause);
	}

	public ServerFailure(String message) {
		super(message);
	}

	public ServerFailure(Throwable cause) {
		super(cause);
	}

}
