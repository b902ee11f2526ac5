/*
 * Supplies a value of type T on each call to get.
 */
package app.ui;

public interface ValueProvider<T> {

	public T get();
}
