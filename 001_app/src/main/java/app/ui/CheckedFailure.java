/*
 * A checked exception with no fields or constructors of its own.
 */
package app.ui;

@SuppressWarnings("serial")
public class CheckedFailure extends Exception {
}
