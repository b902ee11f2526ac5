package app.ui;

/**
 * Hears of each key read, written or removed through a {@link Settings}.
 */
public interface AccessListener {
    /**
     * Read keys are any Object, while written and removed keys are always Strings.
     */
    void recordRead(Object key);

    void recordWrite(String key);

    void recordRemoval(String key);
}
