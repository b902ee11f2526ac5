/*
 * A ConversionException subtype with no state or behaviour of its own.
 */
package app.ui;

@SuppressWarnings("serial")
public class AdapterFailureException extends ConversionException {

}
