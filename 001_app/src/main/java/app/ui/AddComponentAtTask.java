package app.ui;

import java.awt.Component;

/**
 * A helper class that adds a component at a certain index in a parent component.
 */
class AddComponentAtTask implements Runnable {
	/**
	 * Holds the menu, the component and the requested index for a deferred add(Component, int).
	 */
	final Component component;
	final int index;
	final ManagedMenu menu;

	/**
	 * Create a new task.
	 * 
	 * @param menu
	 *            the parent to add the component to.
	 * @param menuItem
	 *            the component to add.
	 * @param i
	 *            the index the component shall be added at.
	 */
	AddComponentAtTask(ManagedMenu menu, Component menuItem, int i) {
		this.menu = menu;
		this.component = menuItem;
		this.index = i;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// The index is only a starting point; an occupied one is bumped to the next free slot.
		menu.add(component, index);
	}
}
