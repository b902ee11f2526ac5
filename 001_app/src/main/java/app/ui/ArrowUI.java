/*
 * Paints a small solid arrow, seven pixels wide and nine high, pointing up or down according to
 * the owner's up flag, in the owner's foreground colour, with antialiasing on only for this paint.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

class ArrowUI extends ComponentUI {
  final ArrowButton owner;

  ArrowUI(ArrowButton owner) {
    this.owner = owner;
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    Graphics2D g2d = ((Graphics2D) g);
    RenderingHints old = g2d.getRenderingHints();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                         RenderingHints.VALUE_ANTIALIAS_ON);
    g.setColor(owner.getForeground());
    // Up: a three-pixel shaft at x 2 to 4 and a head with its tip at (3, 0) and its base on rows 3
    // and 4; the down branch mirrors this with the tip at (3, 8).
    if (owner.up) {
      g.fillRect(2, 1, 3, 9 - 1);
      g.drawLine(0, 3, 3, 0);
      g.drawLine(3, 0, 6, 3);
      g.drawLine(0, 3, 6, 3);
      g.drawLine(0, 3 + 1, 6, 3 + 1);
    }
    else {
      g.fillRect(2, 0, 3, 9 - 1);
      g.drawLine(0, 5, 3, 8);
      g.drawLine(3, 8, 6, 5);
      g.drawLine(0, 5 - 1, 6, 5 - 1);
      g.drawLine(0, 5, 6, 5);
    }
    // Restores the caller's hints so later painting with the same Graphics is not antialiased by
    // this call.
    g2d.setRenderingHints(old);
  }
}
