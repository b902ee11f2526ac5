/*
 * Turns key codes into display text. Space, Enter and Escape map to message keys, and other codes
 * use AWT's key text; each name goes through Messages, and joinKeyNames wraps the joined names in
 * the "validation.key.title" message.
 */
package app.ui;

import java.awt.event.KeyEvent;

public class KeyLabels
{
	public static String getKeyName(final int code)
	{
		switch (code)
		{
			case KeyEvent.VK_SPACE:
				return "validation.key.spacebar";
			case KeyEvent.VK_ENTER:
				return "validation.key.enter";
			case KeyEvent.VK_ESCAPE:
				return "validation.key.esc";
			default:
				return KeyEvent.getKeyText(code);
		}
	}

	public static String getKeyPath(final int... keyCodes)
	{
		// Example: getKeyPath(VK_ENTER, VK_ESCAPE) joins the Enter and Esc names with "/" before
		// the title formatting.
		return joinKeyNames("/", keyCodes);
	}

	public static String joinKeyNames(final String separator, final int... keyCodes)
	{
		final StringBuilder stringBuilder = new StringBuilder();
		int i = 0;
		for (final int keyCode : keyCodes)
		{
			if (i > 0)
			{
				stringBuilder.append(separator);
			}
			stringBuilder.append(Messages.getString(getKeyName(keyCode)));
			i++;
		}
		return Messages.formatText("validation.key.title", stringBuilder.toString());
	}
}
