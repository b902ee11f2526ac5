/*
 * Timer task that refreshes the lock file on each run. It builds properties holding the current
 * time and the launched URL, encrypts them in memory with the configured lock_key, and then
 * replaces the file's contents while holding an exclusive lock on it. Any failure is logged as a
 * warning rather than thrown, so the timer keeps running later tasks.
 */
package app.ui;

import com.dorletec.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Properties;
import java.util.TimerTask;
import java.util.logging.Level;

import org.joda.time.DateTime;

/**
 * Rewrites the lock file with a fresh timestamp and the launched URL, encrypted with lock_key.
 */
public class LockFileWriter extends TimerTask {

  final Launcher launcher;
  final File lockFile;
  final String url;

  public LockFileWriter(Launcher launcher, File lockFile, String url) {
    this.launcher = launcher;
    this.lockFile = lockFile;
    this.url = url;
  }

  @Override
  public void run() {
    Properties lockInfos = new Properties();
    lockInfos.setProperty("timestamp", DateTime.now().toString());
    lockInfos.setProperty("url", url);
    try (RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
        FileChannel channel = raf.getChannel();
        FileLock lock = channel.lock();
        ByteArrayOutputStream os = new ByteArrayOutputStream()) {
      // The encrypting stream is closed in its own try before os is read, so any bytes it still
      // holds reach the buffer first.
      try (OutputStream out = new EncryptingOutputStream(os, Launcher.getConfig(launcher).getProperty("lock_key").getBytes(), false, true, true)) {
        lockInfos.store(out, null);
      }
      // Truncating first means a shorter new content leaves no tail of the old file behind.
      raf.setLength(0);
      channel.write(ByteBuffer.wrap(os.toByteArray()));
      // Pushes the new bytes to storage before the lock is released; false skips syncing file
      // metadata.
      channel.force(false);
    } catch (Exception e) {
      if (Launcher.getLogger().isLoggable(Level.WARNING)) {
        Launcher.getLogger().log(Level.WARNING, "Failed to refresh lock file: " + e.getMessage(), e);
      }
    }
  }
}
