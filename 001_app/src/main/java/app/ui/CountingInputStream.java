/*
 * Wraps an input stream and reports the running total of bytes read or skipped to a
 * ByteCountListener after every read or skip. The listener is called on the caller's thread before
 * the result is returned. All other calls go straight to the wrapped stream.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;

final class CountingInputStream extends InputStream
{

  private final InputStream stream;

  private final ByteCountListener listener;

  /**
   * A cumulative total that is never reset, passed whole to the listener each time.
   */
  private long bytesRead = 0;

  public CountingInputStream(final InputStream stream, final ByteCountListener listener)
  {
    super();
    this.stream = stream;
    this.listener = listener;
  }

  @Override
  public int available() throws IOException
  {
    return stream.available();
  }

  @Override
  public void close() throws IOException
  {
    stream.close();
  }

  @Override
  public boolean equals(final Object obj)
  {
    return stream.equals(obj);
  }

  @Override
  public int hashCode()
  {
    return stream.hashCode();
  }

  @Override
  public boolean markSupported()
  {
    // Reporting no mark support keeps callers from rewinding with reset, which the running total
    // could not undo.
    return false;
  }

  @Override
  public int read() throws IOException
  {
    bytesRead++;
    listener.onBytesRead(bytesRead);
    return stream.read();
  }

  @Override
  public int read(final byte[] buffer) throws IOException
  {
    // The count returned by the delegate is added to the total. With a total of 10 and a read
    // returning 4, the listener receives 14.
    final int readVal = stream.read(buffer);
    bytesRead += readVal;
    listener.onBytesRead(bytesRead);
    return readVal;
  }

  @Override
  public int read(final byte[] buffer, final int offset, final int length) throws IOException
  {
    final int readVal = stream.read(buffer, offset, length);
    bytesRead += readVal;
    listener.onBytesRead(bytesRead);
    return readVal;
  }

  @Override
  public long skip(final long n) throws IOException
  {
    // Skipped bytes are counted the same way as bytes read.
    final long skipVal = stream.skip(n);
    bytesRead += skipVal;
    listener.onBytesRead(bytesRead);
    return skipVal;
  }

  @Override
  public String toString()
  {
    return stream.toString();
  }

}
