/*
 * A title border whose title is a Swing component rather than text. The base paintBorder calls
 * paintTitle, which paints a translucent white gradient tab with a rounded outline. A gap is cut
 * into the outline where the title component sits. getBorderRegions returns no regions, so the
 * base class never paints the inner border, and getTitleWidth sizes the base class's background
 * behind the title.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class GradientTitleBorder extends TitleBorder {
	private JComponent titleComponent;

	private JComponent host;

	private boolean rounded;

	public GradientTitleBorder(Border p_innerBorder, JComponent p_titleComponent,
			JComponent p_host, boolean p_rounded) {
		// The title is the component, so the base class has no text to draw.
		super(p_innerBorder, null);
		titleComponent = p_titleComponent;
		host = p_host;
		rounded = p_rounded;
	}

	protected Rectangle getTitleBounds(Component p_c) {
		FontMetrics metrics = p_c.getFontMetrics(getFont(p_c));
		// The width comes from the component's preferred width and the height from the title font.
		// The x of 8 matches the base class.
		return new Rectangle(8, 0, (int) titleComponent
				.getPreferredSize().getWidth(), metrics.getHeight());
	}

	protected void paintTitle(Component p_c, Graphics p_g, int p_y, int p_x,
			int p_descent) {
		Rectangle tabBounds = new Rectangle(0, titleComponent.getY(), p_c
				.getWidth(), p_c.getHeight());
		// The tab is narrowed by one pixel on each side.
		tabBounds.x++;
		tabBounds.width -= 2;
		paintTabBackground(p_g, host, tabBounds, 6);
	}

	protected int getTitleWidth(Graphics p_g) {
		return (int) titleComponent.getPreferredSize().getWidth() + 4;
	}

	protected void paintTabBackground(Graphics p_g, JComponent p_c,
			Rectangle tabBounds, int cornerSize) {
		Shape prevClip = p_g.getClip();
		int brightness = ColorCodec.luminance(UIManager.getColor("control"));
		// The gradient alpha depends on the control color's luminance. Below 125 it runs from 60
		// at the top to 30 at the bottom; otherwise it runs from 205 to 125, with a luminance of
		// 200 taking the second range.
		int start = brightness
				< 125 ? 30 : 125, len = brightness < 125 ? 30 : 80;
		Color c0 = new Color(255, 255, 255, start);
		Color c1 = new Color(255, 255, 255, start + len);
		Graphics2D g2 = (Graphics2D) p_g;
		// Drawing is scaled down to device pixels, so sizes are multiplied by the scale. The scale
		// is restored right after the fill.
		int scale = DisplayScale.getScale(g2);
		if (scale != 1)
			g2.scale(1. / scale, 1. / scale);
		g2.setPaint(new GradientPaint(0, 0, c1, 0, p_c.getHeight()
				* scale, c0));

		Rectangle prevClip2 = p_g.getClipBounds();

		// The tab's top sits half a font height plus 4 below the tab bounds, so it starts under
		// the middle of the title line.
		int verticalOffset = p_c.getFontMetrics(p_c.getFont()).getHeight() / 2 + 4;

		p_g.setClip(new Rectangle(tabBounds.x, tabBounds.y, tabBounds.width
				* scale, tabBounds.height * scale).intersection(prevClip2));

		// The tab is shortened by the title component's height plus 3.
		int heightDecrease = titleComponent.getHeight() + 3;
		// The gradient fill is painted only for rounded tabs. The outline below is drawn in both
		// cases.
		if (rounded) {
			p_g.fillRoundRect(tabBounds.x, tabBounds.y + verticalOffset,
					tabBounds.width * scale, tabBounds.height * scale
							- verticalOffset - heightDecrease, cornerSize
							* scale, cornerSize * scale);
		}
		p_g.setClip(prevClip2);
		if (scale != 1)
			g2.scale(scale, scale);
		Color prevColor = p_g.getColor();
		RenderingHints hints = null;
		if (p_g instanceof Graphics2D) {
			hints = ((Graphics2D) p_g).getRenderingHints();
			((Graphics2D) p_g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}

		// The clip leaves out the title component's bounds, widened by 3 pixels, so the outline
		// breaks around the title.
		Rectangle titleBounds = titleComponent.getBounds();
		titleBounds.width += 3;
		Area titleShape = new Area(prevClip);
		titleShape.subtract(new Area(titleBounds));

		p_g.setClip(titleShape);

		p_g.setColor(prevColor);
		if (p_g instanceof Graphics2D)
			((Graphics2D) p_g).setRenderingHints(hints);
		p_g.setColor(UIManager.getColor("controlDkShadow"));
		DisplayScale.drawScaledRoundRect((Graphics2D) p_g, tabBounds.x, tabBounds.y
				+ verticalOffset, tabBounds.width * scale, tabBounds.height
				* scale - verticalOffset - heightDecrease, cornerSize * scale,
				cornerSize * scale);
		p_g.setClip(prevClip);
	}

	protected Rectangle[] getBorderRegions(int x, int y, int width, int height,
			Rectangle fontBounds) {
		// No regions means the base class paints no inner border.
		return new Rectangle[0];
	}
}
