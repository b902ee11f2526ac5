/*
 * ResourceBundle.Control that reads properties bundles as UTF-8 and builds its own candidate
 * locale chain. It inserts English between a locale's language entry and the root bundle.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads resource bundles from UTF-8 encoded properties files.
 */
final class PropertiesControl extends ResourceBundle.Control {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Locale> getCandidateLocales(String baseName, Locale locale) {

        if (baseName == null) throw new NullPointerException();

        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        List<Locale> locales = new ArrayList<Locale>();

        // Example for de_CH_POSIX: de_CH_POSIX, en_GB_POSIX, de_CH, de, en, root.
        if (variant.length() > 0) {
            locales.add(locale); // original
            // add English (GB) with the same variant
            if (!"en".equals(language) && !"GB".equals(country)) {
                locales.add(new Locale("en", "GB", variant));
            }
        }
        if (country.length() > 0) {
            // The passed locale is reused as is only when nothing was added yet; otherwise a copy
            // without the variant is built.
            locale = (locales.size() == 0) ? locale : new Locale(language, country);
            locales.add(locale); // lang._COUNTRY
        }
        if (language.length() > 0) {
            locale = (locales.size() == 0) ? locale : new Locale(language, "", "");
            locales.add(locale); // lang
            // For en the extra entry is skipped, since the language step already added it: en_US
            // gives en_US, en, root.
            if (!"en".equals(language)) locales.add(Bundle.defaultLocale);
        }
        locales.add(Locale.ROOT);

        return locales;
    }

    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload) throws IOException, IllegalAccessException, InstantiationException {

        // other formats use the default loading
        if (!format.equals("java.properties")) return super.newBundle(baseName, locale, format, loader, reload);

        String bundleName = toBundleName(baseName, locale),
                resourceName = toResourceName(bundleName, "properties");

        InputStream stream = null;

        // On reload the file is read through a URLConnection with caching off, so an edited file
        // is read again.
        if (reload) {
            URL url = loader.getResource(resourceName);
            if (url != null) {
                URLConnection connection = url.openConnection();
                if (connection != null) {
                    connection.setUseCaches(false);
                    stream = connection.getInputStream();
                }
            }
        } else stream = loader.getResourceAsStream(resourceName);
        // Returning null tells ResourceBundle that this candidate has no bundle, so the lookup
        // moves on.
        if (stream == null) return null;

        // The explicit UTF-8 reader lets properties files hold non-Latin-1 text directly.
        return new PropertyResourceBundle(new InputStreamReader(stream, "UTF-8"));
    }
}
