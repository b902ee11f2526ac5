package app.ui;

import java.util.Set;

/**
 * A provider that tells the dependencies it needs.
 */
interface DependentProvider<T> extends InstanceProvider<T> {

    /**
     * The keys this provider needs resolved to supply an instance.
     */
    Set<DependencyInfo<?>> getDependencies();
}
