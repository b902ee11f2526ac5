package app.ui;

import java.text.ParseException;
import java.util.logging.Level;

/**
 * A decimal formatter, that can round to a given scale.
 *
 */
public class ScaledDecimalFormatter extends DecimalFormatter {

	private double scale;

	public ScaledDecimalFormatter(int decimals, boolean stripZeros, double scale) {
		super(decimals, stripZeros);
		this.scale = scale;
	}

	/**
	 * Rounds to the scale multiple before the parent applies decimals and stripping.
	 */
	@Override public String valueToString(Object value) throws ParseException {
		// in case of no data, don't log
		if (value == null)
			return "";

		try {
			return super.valueToString(MathUtils.roundToMultiple((Double) value, this.scale));
		} catch (ClassCastException e) {
			if (logger.isLoggable(Level.WARNING))
				logger.log(Level.WARNING,
						"unable to cast value \"" + value + "\" in double value");
			throw new ParseException(e.getMessage(), -1);
		}
	}

}
