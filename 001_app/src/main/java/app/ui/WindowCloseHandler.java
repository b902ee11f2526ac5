package app.ui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Keeps a window action's name in step with its window and removes the action from the panel when
 * the window is closed.
 * 
 */
final class WindowCloseHandler extends WindowAdapter implements PropertyChangeListener {

  private WindowAction action;
  BoundedWindowAction frame;

  /**
   * Copies the new name into the action.
   */
  @Override
  public void propertyChange(PropertyChangeEvent e) {
    // Handles the "name" property, the same registration that detachListeners removes.
    action.putValue(Action.NAME, e.getNewValue());
  }

  /**
   * Removes any listeners this object appended.
   *
   * @param window the window that things were listening to.
   */
  public void detachListeners(Window window) {
    // Both registrations are removed so the closed window no longer calls this handler.
    window.removePropertyChangeListener(
        "name", this);
    window.removeWindowListener(this);
  }

  /**
   * 1. Removes the action from the panel. 2. Detaches listeners. 3. Passes the action's window to
   * the panel's delegate.
   */
  @Override
  public void windowClosed(WindowEvent e) {
    // remove the action
    frame.removeItem(action);
    detachListeners(e.getWindow());
    // The action is already out of the panel, so the panel's enabled state is updated before the
    // delegate sees the window.
    frame.delegate.render((StorableComponent)action.getWindow());
  }
}
