package app.ui;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * abstract class for caching formats by scale
 */
abstract class NumberFormatCache {
	/**
	 * Slot i holds the format with i decimals and is filled lazily on first request.
	 */
	protected final DecimalFormat[] cache = new DecimalFormat[10];
	
	/**
	 *  setup the pattern from given decimal value 
	 * @param decimals
	 * @return the pattern
	 */
	protected abstract String pattern(int decimals);
				
	/**
	 * The DecimalFormat instances are shared between callers and are not synchronized.
	 */
	public NumberFormat getFormat(int scale) {
		if (scale >= cache.length || cache[scale] == null) {
			String s = pattern(Math.min(scale, cache.length));
			if (scale >= cache.length)
				return NumberHelper.getDecimalFormat(s);
			cache[scale] = NumberHelper.getDecimalFormat(s);
		}
		return cache[scale];
	}

}
