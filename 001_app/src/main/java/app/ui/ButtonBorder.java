/*
 * Swing border that draws a rounded outline around an AbstractButton. The line colour depends on
 * whether the button is enabled and whether its background is the look-and-feel default. The
 * outline shifts one pixel right and down while the button is pressed or selected, the same shift
 * ShortTextButtonUI.update applies to the content.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

public class ButtonBorder implements Border,UIResource {
	private final Color lineColor;
	private final Color disabledLineColor;
	private final Color highlightColor; 
	
	public ButtonBorder(Color lineColor,Color disabledLineColor,Color highlightColor) {
		this.lineColor= lineColor;
		this.disabledLineColor = disabledLineColor;
		this.highlightColor = highlightColor;
	}
	
	@Override
	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	/**
	 * Fills the supplied Insets in place with fixed values (3 left and top, 4 right and bottom)
	 * and returns that same object.
	 */
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.left = 3;
		insets.top = 3;
		insets.right = 4;
		insets.bottom = 4;
		return insets;
	}
	
	@Override
	public boolean isBorderOpaque() {
		return true;
	}
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		Color col = g.getColor();
		Graphics2D g2d = (Graphics2D) g;
		RenderingHints hints = g2d.getRenderingHints();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		ButtonModel model = ((AbstractButton) c).getModel();
		// A button counts as pressed while armed and pressed, or while selected.
		boolean paintPressed = (model.isArmed() && model.isPressed())
				|| model.isSelected();
		if (paintPressed) {
			g.translate(1, 1);
		}
		if (c.isEnabled()) {
			if (ShortTextButtonUI.isDefaultBackground(c)) {
				g.setColor(this.lineColor);
			} else {
				// A custom background uses the third shade that ColorCodec.createShades derives
				// from it as the outline colour.
				Color[] colors = ColorCodec.createShades(c.getBackground());
				g.setColor(colors[2]);
			}
		} else {
			if (ShortTextButtonUI.isDefaultBackground(c)) {
				g.setColor(this.disabledLineColor);
			} else {
				// A disabled button with a custom background blends that same shade with the
				// disabled line colour, passing 1.0 and 2.0 as the blend factors.
				g.setColor(ColorCodec.blend(ColorCodec.createShades(c.getBackground())[2], 1.0,
						this.disabledLineColor, 2.0));
			}
		}
		// Width and height are reduced by 2, so even with the one-pixel pressed shift the stroke
		// ends at most at width-1 and stays inside the component; corner arcs are 6 pixels.
		g.drawRoundRect(x, y, width - 2, height - 2, 6, 6);
		g.setColor(col);
		if (paintPressed) {
			g.translate(-1, -1);
		}
		// Colour, translation and rendering hints are restored so later painting with the shared
		// Graphics is not affected.
		g2d.setRenderingHints(hints);
	}
}
