package app.ui;

import javax.swing.border.Border;

/**
 * Borders shared by the dialogs.
 */
public final class Borders {

  /**
   * The rounded one-pixel line around a dialog's content.
   */
  public static Border dialogBorder() {
    // A new border on every call, not a shared instance.
    return new RoundedBorder();
  }

  private Borders() {
  }
}
