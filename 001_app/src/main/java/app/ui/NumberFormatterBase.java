package app.ui;

import java.util.logging.Logger;

import javax.swing.text.NumberFormatter;

/**
 * Base of the number formatters; creates the default one.
 *
 */
public abstract class NumberFormatterBase extends NumberFormatter {

    /**
     * Shared by subclasses for their conversion warnings.
     */
    final static Logger logger = Logger.getLogger(NumberFormatterBase.class.getName());

    /**
     * Each call returns a new integer formatter.
     */
    public static NumberFormatterBase createDefault() {
	return new IntegerFormatter();
    }
}
