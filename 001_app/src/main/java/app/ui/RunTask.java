/*
 * Performs one throttled run of a ThrottledRunner's task on the executor thread, then sleeps so
 * that consecutive runs start at least minInterval apart.
 */
package app.ui;

import java.util.logging.Level;
import org.joda.time.DateTime;

class RunTask implements Runnable {
  final ThrottledRunner runner;

  RunTask(ThrottledRunner throttledRunner) {
    runner = throttledRunner;
  }

  @Override
  public void run() {
    try {
      runner.lastStart = DateTime.now();
      try {
        // Task exceptions are logged so the timing and re-request steps still run.
        runner.task.execute();
      } catch (Exception e) {
        ThrottledRunner.logger.log(Level.WARNING, e.getMessage(), e);
      }
      long started = runner.lastStart.getMillis();
      DateTime now = DateTime.now();
      long done = now.minus(started).getMillis();
      // wait is what is left of minInterval; e.g. a 1000 ms interval and a 300 ms task sleep 700
      // ms, a task over 1000 ms sleeps 0, and the first run (lastRun null) never sleeps.
      long wait = runner.minInterval - done;
      if (runner.lastRun != null) {
        Thread.sleep(Math.min(runner.minInterval,
                              Math.max(0L, wait)));
      }
      runner.lastRun = DateTime.now();
    } catch (InterruptedException e) {
      ThrottledRunner.logger.log(Level.WARNING, e.getMessage(), e);
    } finally {
      // run again if a request arrived after this run started
      if (runner.lastRequest.isAfter(runner.lastStart)) {
        // Requests that arrived during the task or the sleep cause exactly one follow-up, because
        // schedule skips queuing when a run is already waiting.
        runner.request();
      }
    }
  }
}
