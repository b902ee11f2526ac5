package app.ui;

import javax.swing.JLabel;

/**
 * A label based on the default {@link JLabel} UI but capable of rendering values in a larger font
 * size based on a specified scale factor.
 */
public class ScalableLabel extends JLabel
{
  private float scale;

  /**
   * Update UI.
   * 
   * @see javax.swing.JComponent#updateUI()
   */
  @Override
  public void updateUI()
  {
    super.updateUI();

    // Clearing the font lets the reinstalled UI supply its default, so repeated updates never
    // compound the scale.
    setFont(null);
    setUI(ui);
    setFont(getFont().deriveFont(getFont().getSize() * Math.max(1.0f, scale)));
  }
}
