package app.ui;

/**
 * Installs and uninstalls a configured item on an installation.
 */
public interface Binder<ConfiguredGeneric, InstalledGeneric> {

    /**
     * Binds one configured item to one installation.
     */
    void install(ConfiguredGeneric configureditem, InstalledGeneric installation);

    /**
     * Reverses install for the same pair.
     */
    void uninstall(ConfiguredGeneric configureditem, InstalledGeneric installation);
}
