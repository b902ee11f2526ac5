/*
 * Adds a light inner rounded outline one pixel inside the RoundedBorder line. The highlight color
 * is the look-and-feel light highlight, or light gray when that key is unset. The insets are one
 * pixel smaller on each side than those of the parent class.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.UIManager;

public class HighlightRoundedBorder extends RoundedBorder {
	private final Color highlight = null;

	HighlightRoundedBorder() {
		super();
	}

	public Insets getBorderInsets(Component p_c) {
		// RoundedBorder returns a new Insets on each call, so decrementing changes no shared
		// state: 3 becomes 2 on each side.
		Insets result = super.getBorderInsets(p_c);
		--result.left;
		--result.top;
		--result.right;
		--result.bottom;
		return result;
	}

	/**
	 * @return Returns the highlight.
	 */
	public Color getHighlightColor() {
		if (highlight == null) {
			Color color = UIManager.getColor("controlLtHighlight");
			if (color == null)
				return Color.LIGHT_GRAY;
			else
				return color;
		} else {
			return highlight;
		}
	}

	public void paintBorder(Component p_c, Graphics p_g, int p_x, int p_y,
			int p_width, int p_height) {
		RenderingHints hints = null;
		// Antialiasing applies to the highlight only. The old hints are restored before the parent
		// class paints, and it sets its own.
		if (p_g instanceof Graphics2D) {
			hints = ((Graphics2D) p_g).getRenderingHints();
			((Graphics2D) p_g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}
		p_g.setColor(getHighlightColor());
		// Offset by one and narrowed by 3, the highlight lies inside the parent class's outline.
		p_g.drawRoundRect(p_x + 1, p_y + 1, p_width - 3, p_height - 3, 4, 4);
		if (p_g instanceof Graphics2D)
			((Graphics2D) p_g).setRenderingHints(hints);
		super.paintBorder(p_c, p_g, p_x, p_y, p_width, p_height);
	}
}
