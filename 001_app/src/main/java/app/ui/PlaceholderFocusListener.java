/*
 * Focus handler for PlaceholderTextArea. On focus loss with empty raw text it restores the
 * placeholder. On focus gain while the placeholder shows, it moves the caret to the start.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PlaceholderFocusListener implements FocusListener {
	PlaceholderTextArea textArea;

	@Override
	public void focusLost(FocusEvent e) {
		if (textArea.getRawText().isEmpty()) {
			textArea.setText(textArea.placeholder);
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (textArea.placeholder.equals(textArea.getRawText())) {
			textArea.setCaretPosition(0);
		}
	}
}
