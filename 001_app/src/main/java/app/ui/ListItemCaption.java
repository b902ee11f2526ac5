package app.ui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * A label of a {@link ListToggleButton} that takes its foreground from the button.
 * 
 */
class ListItemCaption extends JLabel
{
  ListToggleButton button;

  /**
   * Gets the foreground.
   * 
   * @see java.awt.Component#getForeground()
   */
  @Override
  public Color getForeground()
  {
    // Mirrors the owning button once it is set, so the color follows its selection state; the
    // label constructor asks before that.
    return button != null ? button.getForeground() : super.getForeground();
  }
}
