/*
 * Paints the dialog's background as a vertical gradient, reading the top and bottom colours from
 * the dialog's properties on every repaint.
 */
package app.ui;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class GradientPanel extends JPanel {
  GradientPanel(UpdateDialog parent, LayoutManager layout) {
    super(layout);
    this.parent = parent;
  }
  final UpdateDialog parent;
  @Override
  protected void paintComponent(Graphics g) {
    ((Graphics2D) g).setPaint(new GradientPaint(0, 0, ColorCodec.parseColor(parent.properties.getProperty("background.top.gradient")), 0, getHeight(), ColorCodec.parseColor(parent.properties.getProperty("background.bottom.gradient"))));
    // Fills the full bounds, so the gradient lies behind every child panel.
    g.fillRect(0, 0, getWidth(), getHeight());
  }
}
