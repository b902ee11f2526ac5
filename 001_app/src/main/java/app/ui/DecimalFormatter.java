package app.ui;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.logging.Level;

/**
 * Format input displayed in field with a definite number of decimals,
 * optionally stripping trailing zeros.
 */
public class DecimalFormatter extends NumberFormatterBase {

	/**
	 * Number of decimals displayed.
	 */
	protected int decimals;

	/**
	 * If true, do not display trailing zeros.
	 */
	protected final boolean stripZeros;

	public DecimalFormatter(int decimals, boolean stripZeros) {
		this.decimals = decimals;
		this.stripZeros = stripZeros;
	}

	/**
	 * Parsing follows Double syntax after separator alignment, so grouping characters are
	 * rejected.
	 */
	@Override public Object stringToValue(String text) throws ParseException {
		// JVM Locale decimal separator must be aligned for internal parsing
		final DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
		if (dfs.getDecimalSeparator() == ',') {
			text = text.replace(',', '.');
		}
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new ParseException(e.getMessage(), -1);
		}
	}

	@Override public String valueToString(Object value) throws ParseException {
		// Null shows as an empty field.
		if (value==null) {
			return ""; // in case of no data, don't log
		} else try {
			// Adapt decimals to format or hide
			final int decs = stripZeros && Double.compare((Double) value, 0D)==0 ? 0 : decimals;
			BigDecimal dnb = BigDecimal.valueOf((Double) value).setScale(decs, BigDecimal.ROUND_HALF_UP);
			if (stripZeros) {
				dnb = dnb.stripTrailingZeros();
			}
			return dnb.toPlainString();
		} catch (ClassCastException e) {
			if (logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING,
						"unable to cast value \"" + value + "\" in double value");
			}
			throw new ParseException(e.getMessage(), -1);
		} catch (NumberFormatException e) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE,
						"unable to format value \"" + value + "\" in double value");
			}
			throw new ParseException(e.getMessage(), -1);
		}
	}

}
