/*
 * Paints an inner border shifted down by half the title height, with the title text breaking its
 * top line. paintBorder fills the strip above the line with the parent's background. It then
 * paints the inner border once for each region from getBorderRegions, clipped so the line skips
 * the title, fills a rounded background behind the title and calls paintTitle. Subclasses override
 * getTitleBounds, getTitleWidth, paintTitle and getBorderRegions to change how the title is drawn.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.UIManager;
import javax.swing.border.Border;

public class TitleBorder implements Border {
	private Border innerBorder;

	private String title;

	private Font font;

	private Color color;

	public TitleBorder(Border innerBorder, String title) {
		this.innerBorder = innerBorder;
		this.title = title;
	}

	public Insets getBorderInsets(Component p_c) {
		// A copy, since the inner border may hand out its own shared insets.
		Insets result = (Insets) innerBorder.getBorderInsets(p_c).clone();
		Rectangle fontBounds = getTitleBounds(p_c);
		// The top inset is replaced, not widened, by the title height plus 2.
		result.top = fontBounds.height + 2;
		return result;
	}

	public Font getFont(Component p_c) {
		if (font != null) {
			return font;
		} else {
			// With no font set, the component's font is made bold, and italic is kept.
			return p_c.getFont().deriveFont(
					p_c.getFont().isItalic()
							? Font.ITALIC | Font.BOLD
							: Font.BOLD);
		}
	}

	public Color getTitleColor(Component p_c) {
		if (color != null) {
			return color;
		} else if (p_c.isEnabled()) {
			return UIManager.getColor("TitledBorder.titleColor");
		} else {
			return UIManager.getColor("TitledBorder.disabletitleColor");
		}
	}

	protected Rectangle getTitleBounds(Component p_c) {
		FontMetrics metrics = p_c.getFontMetrics(getFont(p_c));
		// The title starts 8 pixels in from the left.
		return new Rectangle(8, 0, metrics.stringWidth(title),
				metrics.getHeight());
	}

	public boolean isBorderOpaque() {
		return innerBorder.isBorderOpaque();
	}

	public void paintBorder(Component p_c, Graphics p_g, int p_x, int p_y,
			int p_width, int p_height) {
		Rectangle titleBounds = getTitleBounds(p_c);
		if (p_c.isOpaque()) {
			p_g.setColor(SwingUtils.findOpaqueBackground(p_c.getParent()));
			// Half the title height plus one pixel is filled, which covers the strip above the
			// shifted top line.
			p_g.fillRect(p_x, p_y, p_width, titleBounds.height / 2 + 1);
		}

		Rectangle[] borderRegions = getBorderRegions(p_x, p_y, p_width,
				p_height, titleBounds);
		Shape prevClip = p_g.getClip();
		// Each region is intersected with the bounds of the existing clip, so the caller's clip
		// still limits painting.
		for (Rectangle borderRegion : borderRegions) {
			if (prevClip != null) {
				p_g.setClip(prevClip.getBounds().intersection(borderRegion));
			} else {
				p_g.setClip(borderRegion);
			}
			// The inner border is shifted down by half the title height, so its top line runs
			// through the middle of the title.
			innerBorder.paintBorder(p_c, p_g, p_x, p_y + titleBounds.height / 2,
					p_width, p_height - titleBounds.height / 2);
		}
		p_g.setClip(prevClip);
		SwingUtils.applyDesktopHints(p_g);
		p_g.setFont(getFont(p_c));
		int x = p_x + titleBounds.x;
		// The text baseline sits 3 pixels above the bottom of the title bounds; a height of 16
		// puts it at p_y + 13.
		int y = p_y + titleBounds.y + titleBounds.height - 3;
		if (p_c.isOpaque()) {
			RenderingHints hints = ((Graphics2D) p_g).getRenderingHints();
			((Graphics2D) p_g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			p_g.setColor(SwingUtils.findOpaqueBackground(p_c));

			// The rounded fill starts 2 pixels left of the text and is getTitleWidth wide.
			p_g.fillRoundRect(x - 2, y - p_g.getFontMetrics().getAscent(),
					getTitleWidth(p_g), p_g.getFontMetrics().getHeight(), 6, 6);
			if (p_g instanceof Graphics2D)
				((Graphics2D) p_g).setRenderingHints(hints);
		}
		// The third argument is the baseline minus p_y, so paintTitle adds p_y back to reach the
		// baseline.
		paintTitle(p_c, p_g, p_y, x, y - p_y);
	}

	protected Rectangle[] getBorderRegions(int x, int y, int width, int height,
			Rectangle fontBounds) {
		// Three regions: left of the title, under it, and right of it. For a title at x 8, 40 wide
		// and 16 high, the left region is 6 wide. The region under the title runs from 6 to 50,
		// starting 16 down, and the right region starts at 50.
		return new Rectangle[]{
				new Rectangle(x, y, fontBounds.x - 2, height), 
				new Rectangle(x + fontBounds.x - 2, y + fontBounds.height,
						fontBounds.width + 4, height
								- fontBounds.height), 
				new Rectangle(x + fontBounds.x + fontBounds.width + 2, y, width
						- (fontBounds.x + fontBounds.width), height)};
	}

	protected void paintTitle(Component p_c, Graphics p_g, int p_y, int p_x,
			int p_descent) {
		p_g.setColor(getTitleColor(p_c));
		p_g.drawString(title, p_x, p_y + p_descent);
	}

	protected int getTitleWidth(Graphics p_g) {
		// The width of the title string plus 4, used for the background behind the title.
		return (int) p_g.getFontMetrics().getStringBounds(title, p_g).getWidth()
				+ 4;
	}
}
