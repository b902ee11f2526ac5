/*
 * Declares one accessor that returns an object's string identifier.
 */
package app.ui;

public interface Identifiable {
	
	public String getId();
}
