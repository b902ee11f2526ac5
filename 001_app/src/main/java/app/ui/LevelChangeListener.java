/*
 * Applies the level chosen in a combo box to its log channel. Only SELECTED events act, so the
 * deselect event for the previous item does nothing.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Level;

class LevelChangeListener implements ItemListener
{
	final LogChannel logger;
	final LoggerDialog dialog;

	LevelChangeListener( final LoggerDialog dialog, final LogChannel logger )
	{
		this.dialog = dialog;
		this.logger = logger;
	}

	@Override
	public void itemStateChanged( final ItemEvent e )
	{
		if( e.getStateChange() == ItemEvent.SELECTED )
		{
			// The item is cast to Level, so the box must contain only Level values.
			logger.setLevel( (Level) e.getItem() );
		}
	}

}
