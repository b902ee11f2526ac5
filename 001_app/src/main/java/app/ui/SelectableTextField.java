/*
 * Formatted text field that shows a bold form of its font, plus an optional selected foreground,
 * while selected. Minimum and preferred sizes are always measured with the bold font so layout
 * does not shift when selection toggles. setSelected fires a selected property change and then
 * relayouts and repaints.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFormattedTextField;

public abstract class SelectableTextField extends JFormattedTextField {
  private Font derivedFont;
  private Color selectedForeground;
  private boolean selected = false;

  public SelectableTextField() {}

  @Override
  public Font getFont() {
    if (isSelected()) {
      return derivedFont;
    } else {
      return super.getFont();
    }
  }

  @Override
  public Color getForeground() {
		// Falls back to the normal foreground when no selected colour has been set.
		if (selected && selectedForeground != null) {
      return selectedForeground;
    } else {
      return super.getForeground();
    }
  }

  @Override
  public Dimension getMinimumSize() {
    // The base font is swapped for the bold one only during measurement and then restored.
    Font old = super.getFont();
    // Calling super.setFont skips this class's override, so the bold copy is not re-derived from
    // itself.
    super.setFont(derivedFont);
    Dimension minimumSize = super.getMinimumSize();
    super.setFont(old);
    return minimumSize;
  }

  @Override
  public Dimension getPreferredSize() {
    Font old = super.getFont();
    super.setFont(derivedFont);
    Dimension preferredSize = super.getPreferredSize();
    super.setFont(old);
    return preferredSize;
  }

  public boolean isSelected() {
    return selected;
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
    // Clearing the font first lets the look and feel install its default, which is then reapplied
    // so the bold copy follows it.
    setFont(null);
    super.updateUI();
    setFont(super.getFont());
  }

  public void setSelected(boolean selected) {
		// Only a real change fires the property event and relayouts; repeated calls with the same
		// value do nothing.
		if (this.selected != selected) {
      boolean old = this.selected;
      this.selected = selected;
      firePropertyChange("selected", old, selected);
      revalidate();
      repaint();
    }
  }
}
