package app.ui;

import java.awt.event.ActionEvent;

/**
 * Cancel button action of a FormPanel; the cancel logic itself is left to the owner.
 */
class CancelAction extends ActionBase
{
  final FormPanel owner;

  CancelAction(FormPanel owner, String title)
  {
    super(title);
    this.owner = owner;
  }

  /**
   * Passes the event to the owner's action handling.
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Delegates to the owner, so FormPanel subclasses can change how cancel is handled.
    owner.handleAction(e);
  }
}
