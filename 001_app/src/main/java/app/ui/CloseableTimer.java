package app.ui;

import java.util.Timer;

public class CloseableTimer extends Timer implements AutoCloseable
{
    /**
     * For use inside try-with-resources. It is recommended not to use this Timer object after
     * close has been called.
     */
    @Override
    public void close() {
        // Discards scheduled tasks; a task already running finishes.
        cancel();
    }
}
