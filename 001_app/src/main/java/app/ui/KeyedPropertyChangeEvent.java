package app.ui;

import java.beans.PropertyChangeEvent;

/**
 * A property change that also names the key of the entry that changed.
 */
public class KeyedPropertyChangeEvent extends PropertyChangeEvent {
    private final Object key;

    public KeyedPropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue, Object key) {
        // A null source throws IllegalArgumentException, as for any EventObject.
        super(source, propertyName, oldValue, newValue);
        // The key is stored as given, null included.
        this.key = key;
    }

    public Object getKey() {
        return key;
    }
}
