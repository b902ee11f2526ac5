/*
 * Look-and-feel delegate that paints an angle component as a shaded round dial, with a line from
 * its centre toward the rim at the current angle in degrees. installUI binds the component, sets
 * colours and border, and registers one shared handler for mouse, key and angle-change events;
 * uninstallUI removes those listeners. update paints the background and gradient disc and then
 * calls paint for the pointer. A fixed 35 by 35 size is reported as minimum, preferred and
 * maximum.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

class DialUI extends ComponentUI {

  /**
   * One instance is registered as several listener types, so uninstallUI must remove this same
   * object.
   */
  private final DialInputHandler inputHandler;
  /**
   * Assigned in installUI and read by the handler and the painting code, so it is null until the
   * UI is installed.
   */
  AngleComponent dial;
  private final Dimension size;
  private Color shadowColor;
  /**
   * Built in installUI and applied in update.
   */
  protected RenderingHints hints;

  DialUI() {
    this.inputHandler = new DialInputHandler(this);
    size = new Dimension(35, 35);
    hints = null;
  }

  /**
   * Screen y grows downward, so the sine term is subtracted: angle 0 points right and pi/2 points
   * up. With centre (17,17), radius 17 and angle pi/2 the result is about (17,0).
   */
  private Point2D pointAtAngle(Point2D center, double angle, int totalradius) {
    Point2D pt = new Point2D.Double(center.getX(), center.getY());
    pt.setLocation(pt.getX() + Math.cos(angle) * totalradius,
        pt.getY() - Math.sin(angle) * totalradius);
    return pt;
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.ComponentUI#getMaximumSize(javax.swing.JComponent)
   */
  @Override
  public Dimension getMaximumSize(JComponent c) {
    return size;
  }

  @Override
  public Dimension getMinimumSize(JComponent c) {
    return size;
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.ComponentUI#getPreferredSize(javax.swing.JComponent)
   */
  @Override
  public Dimension getPreferredSize(JComponent c) {
    return size;
  }

  @Override
  public void installUI(JComponent c) {
    // The cast throws ClassCastException if this UI is installed on a component that is not an
    // AngleComponent.
    dial = (AngleComponent) c;

    c.setBackground(UIManager.getColor("control"));
    c.setForeground(UIManager.getColor("controlText"));
    shadowColor = UIManager.getColor("controlShadow");

    c.setBorder(new DialBorder());
    c.setOpaque(true);

    // Only changes to the angle property reach the handler, which then repaints.
    dial.addPropertyChangeListener("angle", inputHandler);
    dial.addMouseListener(inputHandler);
    dial.addMouseMotionListener(inputHandler);
    dial.addKeyListener(inputHandler);
    // Focusable so the handler receives arrow keys.
    dial.setFocusable(true);

    hints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    // Integer division: a width of 35 gives a centre x of 17.
    Point2D.Double center = new Point2D.Double(c.getWidth() / 2, c.getHeight() / 2);
    double dangle = dial.getAngle();
    // Degrees to radians, so 90 becomes pi/2; a NaN angle leaves the pointer undrawn.
    double rangle = (dangle / 360.0) * 2.0 * Math.PI;
    if (Double.isNaN(rangle)) {
      return;
    }
    // Radius is half the width, so the tip reaches the component's edge.
    Point2D tip = pointAtAngle(center, rangle, c.getWidth() / 2);
    if (c.isEnabled()) {
      paintEnabled(g, c, center, tip);
    } else {
      paintDisabled(g, c, center, tip);
    }
  }

  protected void paintDisabled(Graphics g, JComponent c, Point2D center, Point2D tip) {
    g.setColor(shadowColor);
    // A 3 by 3 square spanning one pixel either side of the centre marks the hub.
    g.fillRect((int) (center.getX() - 1), (int) (center.getY() - 1), 3, 3);
    g.drawLine((int) Math.round(center.getX()), (int) Math.round(center.getY()),
        (int) Math.round(tip.getX()), (int) Math.round(tip.getY()));
  }

  protected void paintEnabled(Graphics g, JComponent c, Point2D center, Point2D tip) {
    g.setColor(c.getForeground());
    g.fillRect((int) (center.getX() - 1), (int) (center.getY() - 1), 3, 3);
    g.drawLine((int) Math.round(center.getX()), (int) Math.round(center.getY()),
        (int) Math.round(tip.getX()), (int) Math.round(tip.getY()));
  }

  /**
   * Direction from a to b in degrees, counter-clockwise from the positive x axis with y flipped to
   * point up, kept in -180..180. For a=(17,17), b=(17,0): z=(0,17), 17/0 is infinity, atan gives
   * pi/2, so 90. For b=(0,17): z=(-17,0), atan gives 0, pi is added, so 180.
   */
  final double angleBetween(Point a, Point b) {
    double z[] = {b.x - a.x, a.y - b.y};
    double atan = Math.atan(z[1] / z[0]);
    // atan alone covers only -90..90 degrees; adding pi moves points left of a into the opposite
    // half-plane.
    if (z[0] < 0) {
      atan += Math.PI;
    }
    double degs = (atan / (2 * Math.PI)) * 360;
    // After the pi shift the value can reach 270, so it is wrapped by 360 into range.
    while (degs > 180) {
      degs -= 360;
    }
    while (degs < -180) {
      degs += 360;
    }
    return degs;
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.ComponentUI#uninstallUI(javax.swing.JComponent)
   */
  @Override
  public void uninstallUI(JComponent c) {
    dial.removePropertyChangeListener("angle", inputHandler);
    dial.removeMouseListener(inputHandler);
    dial.removeMouseMotionListener(inputHandler);
    dial.removeKeyListener(inputHandler);
  }

  @Override
  public void update(Graphics g, JComponent c) {
    // Hints are set before any fill, so the background and disc are antialiased as well.
    if (g instanceof Graphics2D) {
      ((Graphics2D) g).setRenderingHints(hints);
    }
    if (c.isOpaque()) {
      g.setColor(c.getBackground());
      g.fillRect(0, 0, c.getWidth(), c.getHeight());
    }
    if (g instanceof Graphics2D) {
      Color base = UIManager.getColor("control");
      // The second colour is what ColorCodec.shiftBrightness returns for the control colour and
      // 50; when the base luminance is above 125 the two are swapped, reversing inner and outer
      // colours.
      Color deriveShade = ColorCodec.shiftBrightness(base, 50);
      if (ColorCodec.luminance(base) > 125) {
        Color c2 = base;
        base = deriveShade;
        deriveShade = c2;
      }
      // Centred gradient with radius half the width: the inner colour holds to 65% of the radius
      // and blends into the outer one by 95%.
      RadialGradientPaint paint =
          new RadialGradientPaint(
              new Point2D.Double(c.getWidth() / 2.0f, c.getHeight() / 2.0f),
              c.getWidth() / 2.0f,
              new float[] {0.65f, 0.95f},
              new Color[] {base, deriveShade});
      ((Graphics2D) g).setPaint(paint);
      // The disc is inset by one pixel on each side.
      g.fillOval(1, 1, c.getWidth() - 2, c.getHeight() - 2);
    } else {
      g.setColor(c.getBackground());
      g.fillOval(1, 1, c.getWidth() - 2, c.getHeight() - 2);
    }
    // The pointer is drawn last so it sits on top of the disc.
    paint(g, c);
  }
}
