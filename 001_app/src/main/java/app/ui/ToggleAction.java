/*
 * An Action that is also Identifiable, with no methods of its own.
 */
package app.ui;

import javax.swing.Action;

public interface ToggleAction extends Action, Identifiable {
}
