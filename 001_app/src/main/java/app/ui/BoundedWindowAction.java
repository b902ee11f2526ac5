package app.ui;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Action that keeps track of window actions and is disabled while the maximum number of them is
 * reached.
 */
public abstract class BoundedWindowAction<T extends Frame & StorableComponent> extends ActionBase implements
    StorableComponent, WindowAction<T> {
  private static final Logger logger = Logger.getLogger(BoundedWindowAction.class.getName());

  ComponentRenderer<T> delegate;

  /** The tracked window actions. */
  private List<WindowAction<T>> windowActions = new ArrayList<WindowAction<T>>();

  /** The maximum number of tracked window actions while enabled. */
  private int maxSize;

  protected BoundedWindowAction(int maxSize) {
    // The enabled state is not set here; it follows maxSize only once updateEnabledState runs.
    this.maxSize = maxSize;
  }

  /**
   * Remove a window action, fire a "changed" event and update the enabled state.
   *
   * @param item the item
   */
  public void removeItem(WindowAction<T> item) {
    // The event fires even if the item was not tracked, with the item as old value and null as
    // new.
    windowActions.remove(item);
    firePropertyChange("changed", item, null);
    // A removal can bring the count below maxSize and enable the action again.
    updateEnabledState();
  }

  /**
   * Update the enabled state. The operation is disabled when the size of the pool is filled.
   */
  private void updateEnabledState() {
    // Enabled only while strictly fewer than maxSize actions are tracked; a maxSize of 0 keeps it
    // disabled.
    setEnabled(windowActions.size() < maxSize);
  }
}
