/*
 * Fills the border area with a vertical gradient from the start color at the top to the end color
 * at the bottom. It then draws the inherited one-pixel outline over the fill.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class GradientBorder extends ColoredLineBorder {
	private Color startColor, endColor;

	public GradientBorder(Color p_startColor, Color p_endColor) {
		startColor = p_startColor;
		endColor = p_endColor;
	}

	@Override
	public void paintBorder(Component p_c, Graphics p_g, int p_x, int p_y,
			int p_width, int p_height) {
		Graphics2D g2 = (Graphics2D) p_g;
		g2.setPaint(createGradient(p_x, p_y, p_width, p_height));
		// The fill stays one pixel inside each edge, so it does not cover the outline that
		// follows.
		g2.fillRect(p_x + 1, p_y + 1, p_width - 2, p_height - 2);
		super.paintBorder(p_c, g2, p_x, p_y, p_width, p_height);
	}

	private GradientPaint createGradient(int p_x, int p_y, int p_width,
			int p_height) {
		// Both points share x, so the color changes only along y.
		return new GradientPaint(p_x, p_y, startColor, p_x, p_y + p_height,
				endColor);
	}
}
