package app.ui;

/**
 * A helper class to remove all subcomponents from a parent.
 */
class RemoveAllTask implements Runnable {
	/**
	 * Deferred form of ManagedMenu.removeAll.
	 */
	final ManagedMenu menu;

	/**
	 * Create a new task.
	 * 
	 * @param menu
	 *            the parent from which all subitems have to be removed.
	 */
	RemoveAllTask(ManagedMenu menu) {
		this.menu = menu;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Clears the entries and unbinds their actions on the event thread.
		menu.removeAll();
	}
}
