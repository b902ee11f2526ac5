/*
 * Listens for keyed "actions" changes from a KeyedBinder and moves each configured item from the
 * changed key's old Binder to its new one. The inherited helpers skip a null Binder, so an added
 * key only installs and a removed key only uninstalls.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

/**
 * ConfiguredSet attached to a KeyedBinder; re-applies the Binders to the
 * configured items when the KeyedBinder's configuration changes.
 */
public class ActionPropagator<ConfiguredGeneric, InstalledGeneric>
        extends ConfiguredSet<ConfiguredGeneric, InstalledGeneric>
        implements PropertyChangeListener {

    private final KeyedBinder<ConfiguredGeneric, InstalledGeneric> owner;

    ActionPropagator(final KeyedBinder<ConfiguredGeneric, InstalledGeneric> owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        if ((evt.getPropertyName() == "actions") && (evt instanceof KeyedPropertyChangeEvent)) {
            final KeyedPropertyChangeEvent e = (KeyedPropertyChangeEvent) evt;
            final InstalledGeneric key = (InstalledGeneric) e.getKey();
            // Iterates over a copy, so a Binder that changes the configured set during install or
            // uninstall does not disturb the loop.
            for (final ConfiguredGeneric c : new LinkedList<>(configured)) {
                uninstall(c, key, (Binder<ConfiguredGeneric, InstalledGeneric>) e
                        .getOldValue());
                install(c, key, (Binder<ConfiguredGeneric, InstalledGeneric>) e
                        .getNewValue());
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder(ActionPropagator.class.toString());
        b.append("\n");
        b.append(super.toString());
        return b.toString();
    }
}
