package app.ui;

/**
 * Utility holder for XMP documents; cannot be instantiated.
 */
public final class XmpUtils {
    /**
     * Private so that no instance can be created.
     */
    private XmpUtils() {
    }
}
