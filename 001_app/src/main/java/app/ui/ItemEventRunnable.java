package app.ui;

import java.awt.event.ItemEvent;

/**
 * Passes the first argument as an item event to the notifier's delegate.
 * 
 */
class ItemEventRunnable implements Runnable {
	final Object[] args;
	final ItemChangeNotifier owner;

	ItemEventRunnable(ItemChangeNotifier owner, Object[] args) {
		this.owner = owner;
		this.args = args;
	}

	@Override
	public void run() {
		// Runs on the event dispatch thread and reads delegate at run time, not at creation.
		owner.delegate.itemStateChanged((ItemEvent) args[0]);
	}
}
