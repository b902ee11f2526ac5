/*
 * Check box whose text turns bold while checked. Its size is computed from the bold font so it
 * does not grow on selection, and the minimum size equals the preferred size.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.UIManager;

public class StyledCheckBox extends JCheckBox {
  protected Font derivedFont;

  @Override
  public Font getFont() {
    if (isSelected()) {
      return derivedFont;
    } else {
      return super.getFont();
    }
  }

  @Override
  public void setFont(Font font) {
    if (font == null) {
      derivedFont = null;

    } else {
      // An italic base becomes bold italic; any other base becomes plain bold.
      derivedFont = font.deriveFont(font.isItalic() ? Font.BOLD | Font.ITALIC : Font.BOLD);
    }
    super.setFont(font);
  }

  @Override
  public void updateUI() {
    // Clearing the font lets the look and feel install its default, from which the bold copy is
    // then derived.
    setFont(null);
    super.updateUI();
    setFont(super.getFont());
  }

  @Override
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  @Override
  public Dimension getPreferredSize() {
    // Width is bold text width plus icon-text gap plus icon width; without a selected icon, the
    // look-and-feel check box icon plus 10 is used. Text 50, gap 4 and icon 13 give 77.
    int textWidth = getFontMetrics(derivedFont).stringWidth(getText());
    int iconWidth = (getSelectedIcon() == null ? UIManager.getIcon("CheckBox.icon").getIconWidth() + 10
        : getSelectedIcon().getIconWidth());
    return new Dimension(textWidth + getIconTextGap() + iconWidth, super.getPreferredSize().height);
  }
}
