package app.ui;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility for localized messages referenced in code.
 */
public final class Messages {
  /** All bundles loaded by this class. */
  private static Map<String, Bundle> bundles = new TreeMap<String, Bundle>();
  /** Message pattern for a missing key. */
  static String missingKeyMessage = "unable to find key \"{0}\" in bundle \"{1}\" with locale : \"{2}\"";
  /** Message pattern for a key access. */
  static String accessKeyMessage = "access to key \"{0}\" in bundle \"{1}\" with locale : \"{2}\"";
  /** Default logger. */
  final static Logger logger = Logger.getLogger(Messages.class.getName());
  /** Debug mode flag. */
  static boolean debugEnabled = false;
  /** Set to true when the properties file has been initialized. */
  private static boolean initialized = false;
  /** The platform's line separator, for multi-line log texts. */
  public static final String NEWLINE = System.getProperty("line.separator");

  /**
   * Returns the localized text corresponding to the passed key in the default bundle for this class.
   *
   * @param key
   *          the key to search for in bundles
   * @return the value associated with <code>key</code> in this classes' default bundle, or <code>key</code> if not found
   */
  public static String getText(final String key) {
    // Plain lookup without MessageFormat, so quotes and braces in the text stay literal.
    return getString(key);
  }

  /**
   * Returns the localized text corresponding to <code>key</code> in the bundle named <code>bundleName</code>.
   *
   * @param bundleName
   *          the name of the bundle
   * @param key
   *          the key to search for, also returned if not found
   * @return the value associated with <code>key</code> or <code>key</code> if not found
   */
  public static String getText(final String bundleName, final String key) {
    return getString(bundleName, key);
  }

  /**
   * Formats the specified expression by replacing placeholders with specified parameters using default bundle for this class.
   *
   * @param text
   *          the key of the text - whose value is a {@link java.text.MessageFormat pattern}
   * @param values
   *          objects to be formatted and substituted to message placeholders
   * @return the localized string
   */
  public static String format(final String text, final Object... values) {
    // Same as formatText: the key is looked up in "texts.texts" before formatting.
    return formatText(text, values);
  }

  /**
   * Escapes all quotes in the specified string.
   *
   * @param string
   *          the string to escape
   * @return the string
   */
  public static String escapeQuotes(final String string) {
    // MessageFormat treats a single quote as an escape character. Doubling every quote keeps
    // apostrophes literal, e.g. "l'app" becomes "l''app", but quoted braces in bundle texts cannot
    // be used as escapes.
    return string.replaceAll("'", "''");
  }

  /**
   * Tells if text properties are initialized.
   *
   * @return true if the initialization has been done, or false otherwise.
   */
  public static boolean isInitialized() {
    return initialized;
  }

  /**
   * Retrieves the bundle with the specified name, loading it with the default locale if not already registered.
   *
   * @param bundleName
   *          the name of the bundle to load
   * @return the bundle with the given name
   */
  public static Bundle getBundle(final String bundleName) {
    // A bundle is loaded once with the locale that is the default at first use. Later changes to
    // the default locale do not reload it, and loadBundle must be called instead.
    if (!getBundleCache().containsKey(bundleName)) {
      // try loading and caching bundle
      loadBundle(bundleName, Locale.getDefault());
    }
    // After a failed load, this returns whatever loadBundle cached, or null if nothing was cached.
    return getBundleCache().get(bundleName);
  }

  // ---------------------------------------------------------------------------------------
  // Public methods - retrieving methods
  // ---------------------------------------------------------------------------------------

  /**
   * Retrieves and formats the localized text corresponding to the specified key in the default texts bundle.
   *
   * @param textKey
   *          the key of the text to retrieve
   * @param values
   *          the values to inject in the constructed message
   * @return the corresponding value
   */
  public static String formatText(final String textKey, final Object... values) {
    // "texts.texts" is the default bundle used by every method without a bundle name.
    return formatWithBundle("texts.texts", textKey, values);
  }

  /**
   * Gets and formats the text associated with the given key in the specified bundle.
   *
   * @param bundleName
   *          the name of the bundle containing the text to localize
   * @param key
   *          the key to search for in bundles
   * @param values
   *          the values to inject in the constructed message
   * @return the localized string
   */
  public static String formatWithBundle(final String bundleName, final String key, final Object... values) {
    // A missing key makes the key itself the pattern, so it is formatted with the given values.
    final String pattern = escapeQuotes(getString(bundleName, key));
    // With quotes doubled, formatting fails only on malformed placeholders, e.g. "{x}". The
    // fallback is then the bare key, not the looked-up text.
    try {
      // Extra values are ignored; a placeholder without a value, e.g. "{1}" with one value, is
      // left in the text as written.
      return MessageFormat.format(pattern, values);
    } catch (final IllegalArgumentException e) {
      // unable to format
      if (logger.isLoggable(Level.WARNING)) {
        logger.log(Level.WARNING, e.getMessage(), e);
      }
      // return the key as a fallback
      return key;
    }
  }

