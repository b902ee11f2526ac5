/*
 * Groups named loggers into one channel that has a tag, a colour, a level and a visibility flag.
 * Loggers obtained through getLogger are remembered and kept at the channel's level. setLevel and
 * setVisible notify ChangeSupport listeners only on an actual change, and ChannelFormatter uses
 * hasLogger and the tag to prefix output lines.
 */
package app.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings("WeakenAccess")
public class LogChannel
{
	/**
	 * A plain HashMap, so access from several threads is not synchronized.
	 */
	private final Map<String, Logger> loggers = new HashMap<String, Logger>();
	private final String name;
	private final Character tag;
	private final Color color;
	private Level level = Level.INFO;
	private final ChangeSupport changeSupport = new ChangeSupport(this);
	private boolean visible = true;

	public LogChannel(final String name, final Character tag, final Color color)
	{
		this.name = name;
		this.tag = tag;
		this.color = color;
	}

	public boolean hasLogger(final String loggerName)
	{
		return loggers.containsKey(loggerName);
	}

	public void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue)
	{
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	public Color getColor()
	{
		return color;
	}

	public Level getLevel()
	{
		return level;
	}

	/**
	 * Only loggers obtained here count for hasLogger. A new one is forced to the channel level,
	 * which replaces any level it had before.
	 */
	public Logger getLogger(final String name)
	{
		Logger log = loggers.get(name);
		if (log == null)
		{
			log = Logger.getLogger(name);
			// Holding the logger in the map keeps it strongly reachable, so the level set on it is
			// not lost when LogManager's weak reference is cleared.
			loggers.put(name, log);
			log.setLevel(getLevel());
		}
		return log;
	}

	public Character getTag()
	{
		return tag;
	}

	public String getName()
	{
		return name;
	}

	public void setLevel(final Level level)
	{
		// This is an identity comparison, and the standard Level constants are shared instances,
		// so setting the same constant again fires nothing.
		if (this.level != level)
		{
			final Level old = getLevel();
			this.level = level;
			for (final Logger log : loggers.values())
			{
				log.setLevel(level);
			}
			firePropertyChange("level", old, level);
		}
	}

	public void setVisible(final boolean visible)
	{
		if (this.visible != visible)
		{
			this.visible = visible;
			// The old value can be written as !visible because this branch runs only when the
			// value flips.
			firePropertyChange("visible", !visible, visible);
		}
	}

	@Override
	public String toString()
	{
		return name;
	}
}
