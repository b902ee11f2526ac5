package app.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;

/**
 * A label of a {@link ListToggleButton} that shows its text at one and a half times the given font
 * size and takes its foreground from the button.
 * 
 */
class LargeLabel extends JLabel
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
    // The label constructor asks before the button is set.
    return button != null ? button.getForeground() : super.getForeground();
  }

  /**
   * Sets the font.
   * 
   * @param font
   */
  @Override
  public void setFont(Font font)
  {
    // A 12-point font becomes 18. Each call scales whatever font it receives, and the
    // FontUIResource wrapper lets a later UI update replace it.
    super.setFont(new FontUIResource(font.deriveFont(font.getSize() * 3 / 2.0f)));
  }
}
