/*
 * A rounded border whose interior is filled with a vertical gradient before RoundedBorder draws
 * over it.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class RoundedGradientBorder extends RoundedBorder {
  private Color startColor;
  private Color endColor;

  public RoundedGradientBorder(Color startColor, Color endColor) {
    this.startColor = startColor;
    this.endColor = endColor;
  }

  @Override public void paintBorder(Component gc, Graphics g, int x, int y, int width, int height) {
    Graphics2D g2 = (Graphics2D)g;
    g2.setPaint(createPaint(x, y, width, height));
    // At (0,0) and 100×40, the fill covers (1,1) 98×38, while the gradient spans y 0 to 40, from
    // startColor to endColor.
    g2.fillRect(x+1, y+1, width-2, height-2);
    super.paintBorder(gc, g2, x, y, width, height);
  }
  private GradientPaint createPaint(int x, int y, int width, int height) {
    return new GradientPaint(x,y, startColor, x, y+height, endColor);
  }
}
