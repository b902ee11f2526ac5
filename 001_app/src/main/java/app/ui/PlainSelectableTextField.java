/*
 * A concrete subclass with no changes, making the abstract selectable field instantiable.
 */
package app.ui;

public class PlainSelectableTextField extends SelectableTextField {}
