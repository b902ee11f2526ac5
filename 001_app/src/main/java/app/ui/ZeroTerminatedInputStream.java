package app.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that delivers a single zero byte after the end of the wrapped stream.
 */
public class ZeroTerminatedInputStream extends InputStream {

	private final InputStream in;
	private boolean endReached = false;

	/**
	 * Create a new zero terminated input stream.
	 *
	 * @param in the wrapped data
	 */
	public ZeroTerminatedInputStream(InputStream in) {
		this.in = in;
	}

	/**
	 * @see java.io.InputStream#available()
	 */
	public int available() {
		// Reports one byte available until the terminating zero has been delivered.
		if (endReached) {
			return 0;
		}

		return 1;
	}

	public void close() throws IOException
	{
		// Closes the wrapped stream as well.
		super.close();
		in.close();
	}

	/**
	 * @see java.io.InputStream#read()
	 */
	public int read() throws IOException {
		if (endReached) {
			return -1;
		}

		// End of the wrapped stream yields exactly one 0 byte, then -1 on every later call. For
		// "ab" reads give a, b, 0, -1.
		int ch = in.read();
		if (ch == -1) {
			endReached = true;
			return 0;
		}

		return ch;
	}
}
