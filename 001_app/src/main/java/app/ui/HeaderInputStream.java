/*
 * Wraps a stream that must start with the fixed header text, and throws IOException if it does
 * not. After the header, the next 16 bytes are descrambled in place. Those bytes are returned
 * first, and the rest of the stream is then read through the same 512-byte buffer, one byte per
 * read().
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;

public class HeaderInputStream extends InputStream implements StreamHeader {
  public HeaderInputStream(InputStream st) throws IOException {
    in = st;
    // The header and the 16 bytes descrambled below are read whole, whatever each read returns.
    readCount = in.readNBytes(buffer, 0, HEADER.length());
    String h = new String(buffer, 0, readCount);
    if (!HEADER.equals(h))
      throw new IOException("Wrong header");
    readCount = in.readNBytes(buffer, 0, 16);
    readPos = 0;
    // descramble the first 16 bytes of the payload in place
    for (int i = 15; i >= 0; i--) {
      for (int j = 15; j >= 0; j--) {
        if (i != j) {
          // Bytes are rewritten from index 15 downward, so byte i uses bytes above it that are
          // already descrambled and bytes below it that are not yet changed.
          buffer[i] = (byte) ((buffer[i] ^ (j + (i ^ j) + buffer[j])));
        }
      }
    }
  }
  private final InputStream in;
  private byte[] buffer = new byte[512];
  private int readCount = -1;
  private int readPos = -1;

  private void fillBuffer() throws IOException {
    readCount = in.read(buffer, 0, buffer.length);
    // This gives 0 after data is read and -1 at end of stream, and read() returns that -1 as EOF.
    readPos = Math.min(readCount, 0);
  }

  @Override
  public int read() throws IOException {
    if ((readPos >= readCount) || (readPos < 0))
      fillBuffer();
    return readPos < 0 ? readPos : (buffer[readPos++] & 0xFF);
  }

  @Override
  public void close() throws IOException {
    super.close();
    in.close();
  }  
}
