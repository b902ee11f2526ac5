package app.ui;

/**
 * Determines the relative position of a toggle button in an contiguous list of visible toggle
 * buttons.
 * 
 */
public enum ButtonPosition
{
  /**
   * The button is the first in the list.
   */
  FIRST,
  /**
   * The button is in the list at some non-zero left index and non-right index.
   */
  MIDDLE,
  /**
   * The button is the last in the list.
   */
  LAST;
}
