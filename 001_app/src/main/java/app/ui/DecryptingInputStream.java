/*
 * Decrypts bytes from a wrapped stream and hands them out one at a time from an internal buffer of
 * decrypted data. Without framing, fillBuffer reads exact 8-byte blocks and passes each through
 * Decryptor.updateChunk. With framing, readBlock reads a 4-byte length and then that many bytes,
 * decrypts them as one unit and optionally inflates them. read() refills the buffer whenever
 * bufferPos reaches its end, and read(byte[],int,int) is built on read(). The end of input,
 * including a truncated block, surfaces as -1.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * InputStream that decrypts and optionally inflates the wrapped stream,
 * either in fixed 8 byte blocks or in length-prefixed frames.
 */
public class DecryptingInputStream extends InputStream {

    private final Decryptor decryptor;
    private final InputStream in;
    private final boolean framed;
    private final boolean compressed;

    private byte[] buffer = new byte[8];

    /**
     * Starts at the buffer's end so that the first read triggers a refill.
     */
    protected int bufferPos = buffer.length;
    /**
     * Added to a negative readInt result to read it as unsigned, so -1 becomes 4294967295.
     */
    private final static Long TWO_POW_32 = (long) Math.pow(2, 32);

    public DecryptingInputStream(
            final InputStream unfiltered,
            final byte[] key, final boolean padded, final boolean framed,
            final boolean compressed) {
        super();
        in = framed ? new DataInputStream(unfiltered) : unfiltered;
        this.framed = framed;
        this.compressed = compressed;
        // The Decryptor's prefixKey flag equals framed, so each frame must begin with its own
        // 8-byte IV. A null key keeps CipherBase's default key. Framed input is wrapped in a
        // DataInputStream because readUnsignedInt casts to that type.
        this.decryptor = new Decryptor(padded, framed);
        if (key != null) {
            this.decryptor.setKeyBytes(key);
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    /**
     * Loops over short reads until exactly 8 bytes are gathered. If input ends first, even in the
     * middle of a block, this throws EOFException, which read() turns into -1.
     */
    private void fillBuffer() throws IOException {
        final byte[] block = new byte[8];
        int read = 0;
        int r;
        do {
            r = in.read(block, read, block.length - read);
            if (r == -1) {
                read = -1;
            } else {
                read = read + r;
            }

        } while (read > 0 && read < 8);

        if (read != 8) {
            throw new EOFException();
        }

        try {
            // updateChunk can return fewer than 8 bytes, or none, while it holds back trailing
            // zeros, which is why read() loops while the buffer is exhausted.
            buffer = decryptor.updateChunk(block);
            bufferPos = 0;
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }

    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        } else if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return 0;
        }

        // Only this first byte can trigger a refill. The rest come from the current buffer, so a
        // single call never spans two blocks or frames.
        final int c = read();
        if (c == -1) {
            return -1;
        }

        b[off] = (byte) c;

        int i = 1;
        try {
            for (; i < Math.min(len, buffer.length - bufferPos); i++) {
                final int c1 = read();
                if (c1 == -1) {
                    break;
                }
                b[off + i] = (byte) c1;
            }
        } catch (final IOException unused) {
            // return what has been read so far
        }
        return i;

    }

    @Override
    public int read() throws IOException {
        // a block with no data, such as one of zero padding, is followed by the next one
        while (bufferPos == buffer.length) {
            try {
                if (framed) {
                    readBlock();
                } else {
                    fillBuffer();
                }
            } catch (final EOFException e) {
                return -1;
            }
        }
        if (buffer == null) {
            try {
                if (framed) {
                    readBlock();
                } else {
                    fillBuffer();
                }
            } catch (final EOFException e) {
                return -1;
            }
        }
        return 0xFF & (buffer[bufferPos++]);
    }

    protected int readBlock() throws IOException {

        // Accepted lengths are 1 to 16777216. A prefix with its top bit set casts back to a
        // negative int and is rejected as <= 0.
        final int len = (int) readUnsignedInt();
        if (len <= 0 || len > 16777216) {
            final StringBuilder b = new StringBuilder();
            b.append(len).append(" (0x").append(Integer.toHexString(len)).append(')');
            try {
                // Also tries to show the length's hex digits passed through HexUtils.fromHex as
                // text. Any failure there is ignored so that the IOException below is still
                // thrown.
                b.append(" chars:\"").append(new String(HexUtils.fromHex(Integer.toHexString(len))))
                        .append('"');
            } catch (Exception e) {
            }

            throw new IOException(new IndexOutOfBoundsException(
                    (len <= 0 ? "BlockLength is <= 0" : "BlockLength exceeds our limit of 16777216")
                            + " Read block size " + b.toString()));
        }
        final byte[] chunk = new byte[len];
        int read = 0;
        int r;
        do {
            r = in.read(chunk, read, chunk.length - read);
            if (r == -1) {
                read = -1;
            } else {
                read = read + r;
            }

        } while (read > 0 && read < len);

        if (read != len) {
            throw new EOFException();
        }

        // Each frame is decrypted on its own: reset makes getCipher build a new cipher, and
        // decrypt takes the frame's first 8 bytes as its IV.
        decryptor.reset();
        try {
            this.buffer = decryptor.decrypt(chunk);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }

        if (compressed) {

            // Inflater(true) reads raw deflate data without a zlib header. The decrypted bytes
            // pass through ZeroTerminatedInputStream first.
            try (InputStream decompressor = new InflaterInputStream(
                    new ZeroTerminatedInputStream(new ByteArrayInputStream(buffer)),
                    new Inflater(true), 1)) {
                this.buffer = HexUtils.readAll(decompressor);
            }
        }

        this.bufferPos = 0;

        // Counts the input bytes consumed, which is the payload plus its 4-byte length prefix.
        return len + 4;
    }

    private long readUnsignedInt() throws IOException {
        final long i = ((DataInputStream) in).readInt();

        // DataInputStream.readInt reads 4 bytes big-endian, so the result is an unsigned 32-bit
        // length.
        return i < 0 ? i + TWO_POW_32 : i;
    }

    @Override
    public long skip(final long n) throws IOException {
        // InputStream.skip reads and discards through read, so skipped bytes are still decrypted.
        return super.skip(n);
    }

}
