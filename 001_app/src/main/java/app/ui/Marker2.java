package app.ui;

/**
 * Marks a type; it has no members.
 */
public interface Marker2 {
}
