package app.ui;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class LoggerRowPanel extends JPanel
{
	final LogChannel logger;
	final LoggerDialog dialog;

	LoggerRowPanel( final LoggerDialog dialog, final LayoutManager layout, final LogChannel logger )
	{
		super( layout );
		this.dialog = dialog;
		this.logger = logger;
	}

	@Override
	public Color getBackground()
	{
		// Channels with a bright colour (luminance above 100) get dark gray, others light gray, so
		// the coloured text stays readable. The look and feel reads it in super's constructor, before
		// logger is set.
		return logger != null && logger.getColor() != null && ColorCodec.luminance( logger.getColor() ) > 100 ? LogConfig.darkGray : LogConfig.lightGray;
	}
}
