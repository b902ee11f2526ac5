package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * The round outline of a dial, drawn around the knob that DialUI fills one pixel inside it.
 */
class DialBorder extends AbstractBorder {

  @Override
  public Insets getBorderInsets(Component c, Insets insets) {
    // One pixel on every side, matching the one-pixel oval drawn below.
    insets.set(1, 1, 1, 1);
    return insets;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    // Antialiasing is set only when the context is a Graphics2D.
    if (g instanceof Graphics2D) {
      ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
    }
    g.setColor(UIManager.getColor("controlShadow"));
    // Width and height less 1 keep the right and bottom edges of the oval inside the component.
    g.drawOval(x, y, width - 1, height - 1);
  }
}
