/*
 * Connection factory that asks the mapper for the sendable's URL and returns an EncodedConnection
 * for it. When the URL is null or malformed it does not throw; it returns a FailedConnection
 * holding the error, so the failure surfaces only when openStream is called.
 */
package app.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DefaultConnectionFactory implements ConnectionFactory {

	private static final Logger logger = Logger.getLogger(DefaultConnectionFactory.class.getName());

	@Override
	public <S extends Sendable<R>, R> Connection createConnection(UrlMapper<S, R> urlMapper, S sendable) {
		try {
			URL url = urlMapper.toUrl(sendable);
			if (url == null) {
				return new FailedConnection(new NullPointerException());
			} else {
				return new EncodedConnection(url);
			}
		} catch (MalformedURLException e) {
			// Logged only at FINE level, because the exception is still handed on inside the
			// FailedConnection.
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, e.getMessage(), e);
			}
			return new FailedConnection(e);
		}
	}

}
