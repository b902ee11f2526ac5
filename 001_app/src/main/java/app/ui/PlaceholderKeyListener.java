/*
 * On any key press while the placeholder is showing, clears the raw text and switches to the
 * normal font and colour, so typed characters replace the placeholder.
 */
package app.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class PlaceholderKeyListener implements KeyListener {

	PlaceholderTextArea textArea;

	@Override
	public void keyTyped(KeyEvent keyEvent) {
	}

	@Override
	public void keyPressed(KeyEvent keyEvent) {
		if (textArea.getRawText().equals(textArea.placeholder)) {
			textArea.setTextRaw("");
			textArea.setFont(textArea.textStyle.font);
			textArea.setForeground(textArea.textStyle.color);
		}
	}

	@Override
	public void keyReleased(KeyEvent keyEvent) {
	}

}
