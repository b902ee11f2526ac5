/*
 * Runnable whose run method does nothing, for use where a task object is required.
 */
package app.ui;

final class NoOpTask implements Runnable {

	@Override
	public void run() {

	}
}
