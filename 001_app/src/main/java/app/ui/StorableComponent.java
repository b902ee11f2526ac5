/*
 * Declares store and load of state in Settings under an assoc string.
 */
package app.ui;

public interface StorableComponent {
	public void store( Settings settings, String assoc);
	public void load( Settings settings, String assoc);
}
