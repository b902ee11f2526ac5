package app.ui;

import java.awt.event.ActionEvent;

class CloseAction2 extends ActionBase {
  final UpdateDialog parent;
  CloseAction2(UpdateDialog parent, String title) {
    super(title);
    this.parent = parent;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Close exits with status 0 and opens nothing.
    logger.info("user clicked on close, exiting");
    System.exit(0);
  }
};
