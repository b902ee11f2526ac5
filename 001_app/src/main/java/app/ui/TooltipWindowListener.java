/*
 * Hides the owner's tooltip when the window holding it starts closing or has closed.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TooltipWindowListener extends WindowAdapter {

  final HoverTooltip owner;

  TooltipWindowListener(HoverTooltip owner) {
    this.owner = owner;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    owner.hideTip();
  }

  @Override
  public void windowClosed(WindowEvent e) {
    owner.hideTip();
  }
}
