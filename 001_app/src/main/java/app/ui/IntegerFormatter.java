/*
 * Formatter that converts between text and Integer: text is read with Integer.parseInt, values are
 * written with String.valueOf, and null is written as an empty string. A failure in either
 * direction is logged as a warning and rethrown as ParseException with offset -1.
 */
package app.ui;

import java.text.ParseException;
import java.util.logging.Level;

/**
 * Formatter for integers.
 */
public class IntegerFormatter extends NumberFormatterBase {

    @Override public Object stringToValue(String text) throws ParseException {
	try {
	    return Integer.parseInt(text);
	} catch (NumberFormatException e) {
	    if (logger.isLoggable(Level.WARNING)) {
		logger.log(Level.WARNING, "unable to format text \""
			+ text + "\" in integer format");
	    }
	    throw new ParseException(e.getMessage(), -1);
	}
    }

    @Override public String valueToString(Object value) throws ParseException {
	// in case of no data, don't log
	if (value == null)
	    return "";

	try {
	    return String.valueOf((Integer) value);
	} catch (ClassCastException e) {
	    if (logger.isLoggable(Level.WARNING)) {
		logger.log(Level.WARNING, "unable to cast value \"" + value
			+ "\" in integer value");
	    }
	    throw new ParseException(e.getMessage(), -1);
	}
    }
}
