/*
 * Wraps one Joda formatter and turns the application's TimeValue and DateValue into Joda types
 * before printing with it.
 */
package app.ui;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Formats and parses date-times with one pattern.
 */
public class DateFormatter {

	private final DateTimeFormatter formatter;

	public DateFormatter(DateTimeFormatter formatter) {
		this.formatter = formatter;
	}

	public String format(DateTime time) {
		return formatter.print(time);
	}

	public String format(TimeValue value) {
		return formatter.print(value.toDateTime());
	}

	public String format(DateValue value) {
		// A DateValue is printed as a LocalDateTime, without any zone.
		return formatter.print(value.toLocalDateTime());
	}

	public DateTime parse(String text) {
		// Joda throws IllegalArgumentException when the text does not match the pattern.
		return formatter.parseDateTime(text);
	}
}
