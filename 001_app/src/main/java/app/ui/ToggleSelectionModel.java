package app.ui;

import javax.swing.DefaultListSelectionModel;

/**
 * Used to perform the alternating select/deselect of rows in a table or list when rows are toggled
 */
public class ToggleSelectionModel extends DefaultListSelectionModel
{
  private int anchorRow = -1;
  private int leadRow = -1;

  @Override
  public void setSelectionInterval(int anchor, int lead)
  {
    // A repeated interval is ignored unless it is still adjusting. In that case adjustment ends
    // and the interval toggles once. A new interval toggles immediately.
    if (anchorRow == anchor && leadRow == lead)
    {
      if (getValueIsAdjusting())
      {
        setValueIsAdjusting(false);
        toggleInterval(anchor, lead);
      }
    }

    else {
      anchorRow = anchor;
      leadRow = lead;

      setValueIsAdjusting(false);

      toggleInterval(anchor, lead);
    }
  }

  private void toggleInterval(int anchor, int lead)
  {
    // The anchor's current state decides the direction for the whole interval.
    if (super.isSelectedIndex(anchor))
    {
      super.removeSelectionInterval(anchor, lead);
    }
    else {
      super.addSelectionInterval(anchor, lead);
    }
  }
}
