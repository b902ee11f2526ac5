package app.ui;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes what HeaderInputStream reads: the header, then the payload with its first 16 bytes
 * scrambled. The reader descrambles 16 bytes of its buffer whatever the payload's length, so a
 * payload shorter than 16 bytes (never a GZIP stream) does not read back as written.
 */
public class ScramblingOutputStream extends FilterOutputStream implements StreamHeader {
  public ScramblingOutputStream(OutputStream out) throws IOException {
    super(out);
    // The header goes out first and unscrambled, before any payload byte is held back.
    out.write(HEADER.getBytes());
  }

  /**
   * Holds the first 16 payload bytes, which are scrambled together as one block.
   */
  private final byte[] block = new byte[16];
  // bytes held back until the first 16 are known, -1 once they are written
  private int blockCount = 0;

  private void writeBlock() throws IOException {
    // the descrambling steps of HeaderInputStream, undone in reverse order
    for (int i = 0; i <= 15; i++) {
      for (int j = 15; j >= 0; j--) {
        if (i != j) {
          // Each byte mixes in the other bytes as they stand at that moment, so the order of i and
          // j is part of the format. Changing it breaks reading back.
          block[i] = (byte) ((block[i] ^ (j + (i ^ j) + block[j])));
        }
      }
    }
    // Writes only blockCount bytes, although the loop above also mixed the unused zero bytes into
    // the scrambled ones.
    out.write(block, 0, blockCount);
    blockCount = -1;
  }

  @Override
  public void write(int b) throws IOException {
    if (blockCount < 0) {
      out.write(b);
      return;
    }
    block[blockCount++] = (byte) b;
    if (blockCount == block.length)
      writeBlock();
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    // Bytes go one at a time only until the block is complete; the rest passes through in a single
    // write.
    while (blockCount >= 0 && len > 0) {
      write(b[off++]);
      len--;
    }
    if (len > 0)
      out.write(b, off, len);
  }

  @Override
  public void close() throws IOException {
    // A payload shorter than 16 bytes is scrambled and written here, on close.
    if (blockCount >= 0)
      writeBlock();
    super.close();
  }
}
