package app.ui;

import javax.swing.Action;

/**
 * A helper class to remove a component by action from the parent component.
 */
class RemoveActionTask implements Runnable {
	/**
	 * Deferred form of removeByAction; its index result cannot reach the original caller.
	 */
	final Action action;
	final ManagedMenu menu;

	/**
	 * Create a remove action task.
	 * 
	 * @param menu
	 *            the parent from which the component has to be removed.
	 * @param action
	 *            the action of the component that has to be removed.
	 */
	RemoveActionTask(ManagedMenu menu, Action action) {
		this.menu = menu;
		this.action = action;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// The returned index is discarded because the call was already answered with -1.
		menu.removeByAction(action);
	}
}
