package app.ui;

/**
 * A helper class for updating the UIs.
 */
class UpdateUiTask implements Runnable {
	/**
	 * Deferred form of ManagedMenu.updateUI.
	 */
	final ManagedMenu menu;

	/**
	 * Create a new updateUI task.
	 * 
	 * @param menu
	 *            the menu whose UI needs to be updated.
	 */
	UpdateUiTask(ManagedMenu menu) {
		this.menu = menu;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Reloads icons and reinstalls MenuUi on the event thread.
		menu.updateUI();
	}
}
