/*
 * Declares a checked exception type with no fields and no custom constructors.
 */
package app.ui;

public class ChartException extends Exception
{
}
