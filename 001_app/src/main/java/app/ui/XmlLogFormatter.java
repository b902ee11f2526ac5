/*
 * Formats each log record as a header line with timestamp, level and source class#method, then
 * parses the record's message as XCSV and prints it back as XML-like tags. The formatter is its
 * own parse handler, so the callbacks write into the buffer that format creates fresh for each
 * record. One format call must finish before another call replaces that buffer.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.joda.time.DateTime;

/**
 * A log formatter for XCSV input.
 */
public class XmlLogFormatter extends Formatter implements ParseHandler {

	private static final Logger logger = Logger
			.getLogger(XmlLogFormatter.class.getName());
	private final XcsvParser parser = new XcsvParser();
	private StringBuilder buffer;
	private static final DateFormatter dateFormat = DateFormats
			.forPattern("yyyyMMdd HH:mm:ss");

	/**
	 * {@inheritDoc}
	 */
	public void onDataEnd(ConfigSection section) {
		// nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	public void onSectionEnd(ConfigSection section) {
		// Closes the tag opened in onHeader as an empty element, after its rows have been written
		// as attribute lines.
		buffer.append("/>\n");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.util.logging.Formatter#format(java.util.logging.LogRecord)
	 */
	public String format(LogRecord record) {
		buffer = new StringBuilder();
		DateTime time = new DateTime(record.getMillis());
		buffer.append(dateFormat.format(time)).append(" ");
		buffer.append(record.getLevel().toString()).append(" ");
		buffer.append(record.getSourceClassName()).append("#").append(
				record.getSourceMethodName()).append(" : \n");
		try {
			// getBytes without arguments encodes the message in the platform's default charset
			// before parsing.
			parser.parseWith(new ByteArrayInputStream(record.getMessage()
					.getBytes()), this);
		} catch (ServerFailure e) {
			// A parse failure is logged here, and the partly written buffer is still returned.
			if (logger.isLoggable(Level.WARNING))
				logger.log(Level.WARNING, e.getMessage(), e);
		}

		return buffer.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public void onRow(ConfigSection section, Row row) {
		Iterator iter = section.getFields().iterator();
		while (iter.hasNext()) {
			NamedElement field = (NamedElement) iter.next();
			buffer.append(field.getName()).append("=\"").append(
					row.getString(field.getName())).append("\"");
			// Fields are separated by two spaces, and the last field ends the line, e.g. a="1"
			// b="2".
			if (iter.hasNext()) {
				buffer.append("  ");
			} else {
				buffer.append("\n");
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void onDataStart(ConfigSection section) {
		// nothing to do
	}

	/**
	 * {@inheritDoc}
	 */
	public void onHeader(ConfigSection section) {
		buffer.append("<").append(section.getName()).append("\n");
	}

}
