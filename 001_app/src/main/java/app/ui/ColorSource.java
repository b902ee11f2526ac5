package app.ui;

/**
 * Gives a packed ARGB color for a point.
 */
public interface ColorSource
{
	int colorAt(final double x, final double y);
}
