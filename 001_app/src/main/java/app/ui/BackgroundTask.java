package app.ui;

import java.util.List;

/**
 * @param <Foreground>
 *            Foreground object
 * @param <Background>
 *            Type used for tasks marked for background execution; this object
 *            is returned from doInBackground() method.
 * @param <Progress>
 *            Object returned from background worker throughout the control
 *            thread
 */
public abstract class BackgroundTask<Foreground, Background, Progress>
		extends
			ActionBase {

	/**
	 * Runs off the event thread; its result is what the worker returns.
	 */
	protected abstract Background doInBackground();

	/**
	 * Called after the background work ends; empty by default.
	 */
	protected void done() {
	}

	/**
	 * Receives batches of progress values; ignores them by default.
	 */
	protected void process(final List<Progress> values) {
	}
}
