package app.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.logging.Logger;

/**
 * When schedule is called, the task will only be performed if another task is not scheduled
 * within the specified delay. Note: The process method should not call the U.I. directly,
 * since it runs in another thread, thus, the use of a SwingUtilities.invokeLater() if the process
 * does some U.I. update.
 */
public abstract class DebouncedTask {
    protected abstract void process(Object... args);

    /**
     * Subclasses may override the default 250 ms.
     */
    protected long getDelayMillis() { return 250L; }

    static final Logger logger = Logger.getLogger(DebouncedTask.class.getName());

    private ExecutorService executor;

    Future<?> pendingTask;

    /**
     * Created on first use; it is called only while schedule holds the lock.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = ThreadPools.newThreadPool(getClass().getName());
        }
        return executor;
    }

    public void schedule(final Object... args) {
        synchronized (this) {
            // cancel(true) interrupts a task still sleeping, so calls at 0 and 100 ms give one run
            // near 350 ms.
            if (pendingTask != null) {
                // Cancel any pending task, thus resetting the delay.
                pendingTask.cancel(true);
            }
            // Each call captures its own args; only the last call's args are processed.
            Runnable task = new DebounceRunnable(this, args);
            pendingTask = getExecutor().submit(task);
        }
    }
}
