/*
 * Menu item that reloads a Reloadable small icon from its action before each look-and-feel update.
 */
package app.ui;

import javax.swing.Action;
import javax.swing.JMenuItem;

class IconReloadMenuItem extends JMenuItem {

	@Override
	public void updateUI() {
		if (getAction() != null && getAction().getValue(Action.SMALL_ICON) instanceof Reloadable) {
			((Reloadable) getAction().getValue(Action.SMALL_ICON)).reload();
		}
		super.updateUI();
	}

}
