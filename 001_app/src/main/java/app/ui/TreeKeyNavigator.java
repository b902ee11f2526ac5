package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JList;

/**
 * Arrow keys move the list selection while skipping wrapped rows; Enter runs the action.
 */
class TreeKeyNavigator extends KeyAdapter {
	JList list;
	AbstractAction action;

	@Override
	public void keyPressed( KeyEvent event) {
		if ( KeyEvent.VK_DOWN == event.getKeyCode()) {
			// Going down past the last row leaves an index equal to the size.
			int index = list.getSelectedIndex() + 1;
			while ( index < list.getModel().getSize()) {
				if ( list.getModel().getElementAt( index) instanceof Wrapper) {
					index++;
					continue;
				}
				break;
			}
			list.setSelectedIndex( index);
		} else if ( KeyEvent.VK_UP == event.getKeyCode()) {
			int index = Math.max( list.getSelectedIndex(), 0) - 1;
			// Going up stops at index 0 even if that row is wrapped, and reaches -1 (no change)
			// from the first row or with no row selected.
			while ( index > 0) {
				if ( list.getModel().getElementAt( index) instanceof Wrapper) {
					index--;
					continue;
				}
				break;
			}
			list.setSelectedIndex( index);
		} else if ( KeyEvent.VK_ENTER == event.getKeyCode()
				&& action != null) {
			action.actionPerformed( null);
		}
		// Keeps the new selection scrolled into view after every key.
		list.ensureIndexIsVisible( list.getSelectedIndex());
	}
}
