/*
 * Makes every text pane use its component's font and colour for HTML content, and gives it the
 * Label.font, so text panes match the labels.
 */
package app.ui;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextPaneUI;

public class TextPaneUI extends BasicTextPaneUI {
  public static ComponentUI createUI(JComponent obj) {
    return new TextPaneUI();
  }

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);
    c.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
    c.setFont(UIManager.getFont("Label.font"));
  }
}
