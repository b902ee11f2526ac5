/*
 * Draws an outer rounded outline in lineColor and, for enabled components, a second outline one
 * pixel inside it in highlightColor. Drawing is done in device pixels by undoing the graphics
 * scale. As a UIResource, the border counts as installed by the look and feel.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

public class RoundedLineBorder implements Border, UIResource {
	protected Color lineColor, highlightColor;

	public Insets getBorderInsets(Component p_c) {
		return getBorderInsets(p_c, new Insets(0, 0, 0, 0));
	}

	/**
	 * The given Insets is filled and returned: 2 on the top and left, 3 on the bottom and right.
	 */
	public Insets getBorderInsets(Component p_c, Insets p_i) {
		p_i.left = 2;
		p_i.top = 2;
		p_i.right = 3;
		p_i.bottom = 3;
		return p_i;
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public void paintBorder(Component p_c, Graphics p_g, int p_x, int p_y,
			int p_width, int p_height) {
		Color prevColor = p_g.getColor();
		Graphics2D g2d = (Graphics2D) p_g;
		RenderingHints oldHints = g2d.getRenderingHints();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		int scale = DisplayScale.getScale(g2d);
		// With a scale of 2 and a width of 50, the outer outline is 99 device pixels wide with
		// 12-pixel arcs.
		if (scale != 1) {
			g2d.scale(1. / scale, 1. / scale);
		}
		p_g.setColor(lineColor);
		p_g.drawRoundRect(p_x, p_y, p_width * scale - 1, p_height * scale - 1,
				6 * scale, 6 * scale);
		if (p_c.isEnabled()) {
			p_g.setColor(highlightColor);
			p_g.drawRoundRect(p_x + 1, p_y + 1, p_width * scale - 3,
					p_height * scale - 3, 6 * scale, 6 * scale);
		}
		if (scale != 1) {
			g2d.scale(scale, scale);
		}
		p_g.setColor(prevColor);
		g2d.setRenderingHints(oldHints);
	}
}
