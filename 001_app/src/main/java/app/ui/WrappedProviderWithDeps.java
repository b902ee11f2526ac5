/*
 * Provider that forwards get to its delegate and returns its stored dependency set as is. It
 * prints as guicified(delegate).
 */
package app.ui;

import java.util.Set;

/**
 * Delegating provider that also reports its dependencies.
 */
final class WrappedProviderWithDeps implements DependentProvider
{
    ValueProvider delegate;
    Set dependencies;

    @Marked
    void injectInto(ServiceLocator injector) {
        injector.bind(delegate);
    }

    @Override
    public Set<DependencyInfo<?>> getDependencies() {
        return dependencies;
    }

    @Override
    public Object get() {
        return delegate.get();
    }

    @Override
    public String toString() {
        return "guicified(" + delegate + ")";
    }
}
