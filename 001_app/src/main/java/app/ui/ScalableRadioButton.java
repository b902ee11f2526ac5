package app.ui;

import javax.swing.JRadioButton;

/**
 * A button based on the default {@link JRadioButton} UI but capable of rendering values in a larger
 * font size based on a specified scale factor.
 */
public class ScalableRadioButton extends JRadioButton
{
  private float scale;

  public ScalableRadioButton(float scale)
  {
    this.scale = scale;
    // The super constructor ran updateUI before scale was set.
    updateUI();
  }

  /**
   * Update UI.
   * 
   * @see javax.swing.JComponent#updateUI()
   */
  @Override
  public void updateUI()
  {
    super.updateUI();

    setFont(null);
    setUI(ui);
    // Any scale below 1, such as the 0 seen while the super constructor runs, keeps the default
    // font size.
    setFont(getFont().deriveFont(getFont().getSize() * Math.max(1.0f, scale)));
  }
}
