/*
 * Connection that holds the exception captured when a connection could not be created. Every
 * openStream call rethrows it wrapped in ServiceIOException. It reports no URL and ignores
 * progress listeners.
 */
package app.ui;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FailedConnection implements Connection {

	private static final Logger logger = Logger.getLogger(FailedConnection.class.getName());

	private final Exception cause;

	public FailedConnection(Exception e) {
		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "Create a badconnection from an exception", e);
		}
		cause = e;
	}

	@Override
	public URL getUrl() {
		// Always null, so callers must tolerate a null URL from this connection.
		return null;
	}

	@Override
	public InputStream openStream(Collection<NetworkParameter> parameters) throws ServiceIOException {
		// The parameters are ignored; each call throws a new ServiceIOException wrapping the same
		// cause.
		throw new ServiceIOException(cause);
	}

	@Override
	public void setProgressListener(ProgressListener progressListener) {

	}

}
