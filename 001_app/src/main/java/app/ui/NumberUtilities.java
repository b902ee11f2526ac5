/*
 * A final class with only a private constructor, so it cannot be instantiated.
 */
package app.ui;

public final class NumberUtilities {
	private NumberUtilities() {
	}
}
