/*
 * Builds a new DateFormatter around the Joda formatter for a pattern string on each call.
 */
package app.ui;

import org.joda.time.format.DateTimeFormat;

/**
 * Makes date formatters from patterns.
 */
public final class DateFormats {

	public static DateFormatter forPattern(String pattern) {
		// Joda throws IllegalArgumentException for a pattern it cannot read.
		return new DateFormatter(DateTimeFormat.forPattern(pattern));
	}

	private DateFormats() {
	}
}
