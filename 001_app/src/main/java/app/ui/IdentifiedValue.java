package app.ui;

/**
 * A value with an id.
 */
public interface IdentifiedValue<T> extends Identifiable {
    T getValue();

    void setValue(T value);
}
