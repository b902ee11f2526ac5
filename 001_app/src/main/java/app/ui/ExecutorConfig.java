/*
 * Service configuration that needs no setup and hands out a new cached thread pool on each
 * createExecutorService call.
 */
package app.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExecutorConfig extends ServiceBase {
  private static final Logger logger =
      Logger.getLogger(ExecutorConfig.class.getName());

  @Override
protected void configure() {
    // Nothing to do.
  }

  @Exposed
  @Provided
  public ExecutorService createExecutorService() {
    if (logger.isLoggable(Level.FINEST)) {
      logger.log(Level.FINEST, "Create the executor pool.");
    }
    // Threads come from PoolThreadFactory, so they are daemon threads and do not keep the JVM
    // running.
    return Executors.newCachedThreadPool(new PoolThreadFactory());
  }
}
