/*
 * Takes the superclass's text for a record, encrypts its UTF-8 bytes in memory with the key from
 * the logs_key property, and returns the ciphertext as one Base64 string per record.
 */
package app.ui;

import com.dorletec.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Formats log records as encrypted, Base64-encoded text.
 * 
 */
public final class EncryptingLogFormatter extends LogFormatter {

  final Properties properties;

  public EncryptingLogFormatter(Properties properties) {
    this.properties = properties;
  }

  @Override
  public String format(LogRecord record) {
    String s = super.format(record);
    ByteArrayOutputStream bio = new ByteArrayOutputStream();
    // The stream is closed before the buffer is read, so bytes it writes on close are included; a
    // missing logs_key fails here with a NullPointerException.
    try (OutputStream opw = new EncryptingOutputStream(
                                                       bio,
                                                       properties.getProperty("logs_key").getBytes(),
                                                       false, true, true)) {
      opw.write(s.getBytes("UTF-8"));
    } catch (IOException e) {
      // The warning goes to the launcher's logger, and whatever already reached the buffer is
      // still encoded and returned.
      if (Launcher.getLogger().isLoggable(Level.WARNING)) {
        Launcher.getLogger().log(Level.WARNING, e.getMessage(), e);
      }
    }
    return new Base64Encoder().encode(bio.toByteArray());
  }
}
