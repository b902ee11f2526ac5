/*
 * Calls showUpdateAvailable again with the saved arguments. The dialog posts this task to the
 * event thread when it is called from another thread.
 */
package app.ui;

class RetryUpdateTask implements Runnable {
  RetryUpdateTask(UpdateDialog parent, int remaining, Runnable installCallback, Runnable ignoreCallback) {
    this.parent = parent;
    this.remaining = remaining;
    this.installCallback = installCallback;
    this.ignoreCallback = ignoreCallback;
  }
  final int remaining;
  final Runnable installCallback;
  final Runnable ignoreCallback;
  final UpdateDialog parent;
  @Override
  public void run() {
    parent.showUpdateAvailable(remaining, installCallback, ignoreCallback);
  }
}
