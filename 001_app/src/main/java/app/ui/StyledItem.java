package app.ui;

import java.awt.Color;
import java.awt.Font;

/**
 * An item to appear within a {@link StyledComboBox}.
 * 
 */
public interface StyledItem {

  /**
   * to override the items's background
   * 
   * @return item's background colour
   */
  Color getBackground();

  /**
   * to override the items's foreground
   * 
   * @return item's foreground colour
   */
  Color getForeground();

  /**
   * get item's text
   * 
   * @return String
   */
  String getText();

  /**
   * to style the items's font
   * 
   * @return item font
   */
  Font styleFont(Font font);

}
