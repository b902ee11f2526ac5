/*
 * Relays property change events to a listener held only through a weak reference, so the relay
 * does not keep that listener alive. The first event after the listener is collected removes the
 * relay from its source.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * forwards property changes to a weakly referenced listener and
 * unregisters itself once that listener is gone.
 */
public class WeakPropertyListener implements PropertyChangeListener {

    private  WeakReference<PropertyChangeListener> listenerRef;
    private String propertyName;
    private  PropertyChangeSource source;

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        PropertyChangeListener realListener = listenerRef.get();
        if (realListener == null) unregister();
        else realListener.propertyChange(evt);
    }

    private void unregister() {
        // A registration for a named property is removed by that name; otherwise the general
        // registration is removed.
        if (propertyName != null) source.removePropertyChangeListener(propertyName, this);
        else source.removePropertyChangeListener(this);
    }
}
