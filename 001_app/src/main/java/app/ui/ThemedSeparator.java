package app.ui;

import javax.swing.JSeparator;

/**
 * A separator that changes the background color to match the current foreground color.
 */
public class ThemedSeparator extends JSeparator
{
  @Override
  public void updateUI()
  {
    super.updateUI();

    // Recomputed on each UI update, so the background tracks the new theme's foreground.
    setBackground(getForeground());
  }
}
