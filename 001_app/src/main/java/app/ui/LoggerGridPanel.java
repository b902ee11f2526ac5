/*
 * A panel that always reports LogConfig's light gray as its background, whatever colour
 * setBackground was given.
 */
package app.ui;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class LoggerGridPanel extends JPanel
{
	final LoggerDialog dialog;

	LoggerGridPanel( final LoggerDialog dialog, final LayoutManager layout )
	{
		super( layout );
		this.dialog = dialog;
	}

	public Color getBackground()
	{
		return LogConfig.lightGray;
	}
}
