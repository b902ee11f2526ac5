/*
 * Border that reserves 2 pixels at the top and paints two 1-pixel lines across the full width
 * through DisplayScale. The first line uses the look and feel's separator foreground colour and
 * the second its background colour.
 */
package app.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;

final class SeparatorBorder implements Border {
	private static final Insets borderInsets = new Insets(2, 0, 0, 0);

	@Override
	public Insets getBorderInsets(Component component) {
		return borderInsets;
	}

	@Override
	public boolean isBorderOpaque() {
		return true;
	}

	@Override
	public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
		g.setColor(UIManager.getColor("Separator.foreground"));
		DisplayScale.fillScaledRect((Graphics2D) g, 0, 0, width, 1);
		g.setColor(UIManager.getColor("Separator.background"));
		DisplayScale.fillScaledRect((Graphics2D) g, 0, 1, width, 1);
	}
}
