/*
 * Fans each read, write and removal out to two listeners so both see every access, and joins their
 * two reports into one string.
 */
package app.ui;

/**
 * Passes every access on to two listeners.
 */
public class CompositeTracker implements AccessListener {
    private final AccessListener first;
    private final AccessListener second;

    public CompositeTracker(AccessListener first, AccessListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void recordRead(Object key) {
        // The first listener always hears of an access before the second; if it throws, the second
        // is not called.
        first.recordRead(key);
        second.recordRead(key);
    }

    @Override
    public void recordWrite(String key) {
        first.recordWrite(key);
        second.recordWrite(key);
    }

    @Override
    public void recordRemoval(String key) {
        first.recordRemoval(key);
        second.recordRemoval(key);
    }

    @Override
    public String toString() {
        // The reports are joined with nothing between them.
        return first.toString() + second.toString();
    }
}
