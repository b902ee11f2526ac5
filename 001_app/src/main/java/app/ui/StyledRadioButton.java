/*
 * Radio button that draws its text bold, sized by an offset, and in an optional foreground while
 * selected. Size queries measure with both the bold and the base font and return the larger of
 * each dimension, so selecting does not change the layout.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JRadioButton;

public class StyledRadioButton extends JRadioButton {
  private Color selectedForeground;
  private Font derivedFont;
  /**
   * Added to the base size when deriving the bold font; 0 keeps the same size.
   */
  private int fontSizeOffset = 0;
  /**
   * True during size queries so getFont returns the base font rather than the bold one.
   */
  private boolean measuring;

  @Override
  public Font getFont() {
		if (isSelected() && !measuring) {
      return derivedFont;
    } else {
      return super.getFont();
    }
  }

  @Override
  public Color getForeground() {
		if (isSelected() && selectedForeground != null) {
      return selectedForeground;
    } else {
      return super.getForeground();
    }
  }

  @Override
  public Dimension getMaximumSize() {
		measuring = true;
    // With measuring set, this is the base font even when selected, so it is the font to restore.
    Font f1 = getFont();
    // Making the bold font current lets super measure with it; setting f1 back re-derives the bold
    // copy from the base.
    setFont(derivedFont);
    Dimension d1 = super.getMaximumSize();
    setFont(f1);
    Dimension d2 = super.getMaximumSize();
    measuring = false;
    // Each dimension is the larger of the two measures: bold 80x20 and plain 72x20 give 80x20.
    return new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height, d2.height));
  }

  @Override
  public Dimension getMinimumSize() {
		measuring = true;
    Font f1 = getFont();
    setFont(derivedFont);
    Dimension d1 = super.getMinimumSize();
    setFont(f1);
    Dimension d2 = super.getMinimumSize();
    measuring = false;
    return new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height, d2.height));
  }

  @Override
  public Dimension getPreferredSize() {
		measuring = true;
    Font f1 = getFont();
    setFont(derivedFont);
    Dimension d1 = super.getPreferredSize();
    setFont(f1);
    Dimension d2 = super.getPreferredSize();
    measuring = false;
    // Same two-font measurement as the maximum size, for preferred size.
    return new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height, d2.height));
  }

  @Override
  public void setFont(Font font) {
		if (font == null) {
      derivedFont = null;
    } else {
      // Bold, or bold italic for an italic base, at the base size plus the offset.
      derivedFont =
          font.deriveFont(
              font.isItalic() ? Font.BOLD | Font.ITALIC : Font.BOLD, font.getSize()
                  + fontSizeOffset);
    }
    super.setFont(font);
  }

  @Override
  public void updateUI() {
		// Clearing the font lets the look and feel install its default, from which the bold copy
		// is then derived.
		setFont(null);
    super.updateUI();
    setFont(super.getFont());
  }
}
