/*
 * Wraps a ResourceBundle obtained from a BundleLoader, logging key access and resolving @name@
 * references inside message texts. Construction loads the bundle once and turns any loader failure
 * into a MissingResourceException. getString logs first, then either returns a debug marker or
 * fetches the text and passes it through resolveReferences. That method may pull replacement text
 * from this bundle or from another bundle obtained through Messages. A missing key is logged, and
 * the key itself is returned in place of text.
 */
package app.ui;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

/**
 * wrap ResourceBundle access functionality ..
 * ..capture debug stuff  and provide placeholder substitution.
 */
public class Bundle {

    /**
     * English fallback locale, which PropertiesControl inserts into the candidate chain of
     * non-English locales.
     */
    final static Locale defaultLocale = new Locale("en");

    /**
     * Shared control passed by BundleLoader, so bundles load as UTF-8 properties with the
     * candidate chain defined in PropertiesControl.
     */
    final static ResourceBundle.Control control = new PropertiesControl();

    /**
     * Package-private so OverlayMessages can check the raw bundle for a key directly.
     */
    final ResourceBundle bundle;
    private final String bundleName;
    /**
     * locale the bundle was created under.
     */
    private final Locale locale;

    /**
     * simplified bundlename for debug rendering.
     */
    private final String simpleName;

    // ------------------------------------------------------------------------------
    // CONSTRUCTION
    // ------------------------------------------------------------------------------
    Bundle(String bundleName, Locale locale) {
        // Uses a default BundleLoader; the protected constructor lets a different loader be
        // supplied.
        this(bundleName, locale, new BundleLoader());
    }

    protected Bundle(String bundleName, Locale locale, BundleLoader loader) {

        this.locale = locale;
        // The simple name drops everything up to the first dot when that dot is not the first
        // character: "texts.main" becomes "main", while "main" stays unchanged.
        this.bundleName = bundleName;

        // strip off technical prefix for debug mode
        simpleName = bundleName.indexOf('.') > 0 ? bundleName.substring(bundleName.indexOf('.') + 1) : bundleName;

        try {

            bundle = loader.loadBundle(this.bundleName, locale);

        } catch (Exception  mre) {

            String errorMsg = "Can't find bundle for base name " + bundleName + ", locale " + locale;
            // Any loader exception, the checked cipher exceptions included, surfaces as
            // MissingResourceException; its class name field is the bundle name, an underscore and
            // the locale, e.g. "texts_en".
            throw new MissingResourceException(errorMsg, bundleName + "_" + locale, "");
        }
    }

    public Locale getLocale() {
        return locale;
    }

    // --------------------------------------------------------------------------------------
    // FORMATTING ROUTINES
    // --------------------------------------------------------------------------------------

    public String getString(String key) {

        // The new Exception is only there to record the caller's stack in the FINEST trace.
        if (Messages.logger.isLoggable(Level.FINEST))
            Messages.logger.log(Level.FINEST, MessageFormat.format(Messages.accessKeyMessage, key, bundleName, locale.toString()), new Exception());

        // In debug mode each bundle returns "simpleName/key" instead of text; bundles whose name
        // contains "dateformats" are exempt and keep returning real patterns.
        if (Messages.debugEnabled && bundleName.indexOf("dateformats") < 0) return simpleName + "/" + key;

        try {
            return resolveReferences(bundle.getString(key));
        } catch (MissingResourceException mre) {

            if (Messages.logger.isLoggable(Level.FINE))
                Messages.logger.log(Level.FINE, MessageFormat.format(Messages.missingKeyMessage, key, bundleName, locale.toString()), mre);
            else
                Messages.logger.log(Level.WARNING, MessageFormat.format(Messages.missingKeyMessage, key, bundleName, locale.toString()));
            // The stack trace is logged only at FINE; otherwise a one-line warning is written.
            // Either way the caller gets the key back.
            return key;
        }
    }

    /**
     * handle @xx@ references inside a message. The entry of a reference holds either
     * a key of this bundle or "key@name", a key of the bundle "texts/name".
     *
     * @return embeded refs resolved (possibly)
     */
    private String resolveReferences(String message) {

        // A reference is an @, then one or more ASCII letters or digits, then an @, e.g. "@app@"
        // in "Welcome to @app@".
        List<String> references = TextUtils.findMatches(message, "@[a-zA-Z0-9]+@");
        if (references.isEmpty()) return message;

        String value = message;

        for (String reference : references) {
            // The reference, @ signs included, is itself the key looked up in this bundle; an
            // entry whose text equals its own key is reported as missing and left in place.
            String refKey = bundle.getString(reference);
            if (refKey.equals(reference)) {
                Messages.logger.log(Level.WARNING, MessageFormat.format(Messages.missingKeyMessage, reference, bundleName, locale.toString()));
            } else {
                String secondaryKey = null;
                String primaryKey = null;
                if (refKey.contains("@")) {

                    // An entry "name@other" splits into primary key "name" and bundle
                    // "texts/other"; any split into other than two parts is logged and the
                    // reference skipped.
                    String[] split = refKey.split("@");
                    if (split.length != 2) {
                        Messages.logger.log(Level.WARNING,
                                MessageFormat.format("key \"{0}\" in bundle \"{1}\" has invalid content : \"{2}\"", reference, bundleName, refKey));
                        continue;
                    } else {
                        primaryKey = split[0];
                        secondaryKey = split[1];
                    }
                } else {
                    primaryKey = refKey;
                }
                // Every occurrence is replaced; replaceAll reads the reference as a regex, which
                // here holds only @, letters and digits.
                if (secondaryKey == null) value = value.replaceAll(reference, bundle.getString(primaryKey));
                else value = value.replaceAll(reference, Messages.getBundle("texts/" + secondaryKey).getString(primaryKey));
            }
        }
        return value;
    }
}
