package app.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This exception is thrown when the server returns a
 * fatal error message; it is logged on creation.
 */
public class ServerWarningException extends RuntimeException {

    /**
     * Logged at creation, so the warning appears even if the exception is caught.
     */
    private static final Logger logger = Logger.getLogger(ServerWarningException.class.getName());

    public ServerWarningException(String msg) {
	super(msg);
	// Records the warning with this exception's stack trace.
	logger.log(Level.WARNING, msg, this);
    }

}
