/*
 * Ends the JVM with exit status zero as soon as the button fires, logging nothing first.
 */
package app.ui;

import java.awt.event.ActionEvent;

class ExitAction extends ActionBase {
  final UpdateDialog parent;
  ExitAction(UpdateDialog parent, String title) {
    super(title);
    this.parent = parent;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    System.exit(0);
  }
};
