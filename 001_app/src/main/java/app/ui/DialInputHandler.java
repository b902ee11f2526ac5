/*
 * Turns arrow keys and mouse presses or drags on the dial into angle changes, and repaints the
 * dial whenever its angle property changes. The dial is read and written through the owning UI,
 * and input is ignored while the dial is disabled.
 */
package app.ui;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DialInputHandler extends MouseAdapter implements KeyListener, PropertyChangeListener {

  final DialUI owner;

  DialInputHandler(DialUI ui) {
    this.owner = ui;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (owner.dial.isEnabled() == false) {
      return;
    }
    // Up and Left add one to the angle, Down and Right subtract one; other keys do nothing.
    if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_LEFT) {
      owner.dial.setAngle(owner.dial.getAngle() + 1);
    } else if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT) {
      owner.dial.setAngle(owner.dial.getAngle() - 1);
    }
  }

  @Override
  public void keyReleased(KeyEvent e) {
  }

  @Override
  public void keyTyped(KeyEvent e) {
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    // Taking focus on drag or press lets later arrow keys reach this listener.
    e.getComponent().requestFocus();
    updateAngle(e.getPoint());
  }

  @Override
  public void mousePressed(MouseEvent e) {
    e.getComponent().requestFocus();
    updateAngle(e.getPoint());
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    owner.dial.repaint();
  }

  private void updateAngle(Point pt) {
    if (!owner.dial.isEnabled()) {
      return;
    }
    // The midpoint in the dial's own coordinates matches the coordinate space of the mouse event's
    // point.
    Point middle = new Point(owner.dial.getWidth() / 2, owner.dial.getHeight() / 2);
    double angle = owner.angleBetween(middle, pt);
    // angleBetween yields NaN when the pointer sits exactly on the centre, since both offsets are
    // zero, so that case becomes 0.
    if (Double.isNaN(angle)) {
      angle = 0;
    }
    owner.dial.setAngle(angle);
  }
}
