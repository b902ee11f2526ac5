package app.ui;

import java.io.IOException;

/**
 * Base of the byte sources read one byte at a time. It has no bytes of its own: a read gives -1,
 * the end of the input.
 */
public class ByteReader {
  /**
   * Subclasses override this and, like this method, return -1 at the end of the input.
   */
  protected int read() throws IOException {
    return -1;
  }
}
