/*
 * Keeps a set of configured items and gives subclasses install and uninstall helpers. These hand
 * an item and an installation to a Binder and do nothing when the Binder is null. Iteration and
 * toString expose the current set.
 */
package app.ui;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Logger;

/**
 * Iterable set of configured items with helpers to install and uninstall
 * Binders on them.
 */
public abstract class ConfiguredSet<ConfiguredGeneric, InstalledGeneric>
        implements ConfiguredIterable<ConfiguredGeneric, InstalledGeneric> {
    private final static Logger logger = Logger.getLogger(ConfiguredSet.class.getName());

    /**
     * A HashSet holds each item once and gives no defined iteration order.
     */
    protected Collection<ConfiguredGeneric> configured = new HashSet<>();

    protected void install(final ConfiguredGeneric configured, final InstalledGeneric installation,
            final Binder<ConfiguredGeneric, InstalledGeneric> actionConfigurer) {
        if (actionConfigurer != null) {
            actionConfigurer.install(configured, installation);
        }
    }

    protected void uninstall(final ConfiguredGeneric configured, final InstalledGeneric installation,
            final Binder<ConfiguredGeneric, InstalledGeneric> actionConfigurer) {
        if (actionConfigurer != null) {
            actionConfigurer.uninstall(configured, installation);
        }
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("configured\n");
        for (final ConfiguredGeneric c : configured) {
            b.append("\t").append(c.toString()).append("[")
                .append(c.getClass()
                        .getName())
                .append("]").append("\n");
        }
        return b.toString();
    }

    @Override
    public Iterator<ConfiguredGeneric> iterator() {
        // Returns the live set's iterator, so removing through it changes the set itself.
        return configured.iterator();
    }

}