  /**
   * Retrieves the locale currently selected for localized messages.
   *
   * @return the current locale
   */
  public static Locale getLocale() {
    // This is the current default, which can differ from the locale a cached bundle was loaded
    // with; getLanguageCode reads the bundle's own.
    return Locale.getDefault();
  }

  /**
   * Retrieves the language currently selected for localized messages (ISO language code).
   *
   * @return the language code for current texts bundle
   */
  public static String getTextsLanguage() {
    return getLanguageCode("texts.texts");
  }

  /**
   * Returns the language code for the specified bundle.
   *
   * @param bundleName
   *          the bundle name
   * @return the language code for bundleName texts.
   */
  public static String getLanguageCode(final String bundleName) {
    // Loads the bundle with the default locale if it is not cached yet.
    final Locale locale = getBundle(bundleName).getLocale();
    String language = locale.getLanguage();
    // Chinese keeps the country to tell variants apart, e.g. "zh_TW". getCountry() returns ""
    // rather than null, which would give "zh_".
    if (locale.getLanguage().equals("zh") && (locale.getCountry() != null)) {
      // e.g. language "zh" with country "TW" gives "zh_TW"; every other language gives just its
      // code, such as "fr".
      language = locale.getLanguage() + "_" + locale.getCountry();
    }
    return language;
  }

  /**
   * Returns the corresponding string in the default bundle for texts.
   * <p>
   * This method will return the localized string if found or the unlocalized string directly if not found (no error message will be produced).
   * </p>
   *
   * @param key
   *          the key of the resource in the default bundle
   * @return the localized value corresponding to <code>key</code>
   */
  public static String getString(final String key) {
    // Like getText, no formatting is applied to the result.
    return getString("texts.texts", key);
  }

  /**
   * Returns the corresponding string in the specified bundle.
   * <p>
   * This method will return the localized string if found or the defaultText string directly if not found (no error message will be produced).
   * </p>
   *
   * @param bundleName
   *          the name of the bundle to use in resources
   * @param defaultText
   *          the key to search for, also returned if not found
   * @return the localized value corresponding to <code>defaultText</code>
   */
  public static String getString(final String bundleName, final String defaultText) {
    try {
      // Only MissingResourceException falls back to the key; anything else thrown here reaches the
      // caller.
      return (getBundle(bundleName).getString(defaultText));
    } catch (final MissingResourceException e) {
      // A missing key is not an error here: the key doubles as the displayed fallback text.
      return defaultText;// do not log anything
    }
  }

  /**
   * Makes a value safe for the <em>key=value|key=value</em> form of {@link Settings}: a
   * backslash becomes two, and '|', '=' and control characters become <code>\\uXXXX</code>.
   */
  public static String escape(String s) {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\')
        b.append("\\\\");
      else if (c == '|' || c == '=' || Character.isISOControl(c))
        b.append(String.format("\\u%04x", (int) c));
      else
        b.append(c);
    }
    return b.toString();
  }

  /**
   * The inverse of {@link #escape(String)}; a backslash before anything else stays as it is.
   */
  public static String unescape(String s) {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // The doubled backslash is matched first, so the escaped form of a literal backslash
      // followed by u0041 comes back unchanged instead of as the letter A.
      if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == '\\') {
        b.append('\\');
        i++;
      } else if (c == '\\' && i + 5 < s.length() && s.substring(i + 1, i + 6).matches("u[0-9a-fA-F]{4}")) {
        // Four hex digits give at most 0xFFFF, so the cast to char loses nothing.
        b.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
        i += 5;
      } else
        b.append(c);
    }
    return b.toString();
  }

  // ---------------------------------------------------------------------------------------
  // Protected methods
  // ---------------------------------------------------------------------------------------

  /**
   * Returns value of bundles.
   *
   * @return the bundles
   */
  protected static Map<String, Bundle> getBundleCache() {
    // Returns the live cache, so changes made through it change what getBundle returns.
    return bundles;
  }

  /**
   * Loads the bundle for the passed name and locale and caches it.
   *
   * @param bundleName
   *          the name of the bundle
   * @param locale
   *          the locale to use
   * @return the loaded bundle
   */
  public static Bundle loadBundle(final String bundleName, final Locale locale) {
    // Replaces any bundle cached under the same name, so this is also how the locale of a loaded
    // bundle is changed.
    logger.fine("init bundle \"" + bundleName + "\" with locale " + locale);
    final Bundle bundle = new Bundle(bundleName, locale);
    // Replaces any earlier bundle of this name, whatever its locale.
    getBundleCache().put(bundleName, bundle);
    return bundle;
  }

  // ---------------------------------------------------------------------------------------
  // Private methods
  // ---------------------------------------------------------------------------------------

  /**
   * Private constructor for non-instantiable class.
   */
  private Messages() {
    // nothing
  }

}
