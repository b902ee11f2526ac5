package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.FilterInputStream;

/**
 * Input stream that records the read bytes into a string buffer.
 */
public class CapturingInputStream extends FilterInputStream {
    /**
     * Grows with every byte read and is never cleared.
     */
    private StringBuilder buffer = new StringBuilder();

    /**
     * Create a new capturing input stream.
     *
     * @param stream the stream to wrap.
     */
    public CapturingInputStream(InputStream stream) {
        super(stream);
    }

    /**
     * @see java.io.InputStream#read()
     */
    public int read()
            throws IOException {
        int data = in.read();
        if (data != -1) {
            // Each byte becomes one char, so multi-byte characters are not decoded here.
            buffer.append((char) data);
        }
        return data;
    }

    /**
     * @see java.io.InputStream#read(byte[])
     */
    public int read(byte[] b)
            throws IOException {
        int res = in.read(b);
        if (res > 0) {
            // Chunks are decoded with the default charset, unlike single-byte reads, and a
            // character split across two reads may decode wrongly.
            buffer.append(new String(b, 0, res));
        }
        return res;
    }

    /**
     * @see java.io.InputStream#read(byte[], int, int)
     */
    public int read(byte[] b, int off, int len)
            throws IOException {
        // Only the bytes actually read, from off to off plus res, are captured; -1 and 0 add
        // nothing.
        int res = in.read(b, off, len);
        if (res > 0) {
            buffer.append(new String(b, off, res));
        }
        return res;
    }

    /**
     * {@inheritDoc}
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return buffer.toString();
    }
}
