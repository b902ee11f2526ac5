package app.ui;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads Pool-n-thread-m, where n counts factories and m counts threads, e.g. the second
 * factory's first thread is Pool-2-thread-1.
 */
final class PoolThreadFactory implements ThreadFactory {
  /** The string prefix of the thread name. */
  final String namePrefix;
  /** Counter used for generating the pool names. */
  static final AtomicInteger poolCount = new AtomicInteger(1);
  /** The group for the threads. */
  final ThreadGroup group;
  /** The counter of threads. */
  final AtomicInteger threadCount = new AtomicInteger(1);

  PoolThreadFactory() {
    final SecurityManager sManager = System.getSecurityManager();
    // Uses the security manager's group when one is installed, else the creating thread's group.
    this.group =
        sManager != null ? sManager.getThreadGroup() : Thread.currentThread()
            .getThreadGroup();
    // Generate the prefix for the threads.
    this.namePrefix = "Pool-" + poolCount.getAndIncrement() + "-thread-";
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.util.concurrent.ThreadFactory#newThread(Runnable)
   */
  @Override
public Thread newThread(final Runnable runnable) {
    // A stack size of 0 lets the JVM pick its default.
    final Thread t =
        new Thread(this.group, runnable, this.namePrefix
            + this.threadCount.getAndIncrement(), 0);
    // Daemon threads do not keep the JVM alive at exit.
    t.setDaemon(true);
    return t;
  }
}
