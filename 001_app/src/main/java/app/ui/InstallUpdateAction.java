/*
 * When the user accepts the update, switches the dialog to the downloading view, then runs the
 * install callback supplied by the caller.
 */
package app.ui;

import java.awt.event.ActionEvent;

class InstallUpdateAction extends ActionBase {
  final Runnable installCallback;
  final UpdateDialog parent;
  InstallUpdateAction(UpdateDialog parent, String title, Runnable installCallback) {
    super(title);
    this.parent = parent;
    this.installCallback = installCallback;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    logger.info("user choosed to install update");
    parent.showDownloading();
    installCallback.run();
  }
};
