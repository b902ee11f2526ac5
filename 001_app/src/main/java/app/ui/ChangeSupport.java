package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Property change support that only notifies listeners about values actually changed.
 * Note: The value change tracking is performed using equality, not identity.
 */
public class ChangeSupport implements Serializable, PropertyChangeSource {
    private final static Logger logger = Logger.getLogger(ChangeSupport.class.getName());

    private ChangeListenerList listenerList = new ChangeListenerList();
    private Object source;

    /**
     * Rejected early because every fired event uses this object as its source.
     */
    public ChangeSupport(Object sourceBean) {
        if (sourceBean == null) {
            throw new NullPointerException();
        }
        source = sourceBean;
    }

    /**
     * For subclasses, which fire their events as their own source.
     */
    protected ChangeSupport() {
        source = this;
    }

    /**
     * Add a PropertyChangeListener to the listener list.
     * The listener is registered for all properties.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // A null listener is ignored.
        if (listener == null) {
            return;
        }
        // Avoid registering the same listener twice.
        removePropertyChangeListener(listener);
        // A proxy is stored under its property name, not as an all-properties listener.
        if (listener instanceof PropertyChangeListenerProxy) {
            PropertyChangeListenerProxy proxy = (PropertyChangeListenerProxy) listener;
            // Call two argument add method.
            addPropertyChangeListener(proxy.getPropertyName(), proxy.getListener());
        } else {
            // The null key holds listeners for all properties.
            listenerList.add(null, listener);
        }
    }

    /**
     * Remove a PropertyChangeListener from the listener list.
     * This removes a PropertyChangeListener that was registered
     * for all properties.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (listener instanceof PropertyChangeListenerProxy) {
            PropertyChangeListenerProxy proxy =
                    (PropertyChangeListenerProxy)listener;

            // Proxies are removed from their named entry, matching how they were added.
            removePropertyChangeListener(proxy.getPropertyName(),
                                         proxy.getListener());
        } else {
            listenerList.remove(null, listener);
        }
    }

    /**
     * Add a PropertyChangeListener for a specific property.  The listener
     * will be invoked only when a call on firePropertyChange names that
     * specific property.
     *
     * @param propertyName  The name of the property to listen on.
     * @param listener  The PropertyChangeListener to be added
     */
    @Override
    public void addPropertyChangeListener(
            String propertyName, PropertyChangeListener listener) {
        // Either argument null makes this a no-op.
        if (listener == null || propertyName == null) {
            return;
        }

        // Remove a possible duplicate first.
        removePropertyChangeListener(propertyName, listener);
        // Unwraps nested proxies, so a wrapped and an unwrapped registration of the same listener
        // count as one.
        PropertyChangeListener unwrapped = listenerList.extract(listener);
        if (unwrapped != null) {
            listenerList.add(propertyName, unwrapped);
        }
    }

    /**
     * Remove a PropertyChangeListener for a specific property.
     *
     * @param propertyName  The name of the property that was listened on.
     * @param listener  The PropertyChangeListener to be removed
     */
    @Override
    public void removePropertyChangeListener(
            String propertyName, PropertyChangeListener listener) {
        if (listener == null || propertyName == null) {
            return;
        }
        PropertyChangeListener unwrapped = listenerList.extract(listener);
        if (unwrapped != null) {
            listenerList.remove(propertyName, unwrapped);
        }
    }

    /**
     * Report a bound property update to any registered listeners so long as the old and new values are not equal.
     *
     * @param propertyName  The programmatic name of the property that was changed.
     * @param oldValue  The old value of the property.
     * @param newValue  The new value of the property.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Equal non-null values are dropped. Two nulls are not treated as equal, so null to null
        // is still fired.
        if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
            return;
        }
        firePropertyChange(new PropertyChangeEvent(source, propertyName, oldValue, newValue));
    }

    /**
     * Report a bound int property update to any registered listeners.
     *
     * @param propertyName  The programmatic name of the property that was changed.
     * @param oldValue  The old value of the property.
     * @param newValue  The new value of the property.
     */
    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        // Primitives are compared before boxing, so equal values create no event.
        if (oldValue != newValue) {
            firePropertyChange(propertyName, Integer.valueOf(oldValue), Integer.valueOf(newValue));
        }
    }

    /**
     * Report a bound boolean property update to any registered listeners.
     *
     * @param propertyName  The programmatic name of the property that was changed.
     * @param oldValue  The old value of the property.
     * @param newValue  The new value of the property.
     */
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (oldValue != newValue) {
            firePropertyChange(propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
        }
    }

    public void firePropertyChange(PropertyChangeEvent evt) {
        Object oldValue = evt.getOldValue();
        Object newValue = evt.getNewValue();
        // Repeats the equality filter for events built by callers.
        if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
            return;
        }
        String propertyName = evt.getPropertyName();
        // All-properties listeners run before named ones. A null property name reaches only
        // all-properties listeners.
        PropertyChangeListener common[] = listenerList.get(null);
        PropertyChangeListener named[] = (propertyName != null) ?
                listenerList.get(propertyName) : null;
        // The arrays are snapshots, so listeners added or removed during dispatch do not change
        // this dispatch.
        notifyListeners(common, evt);
        notifyListeners(named, evt);
    }

    private static void notifyListeners(PropertyChangeListener listeners[], PropertyChangeEvent evt) {
        if (listeners != null) {
            for (PropertyChangeListener listener : listeners) {
                // A failing listener is logged, and the remaining listeners are still notified.
                try {
                    listener.propertyChange(evt);
                } catch (Exception e) {
                    if (logger.isLoggable(Level.WARNING)) {
                        logger.log(Level.WARNING, e.getMessage(), e);
                    }
                }
            }
        }
    }

    //========================================================================
    // Serialization support.

    private static final ObjectStreamField[] legacySerialFields = {
        new ObjectStreamField("children", Hashtable.class),
        new ObjectStreamField("source", Object.class),
        new ObjectStreamField("propertyChangeSupportSerializedDataVersion",
                              Integer.TYPE)
    };
}
