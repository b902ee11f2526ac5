package app.ui;

import java.awt.Component;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A menu that posses an ordered list of components. This class is especially
 * useful if the menu has dynamic contents.
 */
public class ManagedMenu extends JMenu {

	/**
	 * Sorted by index, and entries with equal index are treated as duplicates, so each index holds
	 * one component.
	 */
	private Set<MenuEntry> children = new TreeSet<MenuEntry>();

	private ActionPropertyListener listener;

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.JMenu#add(javax.swing.Action)
	 */
	public JMenuItem add(Action action) {
		if (listener != null) {
			listener.bindAction(action);
		}
		return super.add(action);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.JMenu#add(java.awt.Component)
	 */
	public Component add(Component menuItem) {
		// Off the event thread the add is deferred and the item returned at once, before it is
		// actually in the menu.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new AddComponentTask(this, menuItem));
			return menuItem;
		}
		if (children.size() > 0) {
			MenuEntry[] array = children
					.toArray(new MenuEntry[0]);
			// Appends after the highest index in use, for example indices 0, 1 and 5 give 6.
			return add(menuItem, array[array.length - 1].index + 1);
		}
		return add(menuItem, 0);
	}

	/**
	 * Add a component with a given index.
	 * 
	 * @param menuItem
	 *            the swing component.
	 * @param i
	 *            the index in the menu.
	 * @return <code>menuItem</code>
	 * @see javax.swing.JMenu#add(java.awt.Component, int)
	 */
	public Component add(Component menuItem, int i) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities
					.invokeLater(new AddComponentAtTask(this, menuItem, i));
			return menuItem;
		}
		if (menuItem instanceof ManagedMenu) {
			((ManagedMenu) menuItem).setListener(listener);
		}
		if (listener != null && menuItem instanceof AbstractButton
				&& ((AbstractButton) menuItem).getAction() != null) {
			listener.bindAction(((AbstractButton) menuItem).getAction());
		}
		// move on to the next free index
		while (!children.add(new MenuEntry(this, menuItem, i))) {
			i++;
		}
		// re-add the children
		super.removeAll();
		// TreeSet sorts automatically
		MenuEntry[] array = children.toArray(new MenuEntry[0]);
		for (MenuEntry entry : array) {
			super.add(entry.component);
		}
		SwingUtilities.updateComponentTreeUI(this);
		return menuItem;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.JMenu#add(javax.swing.JMenuItem)
	 */
	public JMenuItem add(JMenuItem menuItem) {
		// Index 0 only means the first free index, so plain items pile up in insertion order after
		// lower occupied slots.
		return (JMenuItem) add(menuItem, 0);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.JMenu#addSeparator()
	 */
	public void addSeparator() {
		addSeparatorAt(0);
	}

	/**
	 * Add a separator ar the given index.
	 * 
	 * @param index
	 *            the index.
	 * @return the created separator
	 * @see javax.swing.JMenu#addSeparator()
	 * @see #addSeparator
	 */
	public Component addSeparatorAt(int index) {
		return add(new JPopupMenu.Separator(), index);
	}

	/**
	 * Remove a menu item by the {@link Action} that is associated with the
	 * menu.
	 * 
	 * @param action
	 *            the action to search for.
	 * @return the index of the removed component or <code>-1</code> if no
	 *         component matched the given <code>action</code>.
	 */
	public int removeByAction(Action action) {
		// Off the event thread this always returns -1, even if a matching item is later removed.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new RemoveActionTask(this, action));
			return -1;
		}
		for (MenuEntry entry : children) {
			if (entry.component instanceof AbstractButton) {
				if (action.equals(((AbstractButton) entry.component).getAction())) {
					remove(entry.component);
					// Returning right after removal keeps the for-each iteration from continuing
					// over the modified set.
					children.remove(entry);
					if (((AbstractButton) entry.component).getAction() != null
							&& listener != null) {
						listener.unbindAction(((AbstractButton) entry.component).getAction());
					}
					return entry.index;
				}
			}
		}
		return -1;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.JMenu#removeAll()
	 */
	public void removeAll() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new RemoveAllTask(this));
			return;
		}
		// Nested managed menus are cleared recursively so their actions are unbound too.
		for (MenuEntry entry : children) {
			if (entry.component instanceof ManagedMenu) {
				((ManagedMenu) entry.component).removeAll();
			} else if (entry.component instanceof AbstractButton) {
				if (((AbstractButton) entry.component).getAction() != null
						&& listener != null) {
					listener.unbindAction(((AbstractButton) entry.component).getAction());
				}
			}
		}
		children.clear();
		super.removeAll();
	}

	/**
	 * Set the creating listener that responses for action propety changes.
	 * 
	 * @param listener
	 *            the action listener to set.
	 */
	public void setListener(ActionPropertyListener listener) {
		this.listener = listener;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.JMenu#updateUI()
	 */
	public void updateUI() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new UpdateUiTask(this));
			return;
		}
		if (getIcon() instanceof Reloadable) {
			((Reloadable) getIcon()).reload();
		}
		// called from the JMenu constructor before the children are set
		if (children != null) {
			for (MenuEntry entry : children) {
				if (entry.component instanceof AbstractButton) {
					if (((AbstractButton) entry.component).getAction() != null) {
						if (((AbstractButton) entry.component).getAction()
								.getValue(Action.SMALL_ICON) instanceof Reloadable) {
							((Reloadable) ((AbstractButton) entry.component)
									.getAction().getValue(Action.SMALL_ICON))
									.reload();
						}
					}
				}
			}
		}
		super.updateUI();
		// Replaces the installed UI with MenuUi, which re-translates texts and reloads icons.
		setUI(new MenuUi(this));
	}

}
