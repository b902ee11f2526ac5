/*
 * Passes the stored args to the task's process method as a list.
 */
package app.ui;

import java.util.Arrays;

class ProcessRunnable implements Runnable {

	BackgroundTask task;
	Object[] args;

	public void run() {
		this.task.process(Arrays.asList(this.args));
	}
}
