package app.ui;

import java.awt.Color;

import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * A toggle button of a {@link SingleToggleBar} that uses the selected tab foreground color while
 * it is in {@link ButtonModel#isSelected() selected} state.
 * 
 */
public class TabToggleButton extends JToggleButton
{
  private ButtonPosition position;
  SingleToggleBar bar;

  /**
   * Gets the foreground.
   * 
   * @see java.awt.Component#getForeground()
   */
  @Override
  public Color getForeground()
  {
    // Selected buttons use the look and feel's selected-tab foreground instead of their own.
    return getModel().isSelected()
        ? UIManager.getColor("TabbedPane.selectedForeground")
        : super.getForeground();
  }

  /**
   * Gets the UI class ID.
   * 
   * @see javax.swing.JComponent#getUIClassID()
   */
  @Override
  public String getUIClassID()
  {
    // Requires a delegate registered under this key in the UIManager defaults.
    return "SingleToggleButtonUI";
  }

  @Override
  public boolean isBorderPainted()
  {
    return false;
  }

  public void setPosition(ButtonPosition position)
  {
    this.position = position;
  }
}
