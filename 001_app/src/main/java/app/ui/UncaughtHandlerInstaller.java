package app.ui;

import com.dorletec.launcher.Launcher;

import java.util.logging.Level;

/**
 * Installs, as the default handler, a handler that logs uncaught exceptions to the launcher's
 * uncaught logger.
 */
public class UncaughtHandlerInstaller implements Runnable, Thread.UncaughtExceptionHandler {

  @Override
  public void run() {
    // Sets the default for the whole JVM. A thread with its own handler keeps using that one.
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    // The throwable is passed as well, so its stack trace is logged.
    Launcher.uncaughtLogger.log(Level.SEVERE, "Uncaught exception in thread " + t.getName() + ": " + e, e);
  }
}
