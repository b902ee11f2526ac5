/*
 * Text pane that lays out its text with justified paragraphs and whose preferred size can be
 * pinned. setText rebuilds the whole document with a justified style. updateUI calls setText again
 * so the justification survives a look-and-feel change.
 */
package app.ui;

import java.awt.Dimension;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

final class JustifiedTextPane extends JTextPane {
	/**
	 * Positive values replace the computed preferred width or height; zero or less keeps the
	 * computed value.
	 */
	int prefWidth;
	int prefHeight;
	
	@Override
	public Dimension getPreferredSize() {
		final Dimension p = super.getPreferredSize();
		if (prefWidth > 0) {
			p.width = prefWidth;
		}
		if (prefHeight > 0) {
			p.height = prefHeight;
		}
		return p;
	}

	@Override
	public void setText(final String t) {

		final Style style = getStyledDocument().addStyle("custom-justified", StyleContext.getDefaultStyleContext().getStyle("default"));
		StyleConstants.setAlignment(style, StyleConstants.ALIGN_JUSTIFIED);

		try {
			// Removes the whole current content first, so the new text replaces the old text
			// instead of being appended.
			getStyledDocument().remove(0, getText().length());
			getStyledDocument().insertString(0, t, style);
			// The logical style is read from offset 0 after the insert, and every paragraph is
			// given justified alignment and that same logical style.
			final Style defaultStyle = getStyledDocument().getLogicalStyle(0);
			final Element rootElement = getStyledDocument().getDefaultRootElement();
			for (int i = 0; i < rootElement.getElementCount(); i++) {
				getStyledDocument().setParagraphAttributes(
						rootElement.getElement(i).getStartOffset(),
						rootElement.getElement(i).getEndOffset() - rootElement.getElement(i).getStartOffset() + 1,
						style,
						false);
				getStyledDocument().setLogicalStyle(rootElement.getElement(i).getStartOffset(), defaultStyle);
			}
		} catch (BadLocationException _e) {
			// If an offset is rejected, the text is set plainly without justification.
			super.setText(t);
		}
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// Reinserts the current text so the justified style is applied again after the UI update.
		setText(getText());
	}
}
