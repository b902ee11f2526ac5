package app.ui;

import java.util.logging.LogRecord;

class ChannelFormatter extends LogFormatter
{
	final AppFileHandler owner;

	ChannelFormatter(final AppFileHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public String format(final LogRecord logRecord)
	{
		final String baseFormat = super.format(logRecord);
		for (final LogChannel channel : LogConfig.getAllCategories()) {
			if (channel.hasLogger(logRecord.getLoggerName())) {
				final Character tag = channel.getTag();
				if (tag == null)
					return baseFormat;
				final boolean isWarn = !baseFormat.isEmpty() && baseFormat.charAt(0) == '\u0001';
				final boolean isErr = !baseFormat.isEmpty() && baseFormat.charAt(0) == '\u0002';
				final StringBuilder buf = new StringBuilder();
				final String[] lines = (isWarn || isErr) ? baseFormat.substring(1).split("\n") : baseFormat.split("\n");
				for (int i = 0; i < lines.length; i++)
				{
					buf.append((char) 0);
					buf.append(channel.getTag());
					if (isWarn)
						buf.append('\u0001');
					else if (isErr)
						buf.append('\u0002');
					else
						buf.append((char) 0);
					buf.append(lines[i]);
					buf.append('\n');
				}
				return buf.toString();
			}
		}
		return baseFormat;
	}
}
