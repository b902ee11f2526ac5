/*
 * Registry that turns a command into a request. findService asks each registered service, in
 * insertion order, whether it can handle the command, and returns a request from the first that
 * can. Each returned request is tied back to this context and watched for StateProperty changes.
 * That lets the context count requests entering ERROR and stop listening once a request reaches a
 * terminal state. Listeners on the context itself live in changeSupport, which also relays events
 * fired through firePropertyChange, such as the exceptions event from ServiceResult.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultServiceContext implements PropertyChangeListener, ServiceContext,
		ServiceRegistry {
	private static final Logger logger = Logger.getLogger(DefaultServiceContext.class
			.getName());

	private static final String LINE_SEPARATOR = System
			.getProperty("line.separator");

	/**
	 * LinkedHashSet keeps registration order, which decides which service wins when several can
	 * handle one command. A service equal to one already added is ignored.
	 */
	private final Set<Service> services = new LinkedHashSet<Service>();

	protected final ChangeSupport changeSupport = new ChangeSupport(this);

	/**
	 * Number of request state changes into ERROR seen by propertyChange.
	 */
	private Integer errorCount = 0;

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(final String propertyName,
			final PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void addService(final Service service) {
		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "add a new service " + service);
		}
		services.add(service);
	}

	@Override
	public <S extends Sendable<T>, T> Request<S, T> findService(final S command)
			throws ServiceNotFoundException {
		for (final Service service : services) {
			if (service.canHandle(command)) {
				final Request<S, T> svc = service.createRequest(command, this);
				// Giving the request this context lets it fire events on it, such as the
				// exceptions event for a ForbiddenException.
				svc.setService(this);
				// Subscribing only to StateProperty means propertyChange sees state events from
				// requests. The subscription is dropped there once the state is terminal.
				svc.addPropertyChangeListener("StateProperty", this);
				return svc;
			}
		}
		// Reached when no services are registered or none can handle the command.
		throw new ServiceNotFoundException("No service found for " + command);
	}

	@Override
	public void firePropertyChange(final String propertyName, final Object old,
			final Object newValue) {
		changeSupport.firePropertyChange(propertyName, old, newValue);
	}

	@Override
	public void removePropertyChangeListener(
			final PropertyChangeListener listener) {

		changeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(final String propertyName,
			final PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public String toString() {
		return "Service manager";
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		if ("StateProperty".equals(evt.getPropertyName())) {
			if (evt.getNewValue() instanceof RequestState) {
				final RequestState newState = (RequestState) evt.getNewValue();
				if (RequestState.ERROR.equals(newState)) {
					synchronized (errorCount) {
						errorCount++;
					}
				}
				// Stop listening once the request reached a final state.
				if (newState.isTerminal()) {
					// Only sources that offer listener removal can be detached; any other source
					// keeps sending events here.
					if (evt.getSource() instanceof PropertyChangeSource) {
						((PropertyChangeSource) evt.getSource())
								.removePropertyChangeListener("StateProperty",
										this);
					}
				}
			}
		}
	}
}
