package app.ui;

/**
 * Marker interface for dependency injection keys.
 */
public interface Key {
}
