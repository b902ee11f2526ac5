/*
 * Output stream wrapper that forwards each byte to another stream and reports the running byte
 * total to a listener after every single-byte write.
 */
package app.ui;

import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends OutputStream
{

  private final OutputStream out;

  private final ByteCountListener listener;

  private long bytesWritten = 0;

  public CountingOutputStream(final OutputStream out, final ByteCountListener listener)
  {
    this.out = out;
    this.listener = listener;
  }

  @Override
  public void close() throws IOException
  {
    out.close();
  }

  @Override
  public void flush() throws IOException
  {
    out.flush();
  }

  @Override
  public void write(final int c) throws IOException
  {
    out.write(c);
    bytesWritten++;
    // The listener gets the running total, not a delta: after three writes it has seen 1, 2 and 3.
    // Array writes use OutputStream's per-byte loop, so they pass through here too.
    listener.onBytesWritten(bytesWritten);
  }

}
