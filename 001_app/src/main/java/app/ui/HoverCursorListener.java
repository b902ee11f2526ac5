/*
 * Shows a hand cursor while the mouse is over a component and restores the default cursor when the
 * mouse leaves.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverCursorListener extends MouseAdapter {

	/**
	 * Both cursors are static and shared by every instance.
	 */
	private static final Cursor defaultCursor = new Cursor(
			Cursor.DEFAULT_CURSOR),
			handCursor = new Cursor( Cursor.HAND_CURSOR);

	public void mouseEntered( MouseEvent e) {
		e.getComponent().setCursor( handCursor);
	}

	public void mouseExited( MouseEvent e) {
		e.getComponent().setCursor( defaultCursor);
	}
}
