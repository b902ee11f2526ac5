/*
 * Runs on the event thread, packs the dialog twice and then shows it.
 */
package app.ui;

class PackAndCenterTask implements Runnable {
  PackAndCenterTask(UpdateDialog parent) {
    this.parent = parent;
  }
  final UpdateDialog parent;
  @Override
  public void run() {
    parent.pack();
    parent.pack();
    SwingUtils.showWindow(parent);
  }
}
