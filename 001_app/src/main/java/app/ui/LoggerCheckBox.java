package app.ui;

import java.awt.Color;

import javax.swing.JCheckBox;

class LoggerCheckBox extends JCheckBox
{
	final LogChannel logger;
	final LoggerDialog dialog;

	LoggerCheckBox( final LoggerDialog dialog, final String text, final LogChannel logger )
	{
		super( text );
		this.dialog = dialog;
		this.logger = logger;
	}

	@Override
	public Color getForeground()
	{
		// With no colour (or before logger is set, in super's constructor) the text falls back to
		// black.
		return logger != null && logger.getColor() != null ? logger.getColor() : Color.black;
	}

}
