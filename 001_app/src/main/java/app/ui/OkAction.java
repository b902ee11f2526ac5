package app.ui;

import java.awt.event.ActionEvent;

class OkAction extends ActionBase
{
  final FormPanel owner;

  OkAction(FormPanel owner, String title)
  {
    super(title);
    this.owner = owner;
  }

  /**
   * Sets the owner's result to 0 and dismisses it.
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    owner.result = 0;
    // The result is set before onDismiss runs, so the hook can read it.
    owner.onDismiss();
  }
}
