/*
 * Keyed listener storage for PropertyChangeListener. It adds a helper that peels any number of
 * PropertyChangeListenerProxy wrappers down to the inner listener, so nested proxies register as
 * the bare listener.
 */
package app.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;

/**
 * Class used to contain the listeners by property name. Unwraps proxied listeners.
 */
final class ChangeListenerList extends KeyedListeners<PropertyChangeListener> {
    private static final PropertyChangeListener[] EMPTY = new PropertyChangeListener[0];

    @Override
    protected PropertyChangeListener[] newArray(int size) {
        // Sizes of zero or less reuse the shared empty array instead of allocating a new one.
        return (0 < size) ? new PropertyChangeListener[size] : EMPTY;
    }

    public final PropertyChangeListener extract(PropertyChangeListener listener) {
        while (listener instanceof PropertyChangeListenerProxy) {
            listener = ((PropertyChangeListenerProxy) listener).getListener();
        }
        return listener;
    }
}
