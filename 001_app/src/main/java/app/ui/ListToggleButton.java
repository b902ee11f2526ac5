package app.ui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * A button whose preferred width is at least the current width of its bar.
 * 
 * <p>
 * It uses the selected tab foreground color while the button is in
 * {@link ButtonModel#isSelected() selected} state.
 * 
 */
public class ListToggleButton extends JToggleButton
{
  private ListPosition position;
  ListToggleBar bar;

  /**
   * Gets the foreground.
   * 
   * @see java.awt.Component#getForeground()
   */
  @Override
  public Color getForeground()
  {
    // The labels read this value, so they follow the selection as well.
    return isSelected()
        ? UIManager.getColor("TabbedPane.selectedForeground")
        : super.getForeground();
  }

  /**
   * Gets the preferred size.
   * 
   * @see javax.swing.AbstractButton#getPreferredSize()
   */
  @Override
  public Dimension getPreferredSize()
  {
    Dimension sized = super.getPreferredSize();

    // Never narrower than the bar: a 60-pixel button in a 200-pixel bar prefers 200. A bar that
    // has not been laid out yet has width 0.
    return new Dimension(Math.max(sized.width, bar.getWidth()), sized.height);
  }

  /**
   * Gets the UI class ID.
   * 
   * @see javax.swing.JComponent#getUIClassID()
   */
  @Override
  public String getUIClassID()
  {
    return "SingleToggleListUI";
  }

  @Override
  public boolean isBorderPainted()
  {
    return false;
  }

  public void setPosition(ListPosition position)
  {
    this.position = position;
  }
}
