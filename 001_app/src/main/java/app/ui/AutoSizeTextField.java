/*
 * Formatted text field that can size itself to its text: with expandToText its preferred width
 * becomes at least the text width plus left and right insets, and minimumAsPreferred reuses that
 * size as its minimum.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Insets;

final class AutoSizeTextField extends BaseFormattedTextField {

	boolean minimumAsPreferred;

	boolean expandToText;

	@Override public Dimension getMinimumSize() {
		return minimumAsPreferred ? getPreferredSize() : super.getMinimumSize();
	}

	@Override public Dimension getPreferredSize() {
		final Dimension prefs = super.getPreferredSize();
		if (expandToText && getText() != null) {
			final Insets i = getInsets();
			prefs.width = Math.max(
					getFontMetrics(getFont()).stringWidth(getText()) + i.left + i.right, 
					prefs.width);
		}
		return prefs;
	}

}
