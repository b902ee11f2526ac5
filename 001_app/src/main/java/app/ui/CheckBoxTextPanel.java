/*
 * Lazily creates a check box and a read-only, transparent HTML text pane on first access. Enabled
 * and opaque changes to the panel are forwarded to both.
 */
package app.ui;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class CheckBoxTextPanel extends JPanel {
  private JCheckBox checkBox;
  private JTextPane textPane;

  public CheckBoxTextPanel() {
    super();
  }

  public JCheckBox getCheckBox() {
    if (checkBox == null) {
      checkBox = new JCheckBox();
      checkBox.setSelected(false);
      checkBox.setFocusPainted(false);
    }
    return checkBox;
  }

  public JTextPane getTextPane() {
    if (textPane == null) {
      textPane = new JTextPane();
      textPane.setContentType("text/html");
      textPane.setEditable(false);
      // Starts transparent, but a later setOpaque on the panel replaces this through the override
      // below.
      textPane.setOpaque(false);
    }
    return textPane;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Going through the getters builds a child that does not exist yet, so the new state reaches
    // it even before first use.
    getCheckBox().setEnabled(enabled);
    getTextPane().setEnabled(enabled);
  }

  @Override
  public void setOpaque(boolean isOpaque) {
    super.setOpaque(isOpaque);
    getCheckBox().setOpaque(isOpaque);
    getTextPane().setOpaque(isOpaque);
  }
}
