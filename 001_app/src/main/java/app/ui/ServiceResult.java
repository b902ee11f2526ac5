/*
 * FutureTask around a callable that tracks one request's lifecycle and publishes it as
 * StateProperty, DownloadingProperty, UploadingProperty and DoneProperty events. send moves the
 * request from CREATED to CONNECTING and hands it to the processor, which submits it to an
 * executor. get sends the request first if needed and refuses to wait on the Swing event thread.
 * When the task finishes, done records the completion time and maps a cancelled or failed outcome
 * to CANCELLED or ERROR. Once the state is terminal, setState refuses further changes. A
 * ForbiddenException seen by get is also relayed to the service context as an exceptions event.
 */
package app.ui;

import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class ServiceResult<S extends Sendable<T>, T> extends FutureTask<T>
		implements ProgressListener, Request<S, T> {

	private static final Logger logger = Logger.getLogger(ServiceResult.class
			.getName());

	private final SendableProcessor<S, T> processor;

	private final ChangeSupport changeSupport = new ChangeSupport(
			ServiceResult.this);

	/**
	 * Last read progress. It starts at -1 until a value is reported, and events fire only on
	 * change.
	 */
	private int downloading;

	/**
	 * Last write progress, with the same -1 start and change-only events as downloading.
	 */
	private int uploading;

	private RequestState state;

	private final Date submissionDate;

	private Date completionDate;

	/**
	 * Transport that stores ResultListeners; addListener and removeListener delegate to it.
	 */
	private final Transport<S, T> listeners;

	private final Callable<T> callable;

	/**
	 * Set by DefaultServiceContext.findService. get dereferences it when a ForbiddenException
	 * cause appears.
	 */
	private ServiceContext serviceContext;

	public ServiceResult(final SendableProcessor<S, T> processor,
			final Callable<T> callable, final Transport<S, T> listeners) {
		super(callable);
		this.processor = processor;
		this.callable = callable;
		this.listeners = listeners;
		this.submissionDate = new Date();
		downloading = -1;
		uploading = -1;
		state = RequestState.CREATED;
		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "Create a new SimpleServiceResult");
		}
	}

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
	public void addListener(final ResultListener<T> listener) {
		listeners.addListener(listener);
	}

	@Override
	public boolean cancel(final boolean mayInterruptIfRunning) {
		// CANCELLED is requested before the future is cancelled, even when super.cancel then
		// returns false because the task already completed. setState skips the change when the
		// current state is terminal.
		setState(RequestState.CANCELLED);
		return super.cancel(mayInterruptIfRunning);
	}

	private void ensureSent() throws ExecutionException {
		// An unsent request would never complete, so get sends it itself. If it was sent in
		// between, send throws and that exception is ignored.
		if (state == RequestState.CREATED) {
			try {
				send();
			} catch (final ServiceSendException e) {

			}
		}
		// This check runs after sending, so a get on the event thread still starts the request but
		// then fails instead of blocking.
		if (SwingUtilities.isEventDispatchThread()) {
			throw new ExecutionException(
					"You should never call get in the EDT! This may cause your gui to freeze",
					null);
		}
	}

	@Override
	protected void done() {
		// Runs once the task completes, whether normally, exceptionally or by cancellation.
		// DoneProperty fires before any state update.
		completionDate = new Date();
		changeSupport.firePropertyChange("DoneProperty", false, true);
		super.done();
		try {
			// On a finished task get returns at once. Its exception decides between CANCELLED and
			// ERROR, and success leaves the state alone. Because this is the overriding get, a
			// ForbiddenException is also relayed to the service context from here.
			this.get();
		} catch (final Exception e) {
			if (e instanceof CancellationException) {
				setState(RequestState.CANCELLED);
			} else {
				setState(RequestState.ERROR);
			}
		}
	}

	@Override
	public T get() throws InterruptedException, ExecutionException {
		ensureSent();
		try {
			return super.get();
		} catch (final ExecutionException e) {
			// Only a ForbiddenException cause is relayed; the same ExecutionException is rethrown
			// either way.
			if (e.getCause() instanceof ForbiddenException) {
				serviceContext.firePropertyChange("exceptions", null,
						e.getCause());
			}
			throw e;
		}
	}

	@Override
	public T get(final long timeout, final TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		ensureSent();
		try {
			return super.get(timeout, unit);
		} catch (final ExecutionException e) {
			if (e.getCause() instanceof ForbiddenException) {
				serviceContext.firePropertyChange("exceptions", null,
						e.getCause());
			}
			throw e;
		}
	}

	@Override
	public Callable<T> getCallable() {
		return callable;
	}

	@Override
	public SendableProcessor<S, T> getProcessor() {
		return processor;
	}

	@Override
	public RequestState getState() {
		return state;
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
	public void removeListener(final ResultListener<T> listener) {
		listeners.removeListener(listener);
	}

	@Override
	public void send() throws ServiceSendException {
		if (state != RequestState.CREATED) {
			throw new ServiceSendException(
					"You try to send a serviceResult that was already sent.");
		}
		// The state is set directly, with no StateProperty event, before the processor submits
		// this task.
		state = RequestState.CONNECTING;
		processor.setRequest(this);
	}

	@Override
	public void setReadProgress(final int downloading) {
		// An event fires only when the value changes and carries old and new values; the first
		// report of 40 fires -1 to 40.
		if (this.downloading != downloading) {
			final int temp = this.downloading;
			this.downloading = downloading;
			changeSupport.firePropertyChange("DownloadingProperty", temp,
					this.downloading);
		}
	}

	@Override
	public void setService(final ServiceContext serviceContext) {
		this.serviceContext = serviceContext;
	}

	@Override
	public void setState(final RequestState state) {
		if (this.state != state) {
			// Once the current state is terminal, changes are refused and only logged. Otherwise
			// the StateProperty event fired below is what DefaultServiceContext uses to count
			// errors and detach.
			if (getState().isTerminal()) {
				if (logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, getState()
							+ " is already final, can not set to state " + state);
				}
				return;
			}
			final RequestState oldValue = this.state;
			this.state = state;
			changeSupport.firePropertyChange("StateProperty",
					oldValue, this.state);
		}
	}

	@Override
	public void setWriteProgress(final int uploading) {
		// Same change-only rule as setReadProgress, fired as UploadingProperty.
		if (this.uploading != uploading) {
			final int temp = this.uploading;
			this.uploading = uploading;
			changeSupport.firePropertyChange("UploadingProperty", temp,
					this.uploading);
		}
	}

	@Override
	public String toString() {
		return "SimpleServiceResult [executionDate=" + completionDate
				+ ", downloading=" + downloading + ", uploading=" + uploading
				+ ", serviceUnit=" + processor + ", state=" + state
				+ ", submissionDate=" + submissionDate + "]";
	}

}
