/*
 * Provider that returns the same object, null included, on every get, and prints as of(value).
 */
package app.ui;

/**
 * Actual provider returned by {@link Providers#of}.
 */
final class ConstantProvider implements InstanceProvider {
    final Object value;

    ConstantProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public String toString() {
        return "of(" + value + ")";
    }
}
