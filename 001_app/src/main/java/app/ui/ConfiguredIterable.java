package app.ui;

/**
 * Iterable over configured items.
 */
public interface ConfiguredIterable<ConfiguredGeneric, InstalledGeneric> extends Iterable<ConfiguredGeneric> {

}
