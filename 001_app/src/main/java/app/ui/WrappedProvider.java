package app.ui;

/**
 * Provider that delegates to a {@link ValueProvider}.
 */
final class WrappedProvider implements InstanceProvider
{
    ValueProvider delegate;

    @Override
    public Object get() {
        // Every call is forwarded to delegate; nothing is cached here.
        return delegate.get();
    }

    @Override
    public String toString() {
        return "guicified(" + delegate + ")";
    }
}
