/*
 * Passes mouse activity on a CheckBoxPanel to its checkbox. A click toggles the box through
 * doClick, and entering or leaving the panel turns its rollover highlight on or off.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CheckBoxMouseHandler extends MouseAdapter {

	CheckBoxPanel panel;

	@Override
	public void mouseClicked(MouseEvent event) {
		panel.checkBox.doClick();
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		panel.checkBox.getModel().setRollover(true);
	}

	@Override
	public void mouseExited(MouseEvent event) {
		panel.checkBox.getModel().setRollover(false);
	}

}
