/*
 * Marker interface with no members; BindingSet implements it.
 */
package app.ui;

public interface Tag5 {
}
