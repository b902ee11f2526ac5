/*
 * Runnable that SwingUtils.showWindow posts to the event dispatch thread, where it calls
 * showWindow again.
 */
package app.ui;

import java.awt.Window;

final class ShowWindowTask implements Runnable {
	final Window window;

	ShowWindowTask(final Window window) {
		this.window = window;
	}

	@Override
	public void run() {
		SwingUtils.showWindow(window);
	}
}
