/*
 * Listener for the color dialog's OK button; it copies the chooser's color into the owner's
 * pendingColor.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class ColorOkListener implements ActionListener {
	final JColorChooser chooser;
	final ColorChooserAction owner;

	ColorOkListener( ColorChooserAction owner, JColorChooser chooser) {
		this.owner = owner;
		this.chooser = chooser;
	}

	@Override
	public void actionPerformed( ActionEvent event) {
		owner.pendingColor = chooser.getColor();
		// Any alpha below 255 is replaced by a fully opaque color with the same red, green and
		// blue, so the stored color is always opaque.
		if ( owner.pendingColor.getAlpha() < 255) {
			owner.pendingColor = new Color( owner.pendingColor.getRed(),
					owner.pendingColor.getGreen(), owner.pendingColor.getBlue());
		}
	}
}
