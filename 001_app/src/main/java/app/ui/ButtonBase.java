package app.ui;

import javax.swing.JToggleButton;

/**
 * A toggle action button that is rendered by the "ToggleButtonUI" delegate.
 */
public class ButtonBase extends JToggleButton
{

  /**
   * Gets the UI class ID.
   * 
   * @see javax.swing.JComponent#getUIClassID()
   */
  @Override
  public String getUIClassID()
  {
    // This is the same delegate key that JToggleButton itself uses.
    return "ToggleButtonUI";
  }
}
