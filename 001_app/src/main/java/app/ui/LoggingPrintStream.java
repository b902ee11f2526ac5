package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A print stream that logs each printed line (INFO for the standard output, WARNING for the
 * error stream). What a log handler prints to it while logging goes to the original stream, so
 * a console handler does not loop back into it.
 */
public class LoggingPrintStream extends PrintStream {

	private static final Logger logger = Logger.getLogger(LoggingPrintStream.class.getName());

	private final Level level;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();
	private final ThreadLocal<Boolean> logging = new ThreadLocal<Boolean>();

	public LoggingPrintStream(PrintStream original) {
		super(original, true);
		// Chosen once, by identity with System.err at construction; any other stream logs at INFO.
		this.level = original == System.err ? Level.WARNING : Level.INFO;
	}

	@Override
	public void write(int b) {
		// Goes through the array path so single bytes share the same line buffering and re-entry
		// check.
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] buf, int off, int len) {
		// Checked before taking the lock, so a handler writing to this stream while logging goes
		// straight out and does not loop.
		if (Boolean.TRUE.equals(logging.get())) {
			super.write(buf, off, len);
			return;
		}
		synchronized (line) {
			for (int i = off; i < off + len; i++) {
				if (buf[i] == '\n') {
					logLine();
				} else if (buf[i] != '\r') {
					// Dropping '\r' makes CRLF and LF lines log alike. Text without a final '\n'
					// stays buffered until the next newline.
					line.write(buf[i]);
				}
			}
		}
	}

	private void logLine() {
		String text = line.toString();
		line.reset();
		logging.set(Boolean.TRUE);
		try {
			logger.log(level, text);
		} finally {
			logging.remove();
		}
	}
}
