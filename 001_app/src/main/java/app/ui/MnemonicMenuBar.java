package app.ui;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.MenuElement;

/**
 * A menu bar that takes care for the initial mnemonic menu bar assignment.
 */
public class MnemonicMenuBar extends JMenuBar {

	/**
	 * Shared, so callers must not modify the returned insets.
	 */
	private static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

	/**
	 * Create a new menu bar instance.
	 */
	public MnemonicMenuBar() {
		super();
		setBorder(null);
		setBorderPainted(false);
		setOpaque(false);
	}

	/**
	 * Add a menu.
	 * 
	 * @param menu
	 *            the menu to add
	 * @return <code>menu</code>
	 */
	public JMenu add(JMenu menu) {
		// Mnemonics of the menus already in the bar are checked before adding, so each new menu
		// gets a letter not yet taken.
		assignMnemonic(getSubElements(), menu);
		menu.setOpaque(false);
		return super.add(menu);
	}

	/**
	 * Picks the first A to Z letter of the upper-cased text that no existing item uses. For
	 * existing F and E, "FILE" gets I. Menus with no free letter get no mnemonic.
	 */
	private void assignMnemonic(MenuElement[] items, MenuElement menu) {
		String itemText = ((AbstractButton) menu).getText().toUpperCase(
				Messages.getLocale());
		for (int i = 0; i < itemText.length(); i++) {
			boolean exists = false;
			// Only ASCII letters qualify; digits, spaces and accented letters are skipped.
			if (itemText.charAt(i) >= 'A' && itemText.charAt(i) <= 'Z') {
				for (int j = 0; j < items.length; j++) {
					if (((AbstractButton) items[j]).getMnemonic() == itemText
							.charAt(i)) {
						exists = true;
						break;
					}
				}
				if (!exists) {
					((AbstractButton) menu).setMnemonic(itemText.charAt(i));
					return;
				}
			}
		}
	}

	/**
	 * Get the insets, always zero.
	 * 
	 * @return an instance of {@link #EMPTY_INSETS}
	 * 
	 * @see javax.swing.JMenuBar#getInsets()
	 */
	public Insets getInsets() {
		return EMPTY_INSETS;
	}
}
