/*
 * Implements TypeHandler with an empty body; it is mapped to date properties.
 */
package app.ui;

public class DateHandler implements TypeHandler {
}
