/*
 * Collects written bytes into a line and logs each completed line as one LogRecord at the set
 * level. The record names System as its source class and the given method name. A newline ends the
 * line and is not kept.
 */
package app.ui;

import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Logs what's written to it, one record per line.
 */
public class LogOutputStream extends OutputStream {
	private Logger logger;

	private Level level;

	private String sourceMethodName;

	private StringBuilder buffer = new StringBuilder();

	public LogOutputStream(Logger logger, Level level, String sourceMethodName) {
		this.logger = logger;
		this.level = level;
		this.sourceMethodName = sourceMethodName;
	}

	@Override
	public void flush() {
		// An explicit flush with nothing buffered still logs an empty record.
		LogRecord logMessage = new LogRecord(level, buffer.toString());
		logMessage.setSourceClassName(System.class.getName());
		logMessage.setSourceMethodName(sourceMethodName);
		logger.log(logMessage);
		// A fresh buffer starts the next line.
		buffer = new StringBuilder();
	}

	/**
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(int oneByte) {
		if ('\n' == oneByte) {
			flush();
		} else {
			// Each byte is taken as one character.
			buffer.append((char) oneByte);
		}
	}
}
