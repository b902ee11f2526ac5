/*
 * Forwards mouse events to a FlapUI. Entering or leaving sets its hover flag and repaints. Each
 * release toggles the flap between open and closed and repaints. Clicks and presses are ignored.
 */
package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class FlapMouseListener implements MouseListener {
  final FlapUI ui;

  FlapMouseListener(FlapUI ui) {
    super();
    this.ui = ui;
  }

  @Override public void mouseClicked(MouseEvent e) {
  }
  @Override public void mouseEntered(MouseEvent e) {
    ui.hovered = true;
    ui.flap.repaint();
  }
  @Override public void mouseExited(MouseEvent e) {
    ui.hovered = false;
    ui.flap.repaint();
  }
  @Override public void mousePressed(MouseEvent e) {
  }
  @Override public void mouseReleased(MouseEvent e) {
    ui.flap.setFlapOpen(!ui.flap.isFlapOpen());
    ui.flap.repaint();
  }
}
