/*
 * Plain subclass of LargeFormattedTextField that adds no state or behaviour of its own.
 */
package app.ui;

public class BaseFormattedTextField extends LargeFormattedTextField {
}
