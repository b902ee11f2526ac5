/*
 * Button whose action toggles a popup menu, created on first use, below itself or above itself
 * when it would pass the screen's height. popupShowing tracks the state, and PopupCloseListener
 * resets it when the menu closes by itself. While the popup is shown, a global AWT listener for
 * mouse and focus events is registered, and hidePopup removes it.
 */
package app.ui;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A button that toggles a popup menu when pressed.
 */
public class PopupButton extends ButtonBase {

	protected JPopupMenu popupMenu;
	/**
	 * Package-visible so that PopupCloseListener can clear it.
	 */
	boolean popupShowing;
	private AWTEventListener outsideClickListener;

	protected JPopupMenu createPopupMenu() {
		return new JPopupMenu();
	}

	@Override
	protected void fireActionPerformed(ActionEvent event) {
		super.fireActionPerformed(event);
		// Listeners are notified before the popup toggles.
		togglePopup();
	}

	protected int getPopupX() {
		return 0;
	}

	protected int getPopupY() {
		return getHeight();
	}

	public JPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			// The menu is created only once, so the close listener is attached exactly once.
			popupMenu = createPopupMenu();
			popupMenu.addPopupMenuListener(new PopupCloseListener(this));
		}
		return popupMenu;
	}

	public void hidePopup() {
		setSelected(false);
		getPopupMenu().setVisible(false);
		popupShowing = false;
		removeGlobalListener();
	}

	@Override
	public void removeAll() {
		super.removeAll();
		getPopupMenu().removeAll();
	}

	protected void showPopup() {
		updateUI();
		setSelected(true);
		// Example: a button at screen y 700 and height 30 with a popup 200 high on a screen 900
		// high gives 930, which is not below 900. The popup then opens 205 pixels above the
		// button's top.
		if (getLocationOnScreen().getY() + getHeight() + getPopupMenu().getPreferredSize().getHeight() < getGraphicsConfiguration().getBounds().getHeight()) {
			getPopupMenu().show(this, getPopupX(), getPopupY());
		} else {
			getPopupMenu().show(this, getPopupX(), -getPopupMenu().getPreferredSize().height - 5);
		}
		popupShowing = true;
		addGlobalListener();
	}

	private void addGlobalListener() {
		Toolkit.getDefaultToolkit().addAWTEventListener(outsideClickListener, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
	}

	private void removeGlobalListener() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(outsideClickListener);
	}

	private void togglePopup() {
		if (popupShowing) {
			hidePopup();
		} else {
			showPopup();
		}
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// Goes through getPopupMenu, which creates the menu if it does not exist yet.
		SwingUtilities.updateComponentTreeUI(getPopupMenu());
	}

}
