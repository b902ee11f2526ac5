/*
 * An Action that exposes the window it belongs to.
 */
package app.ui;

import java.awt.Window;

import javax.swing.Action;

public interface WindowAction<T extends Window> extends Action {
  T getWindow();
}
