package app.ui;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;
import org.joda.time.DateTime;

/**
 * Runs a task on request, at most once per interval. A request made while a
 * run is already queued is not queued again.
 * 
 */
public class ThrottledRunner {

  static final Logger logger = Logger.getLogger(ThrottledRunner.class.getName());

  Task task;
  long minInterval;
  DateTime lastRequest;
  DateTime lastStart;

  /**
   * Requests a run of the task.
   */
  public synchronized void request() {
    // Recorded before scheduling so a run already in progress sees the newer request and repeats.
    lastRequest = DateTime.now();
    schedule();
  }

  private void schedule() {
    BlockingQueue<Runnable> queue = executor.getQueue();
    // Already queued: that pending run will serve this request.
    if (queue.size() >= 1) {
      return;
    }
    executor.execute(new RunTask(this));
  }

  private ThreadPoolExecutor executor;
  protected DateTime lastRun;

}
