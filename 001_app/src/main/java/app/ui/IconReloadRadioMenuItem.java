/*
 * Radio menu item that reloads its action's small icon, when that icon is Reloadable, before each
 * look-and-feel update.
 */
package app.ui;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

class IconReloadRadioMenuItem extends JRadioButtonMenuItem {

	@Override
	public void updateUI() {
		if (getAction() != null && getAction().getValue(Action.SMALL_ICON) instanceof Reloadable) {
			((Reloadable) getAction().getValue(Action.SMALL_ICON)).reload();
		}
		super.updateUI();
	}

}
