package app.ui;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A cache for decimal formatting objects. The formatter instances are cached because depending on the
 * decimal format pattern it might be expensive to create an instance every time.
 */
public class DecimalFormatCache {

	private static DecimalFormatCache instance;
	private static final Logger logger = Logger
			.getLogger(DecimalFormatCache.class.getName());
	private Map<String, DecimalFormat> cache;

	/**
	 * Lazy, synchronized creation, so at most one cache exists.
	 */
	public static synchronized DecimalFormatCache getInstance() {
		if (instance == null) {
			instance = new DecimalFormatCache();
		}
		return instance;
	}

	/**
	 * Create a new decimal format cache.
	 */
	private DecimalFormatCache() {
		// Ordered by length then text; the map itself is synchronized for single calls.
		cache = Collections.synchronizedMap(new TreeMap<String, DecimalFormat>(
				new StringLengthComparator()));
	}

	/**
	 * Get a format for that pattern.
	 * 
	 * @param pattern
	 *            the decimal pattern to use.
	 * @return a decimal format.
	 * @throws IllegalArgumentException
	 *             if the pattern is invalid.
	 */
	public DecimalFormat getDecimalFormat(String pattern) {
		// A null pattern throws from the comparator.
		DecimalFormat format = cache.get(pattern);
		if (format == null) {
			// Locks on the pattern string object; two threads may both build a format and the last
			// put wins.
			synchronized (pattern) {
				if (logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "creating logger for pattern \"" + pattern + "\"");
				}
				// An invalid pattern throws IllegalArgumentException and nothing is cached.
				format = new DecimalFormat(pattern);
				cache.put(pattern, format);
			}
		}
		// The returned DecimalFormat is shared by all callers of that pattern.
		return format;
	}

}
