/*
 * Declares an empty public interface with no methods to implement.
 */
package app.ui;

public interface ValueHolder
{
}
