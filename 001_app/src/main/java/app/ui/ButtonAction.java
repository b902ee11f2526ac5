/*
 * Forwards each click to the ActionBase it was built with; MessageDialog attaches one carrying its
 * cancel action to every action button, so a click also runs that action.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonAction implements ActionListener {
  final ActionBase action;
  final MessageDialog dialog;

  ButtonAction(MessageDialog dialog, ActionBase action) {
    this.dialog = dialog;
    this.action = action;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    action.actionPerformed(e);
  }
}
