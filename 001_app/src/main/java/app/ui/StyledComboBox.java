/*
 * Combo box of StyledItem values whose cells and selection are drawn by a StyledCellRenderer bound
 * to itself.
 */
package app.ui;

import java.util.logging.Logger;

import javax.swing.JComboBox;

public class StyledComboBox extends JComboBox<StyledItem> {
  private static final Logger logger = Logger.getLogger(StyledComboBox.class.getName());

  public StyledComboBox() {
    setRenderer(new StyledCellRenderer(this, this));
  }
}
