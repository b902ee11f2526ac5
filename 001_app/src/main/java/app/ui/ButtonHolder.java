package app.ui;

import javax.swing.JButton;

/**
 * Holds the shared button that ButtonInitializer creates.
 */
final class ButtonHolder {
  /**
   * Static and not synchronized; it is null until it is set.
   */
  static JButton button;

  private ButtonHolder() {
  }
}
