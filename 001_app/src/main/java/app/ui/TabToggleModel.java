package app.ui;

import javax.swing.JToggleButton;

/**
 * The model used for a {@link TabToggleButton}.
 * 
 * <p>
 * Records the index of the button in its {@link SingleToggleBar} as the selected index when it is
 * selected and as the previous index when it is deselected.
 * 
 */
class TabToggleModel extends JToggleButton.ToggleButtonModel
{
  int index;
  TabToggleButton button;

  @Override
  public void setSelected(boolean n)
  {
    if (n)
    {
      // Indexes are stored before super fires its change events, so listeners already see them.
      button.bar.selectedIndex = index;
    }
    else {
      button.bar.previousIndex = index;
    }
    super.setSelected(n);
  }
}
