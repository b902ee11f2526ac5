package app.ui;

/**
 * class loader always returning null
 */
public abstract class NullClassLoader extends ClassLoader {
    /**
     * Returns null for every name instead of throwing ClassNotFoundException.
     */
    @Override
    public Class<?> loadClass(final String name) {
        return null;
    }

}
