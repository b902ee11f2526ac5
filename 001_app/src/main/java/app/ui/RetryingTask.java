/*
 * Wraps a Request and sends its sendable again on failure. get waits on the current delegate. On
 * ExecutionException, retryOrThrow either rethrows or asks the service to resend this task. The
 * loop then waits on whatever getDelegate returns, so a request installed through replaceDelegate
 * is picked up. Every listener registration is recorded here so replaceDelegate can move it
 * across. This object's lock guards the delegate, the attempt count and the listener lists.
 * cancelled is volatile, so cancel can set it without taking the lock.
 */
package app.ui;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A request that delegates to another one and, when that one fails with attempts left, sends the
 * sendable again through {@link Service#sendWithDependencies}. The listeners registered here are
 * moved to each new delegate.
 */
public class RetryingTask<S extends Sendable<V>, V> implements Request<S, V> {

    private static final Logger logger = Logger.getLogger(RetryingTask.class.getName());

    private Request<S, V> delegate;
    private final Service service;
    private final int maxAttempts;
    private final S sendable;
    private ServiceContext serviceContext;
    /**
     * Counts the first send. With maxAttempts 3, failures seen at attempts 1 and 2 lead to a
     * resend, and the failure at attempt 3 is rethrown.
     */
    private int attempts = 1;
    private volatile boolean cancelled = false;

    /**
     * Parallel to listenerNames: entry i there is the property name for entry i here, and null
     * means the listener was registered for all properties.
     */
    private final List<PropertyChangeListener> listeners = new ArrayList<>();
    private final List<String> listenerNames = new ArrayList<>();
    private final List<ResultListener<V>> resultListeners = new ArrayList<>();

    public RetryingTask(Request<S, V> delegate, Service service, int maxAttempts, S sendable) {
        this.delegate = delegate;
        this.service = service;
        this.maxAttempts = maxAttempts;
        this.sendable = sendable;
    }

    /**
     * The sendable this task sends.
     */
    public S getSendable() {
        return sendable;
    }

    /**
     * Moves each recorded registration from the old delegate to the new one in the same form,
     * named or unnamed. It then passes on the stored service context and finally swaps the
     * delegate. Holding the lock keeps listener changes and getDelegate from interleaving with the
     * move.
     */
    public synchronized void replaceDelegate(Request<S, V> request) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listenerNames.get(i) == null) {
                delegate.removePropertyChangeListener(listeners.get(i));
                request.addPropertyChangeListener(listeners.get(i));
            } else {
                delegate.removePropertyChangeListener(listenerNames.get(i), listeners.get(i));
                request.addPropertyChangeListener(listenerNames.get(i), listeners.get(i));
            }
        }
        for (ResultListener<V> listener : resultListeners) {
            delegate.removeListener(listener);
            request.addListener(listener);
        }
        request.setService(serviceContext);
        delegate = request;
    }

    /**
     * Synchronized so callers outside the lock see the latest delegate set by replaceDelegate.
     */
    private synchronized Request<S, V> getDelegate() {
        return delegate;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        while (true) {
            Request<S, V> current = getDelegate();
            try {
                return current.get();
            } catch (ExecutionException e) {
                // If the delegate was replaced while this thread was blocked, retryOrThrow returns
                // at once and the loop waits on the new delegate.
                retryOrThrow(current, e);
            }
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // One deadline covers all attempts. Example: timeout 10 s, first attempt fails after 4 s,
        // so the next wait is about 6 s. A remaining time that is already negative is passed on as
        // it is.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (true) {
            Request<S, V> current = getDelegate();
            try {
                return current.get(end - System.nanoTime(), TimeUnit.NANOSECONDS);
            } catch (ExecutionException e) {
                retryOrThrow(current, e);
            }
        }
    }

    private void retryOrThrow(Request<S, V> failed, ExecutionException e) throws ExecutionException {
        synchronized (this) {
            // This is an identity check against the current delegate.
            if (failed != delegate) {
                // Another thread already resent it.
                return;
            }
            // A cancelled task is never resent, even with attempts left.
            if (cancelled || attempts >= maxAttempts) {
                throw e;
            }
            attempts++;
        }
        if (logger.isLoggable(Level.WARNING)) {
            // attempts has already been incremented. After the first failure it is 2, so the log
            // reads "Attempt 1 of 3".
            logger.log(Level.WARNING, "Attempt " + (attempts - 1) + " of " + maxAttempts + " failed, sending again: " + e.getCause());
        }
        try {
            // Resends with the failed request's callable, this task and the context last given to
            // setService. A send failure is wrapped so get callers still see an
            // ExecutionException.
            service.sendWithDependencies(failed.getCallable(), this, serviceContext);
        } catch (HttpFailureException ex) {
            throw new ExecutionException(ex);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the delegate is cancelled, so a failure caused by the
        // cancellation is not retried.
        cancelled = true;
        return getDelegate().cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return getDelegate().isCancelled();
    }

    @Override
    public boolean isDone() {
        return getDelegate().isDone();
    }

    @Override
    public void run() {
        getDelegate().run();
    }

    @Override
    public Callable<V> getCallable() {
        return getDelegate().getCallable();
    }

    @Override
    public SendableProcessor<S, V> getProcessor() {
        return getDelegate().getProcessor();
    }

    @Override
    public RequestState getState() {
        return getDelegate().getState();
    }

    @Override
    public void send() throws HttpFailureException, ServiceSendException {
        getDelegate().send();
    }

    @Override
    public synchronized void setService(ServiceContext serviceContext) {
        // Stored so replaceDelegate can hand it to later delegates.
        this.serviceContext = serviceContext;
        delegate.setService(serviceContext);
    }

    @Override
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        // Recorded here before being added to the delegate, so a later replaceDelegate can move
        // it.
        listeners.add(listener);
        listenerNames.add(null);
        delegate.addPropertyChangeListener(listener);
    }

    @Override
    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        listeners.add(listener);
        listenerNames.add(propertyName);
        delegate.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        remove(null, listener);
        delegate.removePropertyChangeListener(listener);
    }

    @Override
    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        remove(propertyName, listener);
        delegate.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Removes only the first registration that matches by identity and the same name. A listener
     * added twice needs two removals. An unknown listener changes nothing here but is still
     * forwarded to the delegate.
     */
    private void remove(String propertyName, PropertyChangeListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener && Objects.equals(listenerNames.get(i), propertyName)) {
                listeners.remove(i);
                listenerNames.remove(i);
                return;
            }
        }
    }

    @Override
    public synchronized void addListener(ResultListener<V> listener) {
        resultListeners.add(listener);
        delegate.addListener(listener);
    }

    @Override
    public synchronized void removeListener(ResultListener<V> listener) {
        // List.remove drops only the first equal entry.
        resultListeners.remove(listener);
        delegate.removeListener(listener);
    }
}
