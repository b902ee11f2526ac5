/*
 * Text area that multiplies its font size by scale. When baseWidth is positive, its preferred
 * width is baseWidth scaled by the unscaled font size relative to 11 points, while the height
 * stays the computed one.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.plaf.FontUIResource;

final class ScaledTextArea extends JTextArea {
	int baseWidth;
	float scale;

	@Override
	public Dimension getPreferredSize() {
		if (baseWidth <= 0) {
			return super.getPreferredSize();
		}
		// An 11-point font at scale 1 gives exactly baseWidth; a 22-point unscaled font gives
		// twice baseWidth.
		return new Dimension((int) (baseWidth * (getFont().getSize2D() / scale) / 11.0f), super.getPreferredSize().height);
	}

	@Override
	public void setFont(final Font font) {
		if (font != null && scale != 1.0f) {
			super.setFont(new FontUIResource(font.deriveFont(font.getSize() * scale)));
		} else {
			super.setFont(font);
		}
	}
}
