package app.ui;

import java.util.Properties;

/**
 * Properties that are first looked up with a configured suffix appended to the key,
 * then with the plain key.
 */
public final class ConfigProperties extends Properties {
    //------------------------------------------------------------------------------------------------------------------
    // Override methods
    //------------------------------------------------------------------------------------------------------------------

    /**
     * Returns the property for the suffixed key if present, otherwise for the plain key.
     *
     * @param key the property key/name.
     * @return the property
     */
    @Override
    public String getProperty(String key) {
        // The suffix is read from ConfigLoader.basePath on each call. With suffix "_dev", key
        // "title" tries "title_dev", then "title". A null suffix means the plain key only.
        return getLocalProperty(key, ConfigLoader.basePath);
    }

    /**
     * Returns the property for the suffixed key if present, otherwise for the plain key,
     * falling back to the given default value.
     *
     * @param key the property key/name.
     * @param defaultValue the value returned when no property is found.
     * @return the property
     */
    @Override
    public String getProperty(String key, String defaultValue) {
        // The default is used only after both the suffixed and the plain key are missing.
        return getLocalPropertyOrDefault(key, ConfigLoader.basePath, defaultValue);
    }

    //------------------------------------------------------------------------------------------------------------------
    // Helper methods
    //------------------------------------------------------------------------------------------------------------------

    /**
     * Gets 'propertyId + parameter' when it exists, 'propertyId' or the default otherwise.
     */
    private String getLocalPropertyOrDefault(String propertyId, String parameter, String defaultProperty) {
        if (parameter != null) {
            // Also searches the defaults table, so a suffixed key in defaults wins over a plain
            // key in this table.
            String value = super.getProperty(propertyId + parameter);
            if (value != null) {
                return value;
            }
        }
        // Reached when the suffix is null or no suffixed value exists.
        return super.getProperty(propertyId, defaultProperty);
    }

    /**
     * Gets 'propertyId + parameter' when it exists, 'propertyId' otherwise.
     */
    private String getLocalProperty(String propertyId, String parameter) {
        if (parameter != null) {
            // Same lookup order as getLocalPropertyOrDefault, but it returns null when both keys
            // are missing.
            String value = super.getProperty(propertyId + parameter);
            if (value != null) {
                return value;
            }
        }
        return super.getProperty(propertyId);
    }
}
