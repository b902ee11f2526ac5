/*
 * Listener for the color dialog's cancel button; it clears the owner's pendingColor so
 * ColorChooserAction keeps its current color.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorCancelListener implements ActionListener {
	final ColorChooserAction owner;

	ColorCancelListener( ColorChooserAction owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed( ActionEvent event) {
		owner.pendingColor = null;
	}
}
