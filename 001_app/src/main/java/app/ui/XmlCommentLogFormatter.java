/*
 * Formats a record as an XML comment holding the time, level and source class#method, with the
 * message appended after it and no trailing newline.
 */
package app.ui;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import org.joda.time.DateTime;

public class XmlCommentLogFormatter extends Formatter
{
	private static final DateFormatter dateFormat = DateFormats.forPattern("yyyyMMdd HH:mm:ss");

	public String format(final LogRecord r)
	{
		final StringBuilder buf = new StringBuilder();

		buf.append("<!-- ");
		DateTime time = new DateTime(r.getMillis());
		buf.append(dateFormat.format(time)).append(" ");
		buf.append(r.getLevel().toString()).append(" ");
		buf.append(r.getSourceClassName()).append("#").append(r.getSourceMethodName()).append(" -->");
		// The message goes after the closing "-->", outside the comment, as the raw text from
		// getMessage, without parameter substitution.
		buf.append(r.getMessage());
		return buf.toString();
	}
}
