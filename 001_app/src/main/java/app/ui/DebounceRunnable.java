package app.ui;

import java.util.logging.Level;

class DebounceRunnable implements Runnable {
    final Object[] args;
    final DebouncedTask owner;

    DebounceRunnable(DebouncedTask owner, Object[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run()
    {
        try {
            // Sleeps without the lock so schedule can cancel this task meanwhile.
            Thread.sleep(owner.getDelayMillis());
            synchronized (owner) {
                // Cleared before processing, so a schedule call made afterwards does not cancel
                // this run.
                owner.pendingTask = null;
            }
        } catch (InterruptedException e) {
            // Just return if interrupted.
            return;
        }

        // Synchronize on the owner so that two runs of the same task never overlap.
        synchronized (owner) {
            // process runs under the owner lock, so schedule blocks until it returns. Exceptions
            // are logged, not propagated.
            try {
                owner.process(args);
            }
            catch (Exception e) {
                DebouncedTask.logger.log(Level.WARNING, e.getMessage(), e);
            }
        }
    }
}
