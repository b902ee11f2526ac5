/*
 * Reads through ByteReader and adds each value returned to the running total in bytesRead.
 */
package app.ui;

import java.io.IOException;

public class CountingByteReader extends ByteReader { 
  @Override
  protected int read() throws IOException {
    int c;
    bytesRead += (c = super.read());
    return c;
  }
  
  /**
   * total bytes read.
   */
  private long bytesRead;
}
