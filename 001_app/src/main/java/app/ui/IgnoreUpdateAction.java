/*
 * When the user skips the update, logs the remaining count, switches the dialog back to the
 * downloading view, then runs the caller's ignore callback.
 */
package app.ui;

import java.awt.event.ActionEvent;

class IgnoreUpdateAction extends ActionBase {
  final int remaining;
  final Runnable ignoreCallback;
  final UpdateDialog parent;
  IgnoreUpdateAction(UpdateDialog parent, String title, int remaining, Runnable ignoreCallback) {
    super(title);
    this.parent = parent;
    this.remaining = remaining;
    this.ignoreCallback = ignoreCallback;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    logger.info("user choosed to ignore update (remaining: " + remaining + ")");
    parent.showDownloading();
    ignoreCallback.run();
  }
};
