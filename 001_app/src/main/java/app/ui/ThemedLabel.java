package app.ui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * The label that uses some foreground colors based on the "dark mode" or "light mode" of the UI
 * theme.
 * 
 */
class ThemedLabel extends JLabel
{

  @Override
  public void updateUI()
  {
    super.updateUI();

    // The foreground is chosen again on every look-and-feel update, following the desktop's dark
    // setting.
    if (SwingUtils.isDarkDesktop())
    {
      setForeground(Color.white);
    }
    else {
      setForeground(Color.blue);
    }
  }
}
