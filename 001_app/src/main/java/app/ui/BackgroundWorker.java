/*
 * Adapts a BackgroundTask to SwingWorker by forwarding the background computation, the completion
 * callback and each batch of progress chunks to the task held in the task field.
 */
package app.ui;

import java.util.List;

import javax.swing.SwingWorker;

class BackgroundWorker extends SwingWorker {

        BackgroundTask task;

        @Override
        protected Object doInBackground() {
            return this.task.doInBackground();
        }

        @Override
        protected void done() {
            this.task.done();
        }

        @Override
        protected void process(final List chunks) {
            this.task.process(chunks);
        }
    }
