package app.ui;

import java.beans.PropertyChangeListener;

/**
 * An object whose property changes can be listened to, for all properties or for one.
 */
public interface PropertyChangeSource {

    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Only changes of the named property reach this listener.
     */
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes only a registration made with the same property name.
     */
    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
