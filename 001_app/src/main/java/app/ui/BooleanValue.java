/*
 * Identified value of type Boolean, with no members of its own.
 */
package app.ui;

public interface BooleanValue extends IdentifiedValue<Boolean> {
}
