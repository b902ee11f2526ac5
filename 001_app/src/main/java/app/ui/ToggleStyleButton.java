package app.ui;

import javax.swing.JButton;

/**
 * A button that uses a toggle UI instead of the normal button style.
 */
public class ToggleStyleButton extends JButton
{
  /**
   * Gets the UI class ID.
   * 
   * @see javax.swing.JComponent#getUIClassID()
   */
  @Override
  public String getUIClassID()
  {
    // Renders with the toggle-button delegate instead of the button delegate.
    return "ToggleButtonUI";
  }
}
