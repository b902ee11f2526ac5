package app.ui;

import javax.swing.Icon;

/**
 * Gives the icon that stands for a status message type.
 */
public interface StatusIconProvider {
  /**
   * type may be any StatusType, NONE included.
   */
  Icon getIcon(StatusType type);
}
