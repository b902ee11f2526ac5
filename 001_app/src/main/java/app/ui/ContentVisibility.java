/*
 * Enumerates whether content is fully visible, partly visible or absent.
 */
package app.ui;

public enum ContentVisibility {
	CONTENT_FULLY_VISIBLE,
	CONTENT_PARTIALLY_VISIBLE,
	NO_CONTENT
}
