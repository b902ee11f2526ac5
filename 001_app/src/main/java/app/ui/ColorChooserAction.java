/*
 * Keeps a color in the action's COLOR value and, when performed, lets the user change it in a
 * modal color chooser dialog. The OK and cancel listeners write pendingColor, and actionPerformed
 * reads it after the dialog closes. This works because setVisible on a modal dialog blocks until
 * the dialog is hidden.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class ColorChooserAction extends ActionBase {
	Color pendingColor;

	public ColorChooserAction() {
		this( Color.black);
	}

	public ColorChooserAction( Color color) {
		this.setColor( color);
	}

	@Override
	public void actionPerformed( ActionEvent event) {
		JColorChooser colorChooserPanel = new JColorChooser( Color.black);
		JDialog dialog = JColorChooser.createDialog( null, Messages.getString(
				"texts.commons", "colors.colorselectiontitle"), true,
				colorChooserPanel, new ColorOkListener( this, colorChooserPanel),
				new ColorCancelListener( this));
		// Applies the current look and feel to the newly built dialog.
		SwingUtilities.updateComponentTreeUI( dialog);
		// The event source must be a Component, or this cast throws.
		dialog.setLocationRelativeTo( ( Component) ( event.getSource()));
		// The chooser is built with black and then switched to the stored color before it is
		// shown.
		colorChooserPanel.setColor( this.getColor());
		dialog.setVisible( true);
		if ( pendingColor != null) {
			this.setColor( pendingColor);
		}
	}

	public Color getColor() {
		return (Color) this.getValue( "COLOR");
	}

	public void setColor( Color color) {
		this.putValue( "COLOR", color);
	}
}
