/*
 * Sets the hand cursor on its component each time the mouse moves over it; HoverTooltip installs
 * it next to its own mouse listener.
 */
package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

class TooltipCursorListener extends MouseMotionAdapter {

  final HoverTooltip owner;
  final JComponent component;

  TooltipCursorListener(HoverTooltip owner, JComponent component) {
    this.owner = owner;
    this.component = component;
  }

  @Override
  public void mouseMoved(MouseEvent event) {
    component.setCursor(CursorConstants.HAND_CURSOR);
  }
}
