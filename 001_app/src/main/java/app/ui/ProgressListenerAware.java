package app.ui;

/**
 * Permet d'être notifié lors du changement de progression
 */
public interface ProgressListenerAware {

    /**
     * Gives the object the listener that will receive progress updates.
     */
    void setProgressListener(ProgressListener notifier);
}
