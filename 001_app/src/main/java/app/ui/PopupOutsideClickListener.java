/*
 * Global AWT listener for mouse releases. A release outside the visible popup starts a thread that
 * hides it after a delay. A release while the popup is already invisible hides it at once.
 */
package app.ui;

import java.awt.AWTEvent;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

class PopupOutsideClickListener implements AWTEventListener {

	PopupButton button;

	@Override
	public void eventDispatched(AWTEvent event) {
		if (event.getID() == MouseEvent.MOUSE_RELEASED && event instanceof MouseEvent) {
			Point mousePoint = MouseInfo.getPointerInfo().getLocation();
			if (button.getPopupMenu().isVisible()) {
				Rectangle rec = button.getPopupMenu().getBounds();
				// getBounds is relative to the parent, so the rectangle is moved to screen
				// coordinates to match the pointer location.
				rec.setLocation(button.getPopupMenu().getLocationOnScreen());
				if (!rec.contains(mousePoint)) {
					new Thread(new HidePopupTask(this)).start();
				}
			} else {
				button.hidePopup();
			}
		}
	}
}
