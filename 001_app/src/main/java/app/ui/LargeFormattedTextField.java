/*
 * Formatted text field that can double its font size and use the "window" colour as its
 * background.
 */
package app.ui;

import java.awt.Font;

import javax.swing.JFormattedTextField;
import javax.swing.UIManager;

public abstract class LargeFormattedTextField extends JFormattedTextField {

    public boolean bigFont = false;

    /**
     * Double font size
     */
    @Override public void updateUI() {
	// Clearing the font lets updateUI put back the look-and-feel font, so repeated updates start
	// from that font and don't keep doubling it.
	setFont(null);
	super.updateUI();
	if (bigFont) {
	    Font f = getFont();
	    setFont(f.deriveFont(f.getSize() * 2f));
	    setBackground(UIManager.getColor("window"));
	}
    }
}
