package app.ui;

import java.awt.Cursor;

/**
 * Predefined cursors for components.
 * 
 */
public interface CursorConstants {
  /**
   * Default cursor.
   */
  Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

  /**
   * Default wait cursor.
   */
  Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);

  /**
   * East resize cursor.
   */
  Cursor E_RESIZE_CURSOR = new Cursor(Cursor.E_RESIZE_CURSOR);

  /**
   * Default cross-hair cursor.
   */
  Cursor CROSSHAIR_CURSOR = new Cursor(Cursor.CROSSHAIR_CURSOR);

  /**
   * Default south resize cursor.
   */
  Cursor S_RESIZE_CURSOR = new Cursor(Cursor.S_RESIZE_CURSOR);

  /**
   * Default hand cursor.
   */
  Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);

  /**
   * Default move cursor.
   */
  Cursor MOVE_CURSOR = new Cursor(Cursor.MOVE_CURSOR);
}
