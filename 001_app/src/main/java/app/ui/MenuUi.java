package app.ui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * A menu UI that is able to dynamically translate menus. If an UI element
 * shall be translated dynamically the properties "DYNAMIC_PATH" and
 * "DYNAMIC_KEY" should be set at the menu item. If both are set the menu item
 * label is set to the referenced bundle entry.
 */
class MenuUi extends BasicMenuUI {
	final ManagedMenu menu;

	/**
	 * Create an instance of a menu UI linked to a {@link ManagedMenu}.
	 * 
	 * @param menu
	 *            the menu that should be managed.
	 */
	MenuUi(ManagedMenu menu) {
		this.menu = menu;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.plaf.basic.BasicMenuItemUI#installComponents(javax.swing.JMenuItem)
	 */
	protected void installComponents(JMenuItem menuItem) {
		// Icons are reloaded before the superclass installs components, so the fresh image is
		// used.
		if (menuItem.getIcon() instanceof Reloadable) {
			((Reloadable) menuItem.getIcon()).reload();
		}
		// The text is only replaced when both properties are Strings; otherwise the existing label
		// stays.
		if (menuItem.getClientProperty("DYNAMIC_PATH") instanceof String
				&& menuItem.getClientProperty("DYNAMIC_KEY") instanceof String) {
			menuItem.setText(Messages.getString((String) menuItem
					.getClientProperty("DYNAMIC_PATH"), (String) menuItem
					.getClientProperty("DYNAMIC_KEY")));
		}
		super.installComponents(menuItem);
	}

	/**
	 * Paints the menu and, while key dispatch is disabled, covers it with the
	 * tutorial glass color unless it is rendered for the tutorial or sits
	 * directly in a {@link MnemonicMenuBar}.
	 * 
	 * @see javax.swing.plaf.basic.BasicMenuItemUI#paint(java.awt.Graphics,
	 *      javax.swing.JComponent)
	 * 
	 */
	public void paint(Graphics g, JComponent c) {
		SwingUtils.applyDesktopHints(g);
		super.paint(g, c);
		// The overlay is skipped for tutorial rendering and for top-level menus in a
		// MnemonicMenuBar.
		if (KeyboardShortcutDispatcher.dispatchDisabled
				&& c.getClientProperty("TUTORIAL_RENDERING") != Boolean.TRUE
				&& !(c.getParent() instanceof MnemonicMenuBar)) {
			// The fill covers the whole bounds after the normal paint, so it overlays the text and
			// icon.
			g.setColor(UIManager.getColor("tutorialGlassColor"));
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}
	}

}
