/*
 * Collects written bytes in pending and hands them to an Encryptor. In framed mode nothing leaves
 * until flush or close writes the buffered bytes as one frame. Unframed, whole 8-byte blocks go
 * out as soon as at least 8 bytes are waiting, and the rest stays until more bytes arrive or the
 * stream is closed.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * OutputStream that writes what DecryptingInputStream reads with the same flags: framed, each
 * flush or close writes one length-prefixed frame (optionally deflated, then encrypted behind its
 * own random IV) that decodes alone; not framed, the bytes are encrypted in 8 byte blocks, the
 * last one zero-padded on close.
 */
public class EncryptingOutputStream extends OutputStream {

	private final Encryptor encryptor;
	private final OutputStream out;
	private final boolean framed;
	private final boolean compressed;

	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	public EncryptingOutputStream(final OutputStream unfiltered, final byte[] key, final boolean padded, final boolean framed,
			final boolean compressed) {
		super();
		// The DataOutputStream is needed only for the length prefix that writeFrame puts before
		// each frame.
		this.out = framed ? new DataOutputStream(unfiltered) : unfiltered;
		this.framed = framed;
		this.compressed = compressed;
		this.encryptor = new Encryptor(padded, framed);
		if (key != null) {
			this.encryptor.setKeyBytes(key);
		}
	}

	@Override
	public void write(final int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(final byte[] b, final int off, final int len) throws IOException {
		pending.write(b, off, len);
		// With 13 bytes pending, writeBlocks sends 8 and keeps 5.
		if (!framed && pending.size() >= 8) {
			writeBlocks(false);
		}
	}

	@Override
	public void flush() throws IOException {
		if (framed) {
			writeFrame();
		}
		out.flush();
	}

	@Override
	public void close() throws IOException {
		if (framed) {
			writeFrame();
		} else {
			writeBlocks(true);
		}
		out.close();
	}

	private void writeFrame() throws IOException {
		// A flush with nothing buffered adds no empty frame.
		if (pending.size() == 0) {
			return;
		}
		byte[] data = pending.toByteArray();
		pending.reset();
		if (compressed) {
			final ByteArrayOutputStream deflated = new ByteArrayOutputStream();
			// Raw deflate (nowrap) writes no zlib header. Closing the compressor finishes the
			// deflate data before it is read, and end() in finally frees the deflater even if the
			// write fails.
			final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
			try (OutputStream compressor = new DeflaterOutputStream(deflated, deflater)) {
				compressor.write(data);
			} finally {
				deflater.end();
			}
			data = deflated.toByteArray();
		}
		// The encryptor is reset before every frame, since each frame must decode on its own.
		encryptor.reset();
		final byte[] chunk;
		try {
			chunk = encryptor.updateChunk(data, true);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		((DataOutputStream) out).writeInt(chunk.length);
		out.write(chunk);
	}

	private void writeBlocks(final boolean last) throws IOException {
		final byte[] data = pending.toByteArray();
		// On close every pending byte is taken; otherwise the count rounds down to a multiple of
		// 8, so 21 pending gives 16, leaving 5.
		final int whole = last ? data.length : data.length - data.length % 8;
		// With no whole block, pending is left untouched.
		if (whole == 0) {
			return;
		}
		pending.reset();
		pending.write(data, whole, data.length - whole);
		final byte[] blocks = new byte[whole];
		System.arraycopy(data, 0, blocks, 0, whole);
		try {
			final byte[] encrypted = encryptor.updateChunk(blocks, last);
			// Nothing is written when updateChunk returns null.
			if (encrypted != null) {
				out.write(encrypted);
			}
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}
}
