/*
 * Repacks the panel's dialog twice; DialogPanel queues it after a look-and-feel change.
 */
package app.ui;

class PackRunnable implements Runnable {
  final DialogPanel panel;

  PackRunnable(DialogPanel panel) {
    this.panel = panel;
  }

  public void run() {
    panel.dialog.pack();
    panel.dialog.pack();
  }
}
