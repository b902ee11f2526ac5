package app.ui;

/** Simple {@link InstanceProvider} utilities. */
public final class Providers {
    private Providers() {}

    /** Returns a {@code Provider} which always provides {@code instance}. */
    public static <T> InstanceProvider<T> of(T instance) {
        // Each get() returns this same instance; null is accepted and returned.
        return new ConstantProvider(instance);
    }
}
