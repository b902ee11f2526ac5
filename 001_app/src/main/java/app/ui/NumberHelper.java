package app.ui;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static formatting helpers. NaN and infinite values render as the "common.nodataavailable"
 * message, never as digits.
 */
public class NumberHelper {
	/**
	 * a default scale for formatter
	 */
	public static int defaultScale=5;
	
	/**
	 * Most known formatter, available in multiple ways 
	 */
	private static final NumberFormatProvider[] formatters = new NumberFormatProvider[] {
		new DotSeparatorFormat(),
		new GroupedHashFormat(),
		new GroupedZeroFormat(),
		new PlainHashFormat()
	};
	
	/**
	 * Built once when the class loads, so the symbols come from the locale in effect at that
	 * moment.
	 */
	public static final DecimalFormat groupedFormat = DecimalFormatCache.getInstance().getDecimalFormat("###,###,###,##0");
	public static final DecimalFormat oneDecimalFormat = DecimalFormatCache.getInstance().getDecimalFormat("###,###,###,##0.#");

    public static final Double zeroValue=new Double(0);
	
	private static final Logger logger=Logger.getLogger(NumberHelper.class.getName());
	
    static {
    	// The formats above are built before this check runs, so a late locale set-up is only
    	// logged here and does not rebuild them.
    	if (!Messages.isInitialized()) {
    		logger.log(Level.WARNING, "Init NumberHelpers formatters with wrong locale !");
    	}
    }
	
    
    /**
     * Fast most use cases format, with default value for NaN and infinite.
     * Add some grouping on large numbers.
     * @param v the value to format
     * @return a string of value or default value
     */
	public static String formatAmount(double v) {
		if (Double.isNaN(v) || Double.isInfinite(v)) {
			return Messages.getString("common.nodataavailable");
		}

		// From 1000 upward no decimals are shown: 1234.56 becomes "1,235" with default symbols.
		if (Math.abs(v)>=1000) {
			return groupedFormat.format(v);
		}
		// Below 1000, up to four optional decimals: 12.5 becomes "12.5" and 0.123456 becomes
		// "0.1235".
		return formatters[1].getFormat(4).format(v);
	}

	
	
	/**
	 * Use the global cache to retrieve a decimal format for given pattern
	 * @param pattern
	 * @return a decimal format
	 */
	public static DecimalFormat getDecimalFormat(String pattern) {
		return DecimalFormatCache.getInstance().getDecimalFormat(pattern);
	}
	
	
	/**	 
	 * Utility for reducing decimal places in a displayed value 
	 * @param v
	 * @return a pow10 (not exact) to be multiplied to v for getting displayed value
	 */
	public static int scaleOf(double v) {
		// Larger magnitudes get fewer decimals. A negative result means a power of ten the value
		// is divided by, not a decimal count.
		if ( Math.abs(v)>=1E8) 	{ return -6;} // 8
		if ( Math.abs(v)>=1E7) 	{ return -5;} // 7
		if ( Math.abs(v)>=1E6) 	{ return -3;} // 6
		if ( Math.abs(v)>=10000) 	{ return 0;} // 5
		if ( Math.abs(v)>=1000) 	{ return 1;} // 4
		if ( Math.abs(v)>=100) 	{ return 2;} // 3
		if ( Math.abs(v)>=10) 	{ return 3;} // 2
		return 4;
	}
	
	/**
	 * A scale of -1 lets the magnitude choose the decimals through scaleOf. The million and
	 * thousand suffix branches ignore scale.
	 */
	public static String formatCompact(double value, int scale) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return Messages.getString("common.nodataavailable");
		}

		if (Math.abs(value)>=1E8) {
			// For example, 250000000 becomes "250M" and 12345678 becomes "12.3M".
			return groupedFormat.format(value/1E6).concat("M");
		} else if (Math.abs(value)>=1E7) {
			return oneDecimalFormat.format(value/1E6).concat("M");
		} else if (Math.abs(value)>=1E6) {
			// For example, 2500000 becomes "2,500k".
			return groupedFormat.format(value/1000).concat("k");
		}
		if (scale==-1) {
			scale=scaleOf(value);
		}
		
		return formatters[1].getFormat(scale).format(value);
	}
	
	public static String formatGrouped(double v, int scale) {
		if (Double.isNaN(v) 
			|| Double.isInfinite(v)) {
			return Messages.getString("common.nodataavailable");
		}
		// -1 means use the default of four optional decimals.
		if (scale==-1) {
			scale=4;
		}
		return formatters[0].getFormat(scale).format(v);
	}
	
	/**
	 * string from a value
	 * @param v
	 * @return a string representation of v
	 */
	public static String formatHashed(double v, int scale) {
		if (Double.isNaN(v) || Double.isInfinite(v)) { return Messages.getString("common.nodataavailable");}
		if (scale==-1) {
			scale=4;
		}
		return formatters[3].getFormat(scale).format(v);
	}
	
	
	
	private NumberHelper() { 
		// none constructor, only utilities
	}

	
	/**
	 * number of decimals
	 * */
	public static int countDecimals(Double n) {
		int c=0;
		// The intValue comparison treats values outside the int range as fractional.
		while (!Double.isNaN(n) && (Double.compare(n,n.intValue())!=0) && !Double.isInfinite(n)) {  
		     n *= 10;  
		     c++;
		} 
		return c;  
	}
	
}
