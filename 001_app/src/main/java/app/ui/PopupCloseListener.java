/*
 * Keeps a PopupButton in step when its menu is cancelled or about to become invisible. It
 * unselects the button and clears popupShowing, and does nothing when the menu is shown.
 */
package app.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupCloseListener implements PopupMenuListener {

	final PopupButton button;

	PopupCloseListener(PopupButton button) {
		this.button = button;
	}

	private void resetPopupState() {
		button.setSelected(false);
		button.popupShowing = false;
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent event) {
		resetPopupState();
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
		resetPopupState();
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
	}

}
