/*
 * Holds one key character and a modifier set reduced to Shift, Ctrl and Meta.
 */
package app.ui;

import java.awt.event.KeyEvent;

public class KeyState
{
	private int modifiers;
	private char keyChar;

	public int getModifiers()
	{
		return modifiers;
	}

	public char getKeyChar()
	{
		return keyChar;
	}

	// Keeps only Shift, Ctrl and Meta, each set in both the old and the extended mask style
	public void setModifiers(final int modifiers)
	{
		// Example: an input of only CTRL_MASK stores both CTRL_DOWN_MASK and CTRL_MASK, so a test
		// in either style passes later. Alt and all other bits are dropped.
		int newModifiers = 0;
		if ((modifiers & KeyEvent.SHIFT_DOWN_MASK) != 0 || (modifiers & KeyEvent.SHIFT_MASK) != 0)
			newModifiers = newModifiers | KeyEvent.SHIFT_DOWN_MASK | KeyEvent.SHIFT_MASK;
		if ((modifiers & KeyEvent.CTRL_DOWN_MASK) != 0 || (modifiers & KeyEvent.CTRL_MASK) != 0)
			newModifiers = newModifiers | KeyEvent.CTRL_DOWN_MASK | KeyEvent.CTRL_MASK;
		if ((modifiers & KeyEvent.META_DOWN_MASK) != 0 || (modifiers & KeyEvent.META_MASK) != 0)
			newModifiers = newModifiers | KeyEvent.META_DOWN_MASK | KeyEvent.META_MASK;
		this.modifiers = newModifiers;
	}

	public void setKeyChar(final char keyChar)
	{
		this.keyChar = keyChar;
	}
}
