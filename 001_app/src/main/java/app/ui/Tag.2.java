package app.ui;

/**
 * Marker interface that can be used to tag other classes.
 */
public interface Tag {
}
