/*
 * Read-only HTML pane whose font size is multiplied by a scale factor. Its preferred width is
 * derived from base sizes measured against an 11-point font. getPreferredSize uses baseWidth until
 * the content becomes taller than maxHeight, then uses baseHeight as the width, and once set this
 * overflow state stays set. setText wraps the text in html tags and turns newlines into line
 * breaks.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTextPane;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyledDocument;

final class ScaledHtmlPane extends JTextPane {
	/**
	 * Set by exceedsMaxHeight and never cleared in this class, so the baseHeight-based width stays
	 * in effect once reached.
	 */
	boolean overflowing = false;
	final int baseWidth;
	final int baseHeight;
	final float scale;
	final int maxHeight;

	ScaledHtmlPane(final StyledDocument doc, final int width, final int height, final float scale, final int maxHeight) {
		super(doc);
		baseWidth = width;
		baseHeight = height;
		this.scale = scale;
		this.maxHeight = maxHeight;
		// The super constructor installed the look-and-feel font before scale was set.
		setFont(getFont());
	}

	@Override
	public Dimension getPreferredSize() {
		final Dimension dim = super.getPreferredSize();
		if (baseWidth <= 0) {
			return dim;
		}
		if (!exceedsMaxHeight()) {
			// Divides out the scale to get the unscaled font size. For example, baseWidth 300 with
			// scale 2 and a 22-point font gives 300 * (22 / 2) / 11 = 300.
			return new Dimension((int) (baseWidth * (getFont().getSize2D() / scale) / 11.0f), super.getPreferredSize().height);
		} else if (baseHeight <= 0) {
			return dim;
		} else {
			// Keeps the natural width when it is already narrower than the width derived from
			// baseHeight.
			if (dim.width < baseHeight * (getFont().getSize2D() / scale) / 11.0f) {
				return dim;
			} else {
				return new Dimension((int) (baseHeight * (getFont().getSize2D() / scale) / 11.0f), dim.height);
			}
		}
	}

	private boolean exceedsMaxHeight() {
		if (overflowing) {
			return overflowing;
		}
		// maxHeight is scaled the same way as the widths; with maxHeight 200, scale 1 and an
		// 11-point font, overflow starts above 200 pixels.
		if (maxHeight > 0 && super.getPreferredSize().getHeight() > maxHeight * (getFont().getSize2D() / scale) / 11.0f) {
			overflowing = true;
		}
		return overflowing;
	}
	
	@Override
	public void setFont(final Font font) {
		// Scale is still 0 while the super constructor installs the font.
		if (font != null && scale != 1.0f && scale != 0.0f) {
			// Multiplies the size, so 11 points at scale 1.5 becomes 16.5. Wrapping it in
			// FontUIResource lets a later look-and-feel update replace the font.
			super.setFont(new FontUIResource(font.deriveFont(font.getSize() * scale)));
		} else {
			super.setFont(font);
		}
	}

	@Override
	public void setText(String text) {
		text = "<html>" + text + "</html>";
		text = text.replaceAll("\n","<br/>");
		// Bare <a> tags get an empty href so the HTML kit treats them as links.
		text = text.replaceAll("<a>","<a href=\"\">");
		super.setText(text);
	}
}
