/*
 * Handles clicks on a channel's check box. Inside a LoggerDialog window the box is forced back to
 * selected and nothing else changes. In any other window, or with no window, where
 * getWindowAncestor returns null, the channel's visibility follows the box.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

class VisibilityToggleListener implements ActionListener
{
	final JCheckBox checkBox;
	final LogChannel logger;
	final LoggerDialog dialog;

	VisibilityToggleListener( final LoggerDialog dialog, final JCheckBox checkBox, final LogChannel logger )
	{
		this.dialog = dialog;
		this.checkBox = checkBox;
		this.logger = logger;
	}

	@Override
	public void actionPerformed( final ActionEvent e )
	{
		// inside a LoggerDialog window the box stays selected...
		if( SwingUtilities.getWindowAncestor( checkBox ) instanceof LoggerDialog )
		{
			checkBox.setSelected( true );
		}
		else
		{
			// ... elsewhere it toggles the channel's visibility
			logger.setVisible( checkBox.isSelected() );
		}
	}
}
