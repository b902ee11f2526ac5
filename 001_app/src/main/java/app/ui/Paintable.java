package app.ui;

/**
 * Marker for paintable line types.
 */
public interface Paintable
{
}
