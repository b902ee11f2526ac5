package app.ui;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import org.joda.time.DateTime;

@SuppressWarnings("WeakerAccess")
public class LogFormatter extends Formatter
{
	@Deprecated
	private static Formatter legacyFormatter = null;
	private static DateFormatter dateFormat = DateFormats.forPattern("yyyyMMdd HH:mm:ss");

	public static void setDateFormat(final DateFormatter dateFormat)
	{
		LogFormatter.dateFormat = dateFormat;
	}

	@Override
	public String format(final LogRecord logRecord)
	{
		final StringBuilder buf = createPrefix(logRecord);
		final String messageContent = logRecord.getMessage();
		if (messageContent != null && !messageContent.isEmpty() && (messageContent.charAt(0) == '\u0001' || messageContent.charAt(0) == '\u0002'))
		{
			buf.insert(0, messageContent.charAt(0));
			buf.append(messageContent.substring(1)).append('\n');
		}
		else
			buf.append(messageContent).append('\n');
		appendThrown(logRecord, buf);
		return buf.toString();
	}

	protected void appendThrown(final LogRecord logRecord, final StringBuilder buf)
	{
		// Append the throwable, if there is one
		if (logRecord.getThrown() != null)
		{
			try
			{
				try (StringWriter cause = new StringWriter(); PrintWriter pw = new PrintWriter(cause))
				{
					logRecord.getThrown().printStackTrace(pw);
					buf.append(cause.toString());
				}
			}
			catch (final Exception ignored)
			{
				// failures while printing the stack trace are ignored
			}
		}
	}

	protected StringBuilder createPrefix(final LogRecord logRecord)
	{
		StringBuilder buf = new StringBuilder();

		DateTime logTime = new DateTime(logRecord.getMillis());
		buf.append(dateFormat.format(logTime)).append(' ');
		buf.append(logRecord.getLevel().toString()).append(' ');
		buf.append(logRecord.getSourceClassName()).append('#').append(logRecord.getSourceMethodName()).append(" : ");
		return buf;
	}
}
