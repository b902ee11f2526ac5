/*
 * Paints a Flap as a rounded tab outline filled with a gradient, or with solid color while
 * hovered. A closed flap that has an icon gets a colored strip to the right, showing the icon. An
 * arrow is drawn in device pixels and points right when open, left when closed. installUI stores
 * the flap and adds one lazily created mouse listener. uninstallUI removes that listener and
 * clears the flap. The sizes use the flap's computed width, and paint does nothing once the flap
 * is cleared.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class FlapUI extends ComponentUI {
  /**
   * Created once, so uninstallUI removes the same instance that installUI added.
   */
  private MouseListener mouseListener;
  Flap flap;
  boolean hovered;

  @SuppressWarnings("unused") public static ComponentUI createUI(JComponent b) {
    return new FlapUI();
  }
  @Override public Dimension getMaximumSize(JComponent c) {
    // The width follows the flap's open state, and the height is effectively unbounded at 10000.
    return new Dimension(flap.getWidth(), 10000);
  }
  @Override public Dimension getMinimumSize(JComponent c) {
    return new Dimension(flap.getWidth(), 23);
  }
  protected MouseListener getMouseListener() {
    if(mouseListener==null) mouseListener = new FlapMouseListener(this);
    return mouseListener;
  }
  @Override public Dimension getPreferredSize(JComponent c) {
    // The height comes from the component's minimum size, which is 23 unless one is set
    // explicitly.
    Dimension d = c.getMinimumSize();
    d.width = FlapUI.this.flap.getWidth();
    return d;
  }
  @Override public void installUI(JComponent c) {
    flap = (Flap)c;
    c.setOpaque(false);
    c.addMouseListener(getMouseListener());
  }
  @Override public void paint(Graphics g, JComponent c) {
    if(flap==null) return;
    Graphics2D g2 = (Graphics2D)g;
    RenderingHints hints = g2.getRenderingHints();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // h is height minus 15, so the lowest outline point h+15 lands on the bottom edge. At a height
    // of 40, h is 25 and the corners curve between y 33 and 35.
    int h = c.getHeight()-15;
    int[] xPoints = new int[] {
      8,8,
      1,0,0,1,
      8,8,9,9
    };
    int[] yPoints = new int[] {
      0,1,5,
      7,h+8,h+10,
      h+14,h+15,h+15,0
    };

    // The current paint is saved here because the gradient replaces it, and it is restored after
    // the fill.
    Paint tmpPaint = null;
    if(g instanceof Graphics2D) {
      tmpPaint = ((Graphics2D)g).getPaint();
    }
    if(hovered) g.setColor(flap.getColor());
    else if(g instanceof Graphics2D) {
      // A horizontal gradient runs from the top color at x 0 to the flap color at x 8.
      DisplayScale.setScaledGradientPaint(g2, 0f, 0f, flap.getTopColor(), 8f, 0f,
      flap.getColor());
    } else g.setColor(flap.getColor());
    DisplayScale.fillScaledPolygon(g2, xPoints, yPoints, xPoints.length);
    if(g instanceof Graphics2D) ((Graphics2D)g).setPaint(tmpPaint);
    int right = flap.getWidth();
    // Closed with an icon, the area from x 9 to the flap width is filled with the flap color.
    if(!flap.isFlapOpen() && flap.getIcon()!=null) {
      g.setColor(flap.getColor());
      DisplayScale.fillScaledRect(g2, 9, 1, right-9, c.getHeight()-2);
    }
    g.setColor(UIManager.getColor("controlDkShadow"));
    // The last two points are left out, so the outline stops at (8, h+15) and the edge at x 9 is
    // not stroked.
    DisplayScale.drawScaledPolyline(g2, xPoints, yPoints, xPoints.length-2);
    if(!flap.isFlapOpen() && flap.getIcon()!=null) {
      DisplayScale.drawScaledLine(g2, 9, 0,
          right, 0);
      DisplayScale.drawScaledLine(g2, 9, c.getHeight()-1,
          right, c.getHeight()-1);
      // The icon sits at the right edge, centered vertically.
      flap.getIcon().paintIcon(c, g,
          c.getWidth()-flap.getIcon().getIconWidth(),
          (c.getHeight()-flap.getIcon().getIconHeight())/2);
    }
    // The original hints come back before the arrow, so the arrow uses the caller's antialiasing.
    g2.setRenderingHints(hints);
    int resolutionRatio = DisplayScale.getScale(g2);
    // Scaling is undone so the arrow's coordinates, multiplied by the ratio, address device
    // pixels. The scaling is restored at the end.
    if(resolutionRatio!=1) g2.scale(1d/resolutionRatio, 1d/resolutionRatio);
    g.setColor(UIManager.getColor("controlText"));
    int y = Math.round(c.getHeight()*resolutionRatio/2f);
    // For a closed flap 23 wide with a 12-point label font, the size is min(11-4, round(4.36)) =
    // 4. Open at width 9, it is min(5, 4) = 4.
    int size = (Math.min((flap.isFlapOpen() ? (right) : (right/2))-4,
    Math.round(4*UIManager.getFont("Label.font").getSize()/11f)))*resolutionRatio;
    // Open: a vertical base at x 3 with its tip at 3+size, pointing right. Closed: the tip at x 3,
    // pointing left.
    if(flap.isFlapOpen()) {
      g.fillPolygon(
          new int[] {3*resolutionRatio, 3*resolutionRatio, 3*resolutionRatio+size},
          new int[] {y+size, y-size, y}, 3);
    } else {
      g.fillPolygon(
          new int[] {3*resolutionRatio, 3*resolutionRatio+size, 3*resolutionRatio+size},
          new int[] {y, y+size, y-size}, 3);
    }
    if(resolutionRatio!=1) g2.scale(resolutionRatio, resolutionRatio);
  }
  @Override public void uninstallUI(JComponent c) {
    c.removeMouseListener(getMouseListener());
    flap = null;
  }
}
