/*
 * Draws a one-pixel rectangular outline in a single color. The color defaults to the look-and-feel
 * dark shadow, or black, and is looked up on every paint. If an edge flag is false, the rectangle
 * is pushed one pixel past that side, so the line there falls outside the painted area.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;

public class ColoredLineBorder implements Border {
	/**
	 * The same Insets instance is returned on every call, so callers must not change it.
	 */
	private Insets insets = new Insets(1, 1, 1, 1);

	private Color color;

	private boolean topEdge = true;

	private boolean leftEdge = true;

	private boolean bottomEdge = true;

	private boolean rightEdge = true;

	ColoredLineBorder() {
		super();
		color = null;
	}

	/**
	 * @param color
	 */
	public ColoredLineBorder(Color color) {
		super();
		// Giving the current dark shadow color stores null, so getColor keeps following that
		// UIManager key after a look-and-feel change.
		if (color == UIManager.getColor("controlDkShadow"))
			this.color = null;
		else
			this.color = color;
	}

	public Insets getBorderInsets(Component c) {
		return insets;
	}

	/**
	 * @return Returns the color.
	 */
	public Color getColor() {
		if (color == null) {
			Color color = UIManager.getColor("controlDkShadow");
			if (color == null)
				return Color.black;
			else
				return color;
		} else {
			return color;
		}
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		g.setColor(getColor());

		// A drawn rectangle covers width + 1 pixels. With all edges on and width 100, the width
		// passed is 99. With only the left edge off, x - 1 and width 100 give the same right edge.
		DisplayScale.drawScaledRect((Graphics2D) g, leftEdge ? x : x - 1,
						topEdge ? y : y - 1, rightEdge
								? leftEdge ? width - 1 : width
								: leftEdge ? width + 1 : width + 2,
						bottomEdge
								? topEdge ? height - 1 : height
								: topEdge ? height + 1 : height + 2);
	}
}
