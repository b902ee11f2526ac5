/*
 * Label that switches to a bold form of its font while selected, set directly or through item
 * events from a toggle it listens to. setFont keeps the bold copy in step with the base font, and
 * selection changes trigger relayout and repaint.
 */
package app.ui;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

public class SelectableLabel extends JLabel implements ItemListener {
  private Font derivedFont;
  private boolean selected;

  @Override
  public Font getFont() {
    if (isSelected()) {
      return derivedFont;
    } else {
      return super.getFont();
    }
  }

  public boolean isSelected() {
		return selected;
	}

  @Override
  public void itemStateChanged(ItemEvent e) {
    setSelected(e.getStateChange() == ItemEvent.SELECTED);
  }

  @Override
  public void setFont(Font font) {
    if (font == null) {
      derivedFont = null;

    } else {
      // An italic base stays italic and becomes bold italic.
      derivedFont = font.deriveFont(font.isItalic() ? Font.BOLD | Font.ITALIC : Font.BOLD);
    }
    super.setFont(font);
  }

  @Override
  public void updateUI() {
    // Clearing the font first lets the look and feel install its default, which is then reapplied
    // so the bold copy is derived from it.
    setFont(null);
    super.updateUI();
    setFont(super.getFont());
  }

  public void setSelected(boolean b) {
		selected = b;
    revalidate();
    repaint();
  }
}
