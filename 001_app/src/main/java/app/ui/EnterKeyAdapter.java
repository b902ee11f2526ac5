/*
 * Runs the assigned action with a null event when Enter is pressed, and does nothing while action
 * is null.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

class EnterKeyAdapter extends KeyAdapter {
	AbstractAction action;

	@Override
	public void keyPressed( KeyEvent event) {
		if ( KeyEvent.VK_ENTER == event.getKeyCode()
				&& action != null) {
			action.actionPerformed( null);
		}
	}
}
