/*
 * An empty interface with no members. Implementing it adds only a type that code can test for.
 */
package app.ui;

public interface Marker {
}
