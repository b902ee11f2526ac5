package app.ui;

/**
 * Marker for progress views.
 */
public interface ProgressView
{
}
