package app.ui;

/**
 * The container's provider of instances of T.
 */
public interface InstanceProvider<T> extends ValueProvider<T> {
}
