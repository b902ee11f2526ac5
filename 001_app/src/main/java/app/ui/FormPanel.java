package app.ui;

import java.awt.event.ActionEvent;

/**
 * A dialog with an OK action as its default button and a cancel action.
 * 
 */
public abstract class FormPanel extends ButtonDialog
{
  protected int result;
  /**
   * The OK action, created on first use.
   */
  private ActionBase okAction;

  @Override
  protected ActionBase createCancelAction()
  {
    return new CancelAction(this, getCancelTitle());
  }

  /**
   * Gets the title of the cancel action.
   */
  protected String getCancelTitle()
  {
    return Messages.getString("common.canceltitle");
  }

  /**
   * Gets the title of the OK action.
   */
  protected String getOkTitle()
  {
    return Messages.getString("common.oktitle");
  }

  @Override
  protected ActionBase[] getDefaultButtons()
  {
    return new ActionBase[] {getOkAction()};
  }

  protected ActionBase getOkAction()
  {
    // Created lazily and reused, so the default button and other callers share one instance.
    return okAction == null ? (okAction = new OkAction(this, getOkTitle())) : okAction;
  }

  protected void handleAction(ActionEvent evt)
  {
    // Cancel ends up here, while OK sets result to 0 and calls onDismiss instead.
    new CloseDialog(this).actionPerformed(evt);
  }

  /**
   * A hook that does nothing by default. OkAction calls it.
   */
  protected void onDismiss()
  {}
}
