/*
 * Runnable that cancels the manager's pending sounds, then creates, queues and starts a new
 * SoundTask.
 */
package app.ui;

import java.beans.PropertyChangeListener;

class PlayTask implements Runnable {

    /** {@inheritDoc} */
    @Override
    public void run() {
        //cancel pending tasks before starting a new one
        manager.flushPending( );
        SoundTask sample = new SoundTask(loop,manager, args);
        // The task is queued before it starts, so a later flushPending call can reach it.
        manager.enqueue(sample);
        if ( listener != null )
            sample.addPropertyChangeListener("RUNNING", listener);
        sample.start();
    }
    
    PropertyChangeListener listener;
    SoundManager manager;
    boolean loop;
    String[] args;
}
