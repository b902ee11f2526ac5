/*
 * Draws a one-pixel antialiased rounded rectangle with 6-pixel arcs and 3-pixel insets. The line
 * color defaults to the look-and-feel dark shadow, or black, and is looked up at each paint. The
 * border reports itself as not opaque because the corners outside the arcs are left unpainted.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * One-pixel rounded border
 */
public class RoundedBorder implements Border {
	private Color lineColor;

	public RoundedBorder() {
		super();
		lineColor = null;
	}

	/**
	 * @param lineColor
	 */
	public RoundedBorder(Color lineColor) {
		super();
		// Giving the current dark shadow color stores null, so the line keeps following that
		// UIManager key.
		if (lineColor == UIManager.getColor("controlDkShadow"))
			this.lineColor = null;
		else
			this.lineColor = lineColor;
	}

	public Insets getBorderInsets(Component p_c) {
		// A new Insets on every call lets callers, such as HighlightRoundedBorder, change the
		// result.
		return new Insets(3, 3, 3, 3);
	}

	/**
	 * @return Returns the color.
	 */
	public Color getLineColor() {
		if (lineColor == null) {
			Color color = UIManager.getColor("controlDkShadow");
			if (color == null)
				return Color.black;
			else
				return color;
		} else {
			return lineColor;
		}
	}

	public boolean isBorderOpaque() {
		return false;
	}

	public void paintBorder(Component p_c, Graphics p_g, int p_x, int p_y,
			int p_width, int p_height) {
		Color prevColor = p_g.getColor();
		RenderingHints hints = null;
		if (p_g instanceof Graphics2D) {
			hints = ((Graphics2D) p_g).getRenderingHints();
			((Graphics2D) p_g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}

		p_g.setColor(getLineColor());

		// Width minus one, because the outline covers width + 1 pixels.
		DisplayScale.drawScaledRoundRect((Graphics2D) p_g, p_x, p_y, p_width - 1, p_height - 1,
						6, 6);
		// The caller's color and rendering hints are restored.
		p_g.setColor(prevColor);
		if (p_g instanceof Graphics2D)
			((Graphics2D) p_g).setRenderingHints(hints);
	}
}
