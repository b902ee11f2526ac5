package app.ui;

import java.awt.Component;

/**
 * A simple task that adds a component to a parent component.
 */
class AddComponentTask implements Runnable {
	/**
	 * Captured to run add(Component) later on the event dispatch thread.
	 */
	final Component component;
	final ManagedMenu menu;

	/**
	 * Create a new task.
	 * 
	 * @param menu
	 *            the parent to add the component to.
	 * @param menuItem
	 *            the component to add.
	 */
	AddComponentTask(ManagedMenu menu, Component menuItem) {
		this.menu = menu;
		this.component = menuItem;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Runs on the event thread, so the menu performs the add directly instead of deferring
		// again.
		menu.add(component);
	}
}
