/*
 * Menu item that always renders in bold, keeping italic when the base font has it. It reloads a
 * Reloadable action icon before each look-and-feel update.
 */
package app.ui;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.JMenuItem;

class StyledMenuItem extends JMenuItem {

	@Override
	public Font getFont() {
		Font f = super.getFont();
		if (f != null) {
			f = f.deriveFont(f.isItalic() ? Font.BOLD | Font.ITALIC : Font.BOLD);
		}
		return f;
	}

	@Override
	public void updateUI() {
		if (getAction() != null && getAction().getValue(Action.SMALL_ICON) instanceof Reloadable) {
			((Reloadable) getAction().getValue(Action.SMALL_ICON)).reload();
		}
		setFont(null);
		super.updateUI();
		// super.getFont bypasses the bold override, so the stored font stays the plain base and
		// the override derives bold from it on every call.
		setFont(super.getFont());
	}

}
