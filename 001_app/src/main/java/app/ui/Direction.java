package app.ui;

/**
 * Directions to be used in various paint methods.
 */
public enum Direction
{
	/**
	 * The order matters for ordinal() and values().
	 */
	NORTH, EAST, WEST, SOUTH
}
