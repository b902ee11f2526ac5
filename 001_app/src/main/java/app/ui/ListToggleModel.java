package app.ui;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * The model used for a {@link ListToggleButton}.
 * 
 * <p>
 * Records the index of the button in its {@link ListToggleBar} as the selected index when it is
 * selected and as the previous index when it is deselected, then refreshes the bar's UI.
 * 
 */
class ListToggleModel extends JToggleButton.ToggleButtonModel
{
  int index;
  ListToggleButton button;

  @Override
  public void setSelected(boolean selected)
  {
    if (selected)
    {
      // Stored before super fires its events, so listeners see the new index.
      button.bar.selectedIndex = index;
    }
    else {
      button.bar.previousIndex = index;
    }
    super.setSelected(selected);

    // The whole bar reinstalls its UI after every change, so all buttons and labels pick up the
    // new selection.
    SwingUtilities.updateComponentTreeUI(button.bar);
  }
}
