package app.ui;

import java.text.NumberFormat;

/**
 * numberFormatProvider give instance of formats 
 *
 */
interface NumberFormatProvider {
			/**
			 * The implementations here use the hint as a cache index.
			 */
			public NumberFormat getFormat(int decimalHint);
	}
