/*
 * Holds at most one Binder per installed key and announces each change as a keyed "actions"
 * property event that carries the old Binder, the new one and the key. The applier is an
 * ActionPropagator created on first iteration and registered as a listener, and it re-binds its
 * configured items on each such event. Iterating a KeyedBinder iterates that applier.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects Binders in a Map keyed by installed items
 */
public class KeyedBinder<ConfiguredGeneric, InstalledGeneric> implements Iterable<ConfiguredGeneric> {
    /**
     * LinkedHashMap keeps the keys in insertion order, which is the order toString lists them in.
     */
    private final Map<InstalledGeneric, Binder<ConfiguredGeneric, InstalledGeneric>> configurers = new LinkedHashMap<>();

    private ConfiguredIterable<ConfiguredGeneric, InstalledGeneric> applier;

    private final transient ChangeSupport changeSupport = new ChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener c) {
        changeSupport.addPropertyChangeListener(c);
    }

    protected ConfiguredIterable<ConfiguredGeneric, InstalledGeneric> createApplier() {
        // The applier is registered before it is returned, so from then on every configurer change
        // reaches it.
        final ActionPropagator<ConfiguredGeneric, InstalledGeneric> applier = new ActionPropagator<>(this);
        addPropertyChangeListener(applier);
        return applier;
    }

    protected void firePropertyChange(final PropertyChangeEvent evt) {
        changeSupport.firePropertyChange(evt);
    }

    protected ConfiguredIterable<ConfiguredGeneric, InstalledGeneric> getApplier() {
        if (applier == null) {
            applier = createApplier();
        }
        return applier;
    }

    public void putConfigurer(final InstalledGeneric key,
            final Binder<ConfiguredGeneric, InstalledGeneric> configurer) {
        putConfigurer(key, configurer, true);
    }

    public void putConfigurer(final InstalledGeneric key,
            final Binder<ConfiguredGeneric, InstalledGeneric> configurer, final boolean replace) {
        final Binder<ConfiguredGeneric, InstalledGeneric> old = configurers.get(key);
        // With replace false, an existing Binder is kept and no event fires. A key mapped to null
        // counts as absent and may be overwritten.
        if (replace || old == null) {
            configurers.put(key, configurer);
            // Putting the same Binder instance again fires nothing.
            if (old != configurer) {
                firePropertyChange(
                        new KeyedPropertyChangeEvent(this, "actions", old, configurer, key));
            }
        }
    }

    public Binder<ConfiguredGeneric, InstalledGeneric> removeConfigurer(
            final InstalledGeneric key) {
        final Binder<ConfiguredGeneric, InstalledGeneric> removed = configurers.get(key);
        // Putting null first fires an event whose new value is null, so listeners uninstall the
        // old Binder before the entry itself is removed.
        putConfigurer(key, null);
        configurers.remove(key);
        return removed;
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("installationConfigurers\n");
        for (final Map.Entry<InstalledGeneric, Binder<ConfiguredGeneric, InstalledGeneric>> cf : configurers
                .entrySet()) {
            b.append("\t").append(cf.getKey().toString()).append("[")
                .append(cf.getKey()
                        .getClass()
                        .getName())
                .append("]").append("\n\t\t=>\t");
            b.append(cf.getValue().toString()).append("[")
                .append(cf.getValue()
                        .getClass()
                        .getName())
                .append("]").append("\n");
        }

        if (applier == null) {
            b.append("usage is implemented by PropertyChangeListeners");
        } else {
            b.append("usage is implemented by ConfigurationApplier");
            b.append(applier.toString());
        }
        return b.toString();
    }

    @Override
    public Iterator<ConfiguredGeneric> iterator() {

        // Creates the applier on first use, so the first call to iterator also starts listening
        // for changes.
        return getApplier().iterator();
    }

}
