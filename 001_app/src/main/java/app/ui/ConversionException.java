/*
 * Declares a checked exception type with no added fields or constructors.
 */
package app.ui;

public class ConversionException extends Exception {
}
