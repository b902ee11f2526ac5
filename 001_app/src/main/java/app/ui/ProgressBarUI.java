/*
 * Draws progress bars by first filling the whole component with the background colour. The filled
 * part is then drawn as a gradient that runs from the foreground colour to the same colour
 * darkened by 25. Determinate and indeterminate modes both draw through paintBar, which picks the
 * gradient direction from the bar's orientation.
 */
package app.ui;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class ProgressBarUI extends BasicProgressBarUI {
  public static ComponentUI createUI(JComponent ignoredC) {
    return new ProgressBarUI();
  }

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);

    // The bar is made non-opaque so Swing skips its own background clear, and paintBackground
    // fills the area instead.
    c.setOpaque(false);
  }

  protected void paintBackground(Graphics g, JProgressBar c) {
    g.setColor(c.getBackground());
    g.fillRect(0, 0, c.getWidth(), c.getHeight());
  }

  @Override
  protected void paintDeterminate(Graphics g, JComponent c) {
    // Without Graphics2D nothing is drawn, because paintBar needs setPaint.
    if(!(g instanceof Graphics2D)) return;

    boolean horizontal = ((JProgressBar)c).getOrientation() == JProgressBar.HORIZONTAL;
    Insets b = progressBar.getInsets();
    int barRectWidth = progressBar.getWidth();
    int barRectHeight = progressBar.getHeight();
    int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

    paintBackground(g, (JProgressBar)c);
    // The fill starts at (1,1). Only its length follows amountFull, and its other side spans the
    // full width or height, ignoring the insets.
    paintBar(g, (JProgressBar)c, new Rectangle(1, 1, horizontal ? amountFull : barRectWidth, horizontal ? barRectHeight : amountFull));

    if (progressBar.isStringPainted()) {
      paintString(g, 1, 1, barRectWidth, barRectHeight, amountFull, b);
    }
  }

  @Override
  protected void paintIndeterminate(Graphics g, JComponent c) {
    // getBox gives the moving box's bounds for the current animation frame and may reuse the
    // rectangle passed in.
    boxRect = getBox(boxRect);
    paintBackground(g, (JProgressBar)c);
    paintBar(g, (JProgressBar)c, new Rectangle(boxRect.x, boxRect.y, boxRect.width, boxRect.height));
  }

  protected void paintBar(Graphics g, JProgressBar c, Rectangle r){
    if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
      // A length of zero, such as at 0% progress, draws no bar.
      if (r.width <= 0) { return; }
      ((Graphics2D) g).setPaint(new GradientPaint(0, r.y, c.getForeground(), 0, r.y + r.height, ColorCodec.shiftBrightness(c.getForeground(), -25)));
    }
    else { // JProgressBar.VERTICAL
      if (r.height <= 0) { return; }
      ((Graphics2D) g).setPaint(new GradientPaint(r.x, 0, c.getForeground(), r.x + r.width, 0, ColorCodec.shiftBrightness(c.getForeground(), -25)));
    }
    g.fillRect(r.x, r.y, r.width, r.height);
  }
}
