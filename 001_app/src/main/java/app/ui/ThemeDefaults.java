package app.ui;

import javax.swing.JDialog;

/**
 * Inherits everything from CloseAction; its constructor only passes the dialog and title on.
 */
public class ThemeDefaults extends CloseAction
{
	public ThemeDefaults(JDialog dialog, String description)
	{
		super(dialog, description);
	}
}
