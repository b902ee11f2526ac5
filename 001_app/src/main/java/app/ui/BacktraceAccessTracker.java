package app.ui;

/**
 * An {@link AccessTracker} that also keeps the stack trace of each access, so the report shows
 * where every key was read, written or removed.
 */
public class BacktraceAccessTracker extends AccessTracker {
    /**
     * Grows with every access and is never cleared.
     */
    private final StringBuilder traces = new StringBuilder();

    BacktraceAccessTracker(final Settings parent) {
        super(parent);
    }

    @Override
    public void recordRead(Object key) {
        super.recordRead(key);
        trace("read", key);
    }

    @Override
    public void recordRemoval(String key) {
        super.recordRemoval(key);
        trace("removed", key);
    }

    @Override
    public void recordWrite(String key) {
        super.recordWrite(key);
        trace("written", key);
    }

    private void trace(String what, Object key) {
        // The key goes through append(Object), so a null key prints as "null".
        traces.append(what).append(" ").append(key).append("\n");
        // The trace starts in this method, so each entry begins with trace, then the record
        // method, then its caller.
        for (StackTraceElement e : new Throwable().getStackTrace())
            traces.append("\tat ").append(e).append("\n");
    }

    @Override
    public String toString() {
        return super.toString() + traces;
    }
}
