/*
 * Logs that the user clicked close, then ends the JVM at once with exit status zero.
 */
package app.ui;

import java.awt.event.ActionEvent;

class CloseExitAction extends ActionBase {
  final UpdateDialog parent;
  CloseExitAction(UpdateDialog parent, String title) {
    super(title);
    this.parent = parent;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    logger.info("user clicked on close, exiting");
    System.exit(0);
  }
};
