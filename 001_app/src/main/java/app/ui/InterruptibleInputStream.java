/*
 * Wraps an InputStream so that each read first checks the current thread's interrupt flag and
 * throws InterruptedIOException if it was set. Every other call goes straight to the wrapped
 * stream.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * Stream d'entrée qui peut être interrompu via Thread.interrupt.
 */
public class InterruptibleInputStream extends InputStream {
    private final InputStream stream;

    public InterruptibleInputStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public boolean equals(Object obj) {
        return stream.equals(obj);
    }

    @Override
    public int hashCode() {
        return stream.hashCode();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        // Thread.interrupted() also clears the flag, so after this exception a later read proceeds
        // unless the thread is interrupted again.
        if (Thread.interrupted()) throw new InterruptedIOException("Current thread is flagged as interrupted");
        return stream.read();
    }

    @Override
    public int read(byte[] b) throws IOException {
        if (Thread.interrupted()) throw new InterruptedIOException("Current thread is flagged as interrupted");
        return stream.read(b);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (Thread.interrupted()) throw new InterruptedIOException("Current thread is flagged as interrupted");
        return stream.read(b, off, len);
    }

    @Override
    public void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        // skip does not check the flag, so skipping continues even on an interrupted thread.
        return stream.skip(n);
    }

    @Override
    public String toString() {
        return stream.toString();
    }
}
