package app.ui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * class for specify a #.#
 * just override getFormat() function 
 * return a DecimalFormat with Dot as separator 
 *  
 * */
class DotSeparatorFormat extends PlainHashFormat {
	@Override
	public NumberFormat getFormat(int scale) {
		if (scale >= cache.length || cache[scale] == null) {
			String s = pattern(Math.min(scale, cache.length));
			DecimalFormat df = new DecimalFormat(s);
			DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
			// The separator is forced to '.' whatever the default locale's symbols are, while the
			// fraction digits stay optional.
			symbols.setDecimalSeparator('.');
			df.setDecimalFormatSymbols(symbols);
			if (scale >= cache.length)
				return df;
			cache[scale] = df;
		}
		return cache[scale];
	}
}
